/*
 * Builds IWinDownload objects by reflection, so the download implementation only has to exist at
 * runtime. The static block looks up the class by name, and its public no-argument constructor,
 * once. getNewInstance then builds a fresh object on each call, or returns null when the lookup or
 * construction failed.
 */
package net.zenvotro.winbase.libadapter.windownload2018;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

public class WinDownloadHelper {
    private static final String CLS_NAME = "net.zenvotro.windownload2018.WinDownloadImplp";

    private static Constructor constructor;

    static {
        // A missing class or constructor is only logged, which leaves constructor null for every
        // later call.
        try {
            Class cls = Class.forName(CLS_NAME);
            constructor = cls.getConstructor();
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    public static IWinDownload getNewInstance() {
        try {
            if (constructor != null) {
                return (IWinDownload)constructor.newInstance();
            }
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
        return null;
    }
}

/*
 * Resolves an analytics class by name and caches its public no-arg constructor once, when the
 * class loads. getWinAnalyticsInstance builds a new IWinAnalytics on each call. It returns null if
 * the class or constructor was not found, or if creating or casting the object throws.
 */
package net.zenvotro.component.libadapter.winumengsdk;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinUMengHelper {
    private static String clsName = "net.zenvotro.umengsdk.UMengSdkHelper";

    private static Class<?> cls;
    private static Constructor constructor;

    static {
        try {
            cls = Class.forName(clsName);
            constructor = cls.getConstructor();
        } catch (ClassNotFoundException exc) {
            WinLog.e(exc);
        } catch (NoSuchMethodException exc) {
            WinLog.e(exc);
        }
    }

    public synchronized static IWinAnalytics getWinAnalyticsInstance() {
        if (constructor != null) {
            try {
                // Any failure, including a ClassCastException when the class does not implement
                // IWinAnalytics, is logged and falls through to return null.
                return (IWinAnalytics) constructor.newInstance();
            } catch (Exception exc) {
                WinLog.e(exc);
            }
        }

        return null;
    }

}

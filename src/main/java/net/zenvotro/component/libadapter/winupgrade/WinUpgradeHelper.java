/*
 * Resolves an upgrade implementation class by name once, when the class loads. getWinUpgrade
 * returns a new IWinUpgrade built with its public no-arg constructor on each call. It returns null
 * when the class is absent or any of the four caught reflection errors occurs.
 */
package net.zenvotro.component.libadapter.winupgrade;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

public class WinUpgradeHelper {
    private static Class<?> sClsUpgrade;
    static {
        try {
            sClsUpgrade = Class.forName("net.zenvotro.winupgrade.WinUpgradeImpl");
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
    }

    public static IWinUpgrade getWinUpgrade() {
        if (sClsUpgrade != null) {
            try {
                // The constructor is looked up again on every call rather than cached.
                Constructor<?> constructor = sClsUpgrade.getConstructor();
                return (IWinUpgrade) constructor.newInstance();
            } catch (NoSuchMethodException e) {
                WinLog.e(e);
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InstantiationException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }

        return null;
    }
}

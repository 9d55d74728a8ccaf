/*
 * Resolves a channel helper class by name once, when the class loads. getChannel creates a new
 * instance with the no-arg constructor on each call and invokes its public no-arg getChannel
 * method reflectively. It returns that String, or null when the class is absent or any of the
 * caught reflection errors occurs.
 */
package net.zenvotro.component.libadapter.winwalle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class WinWalleHelper {
    private static Class<?> cls;

    static {
        try {
            String clsName = "net.zenvotro.walle.WallHelper";
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
    }

    public static String getChannel() {
        try {
            if (null != cls) {
                Method method = cls.getMethod("getChannel");
                // The Method is looked up on every call. A value that is not a String would fail
                // the cast.
                return (String) method.invoke(cls.newInstance());
            }
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }

        return null;
    }
}

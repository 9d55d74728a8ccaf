/*
 * Creates frame implementations from a class found by name, so callers depend only on the IFrame
 * interface. The class's public no-argument constructor is looked up once at load time and cached.
 * Every call to getFrameImpl then builds a new instance from it.
 */
package net.zenvotro.component.libadapter.winframe;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

public class WinFrameHelper {
    public final static String SYNC_ADVERT = "sync advert";

    /**
     * Stays null when the class or its no-argument constructor is missing, and getFrameImpl then
     * always returns null.
     */
    private static Constructor sConstructor = null;

    static {
        try {
            Class<?> frameImpl = Class.forName("net.zenvotro.winframe.WinFrameImpl");
            sConstructor = frameImpl.getConstructor();
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    /**
     * Returns a new object on each call, not a shared one, so state set on one instance is not
     * seen by the next. The result is null when the constructor was never found or construction
     * threw.
     */
    public static IFrame getFrameImpl() {

        IFrame fraomeImpl = null;

        if (sConstructor != null) {
            try {
                fraomeImpl = (IFrame)sConstructor.newInstance();
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InstantiationException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }

        return fraomeImpl;
    }

}

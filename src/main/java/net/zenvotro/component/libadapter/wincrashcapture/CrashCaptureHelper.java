/*
 * Turns on crash capture by calling into a crash-capture class found by name when this helper is
 * first loaded. When that class is absent, initialisation silently does nothing beyond the logged
 * lookup error.
 */
package net.zenvotro.component.libadapter.wincrashcapture;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class CrashCaptureHelper {

    /**
     * Stays null when the lookup in the static block fails, which makes initCrashCapture a no-op.
     */
    private static Class<?> sCls = null;

    static {
        try {
            sCls = Class.forName("net.zenvotro.winCrashCapture.CrashCapture");
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Creates a fresh instance through the no-argument constructor and calls its
     * initCrashCapture(boolean, File) with the same arguments. The final catch of Exception also
     * logs anything else thrown, so no failure here propagates.
     */
    public static void initCrashCapture(boolean ziptofile, File file) {
        if (null != sCls) {
            try {
                Method initCrashCapture = sCls.getMethod("initCrashCapture", boolean.class, File.class);
                initCrashCapture.invoke(sCls.newInstance(), ziptofile, file);
            } catch (NoSuchMethodException e) {
                WinLog.e(e);
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            } catch (InstantiationException e) {
                WinLog.e(e);
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }
}

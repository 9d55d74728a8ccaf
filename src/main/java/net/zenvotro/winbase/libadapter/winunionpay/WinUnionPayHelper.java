/*
 * Bridges to an optional payment library through reflection, so this class compiles and loads
 * without it. A static block resolves the assistant class once. startPayByJAR looks up its static
 * method of the same name with six parameters and invokes it. getPayActivity resolves the activity
 * class again on each call.
 */
package net.zenvotro.winbase.libadapter.winunionpay;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class WinUnionPayHelper {
    public static void startPayByJAR(Activity activity, Class<?> cls, String tn, String mode, String s, String reserved){
        // When the assistant class was not found, the call silently does nothing; lookup and
        // invocation errors are logged, not rethrown.
        if (mUPPayAssistEx != null) {
            try {
                Method m = mUPPayAssistEx.getMethod("startPayByJAR", Activity.class, Class.class, String.class, String.class, String.class, String.class);
                // The receiver is null because the method is invoked as a static method.
                m.invoke(null, activity, cls, tn, mode ,s, reserved);
            } catch (NoSuchMethodException e) {
                WinLog.e(e);
            } catch (IllegalArgumentException e) {
                WinLog.e(e);
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }
    }

    /**
     * Returns null when the activity class is not on the classpath.
     */
    public static Class<?> getPayActivity(){
        Class<?> payActivityClass = null;
        try {
            payActivityClass = Class.forName("com.unionpay.uppay.PayActivity");
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
        return payActivityClass;
    }

    /**
     * Assigned once by the static block below; it stays null when the library is absent.
     */
    private static Class<?> mUPPayAssistEx;

    static {
        try {
            mUPPayAssistEx = Class.forName("com.unionpay.UPPayAssistEx");
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        }
    }


}

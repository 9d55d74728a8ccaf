/*
 * Looks up the AliPay SDK class and its startPay and removeListener methods by reflection once,
 * when the class loads, and forwards the static calls to them. If the class or a method is not
 * found, the error is logged and the matching Method stays null, so the static wrappers do nothing
 * instead of failing. Invocation errors are likewise only logged and never rethrown.
 */
package net.zenvotro.component.libadapter.alihelper;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class AlipayHelper {
    private final Activity mActivity;

    private static final Class<?> sAlipay;
    private static final Method sStartPay;
    private static final Method sRemoveListener;
    static {
        Class<?> clazz = null;
        Method startPay = null;
        Method removeListener = null;
        try {
            clazz = Class.forName("com.alipay.sdk.pay.invoke.AliPay");
            if (clazz != null) {
                startPay = clazz.getMethod("startPay", Activity.class, String.class, String.class, String.class, IPayResultCallback.class);
                removeListener = clazz.getMethod("removeListener", IPayResultCallback.class);
            }
        } catch (ClassNotFoundException ex) {
            WinLog.e(ex);
        } catch (NoSuchMethodException ex) {
            WinLog.e(ex);
        }
        sAlipay = clazz;
        sStartPay = startPay;
        sRemoveListener = removeListener;
    }

    public AlipayHelper(Activity activity) {
        mActivity = activity;
    }

    public static void startPay(Activity activity, String orderNo, String acceptOrderUrl, String notifyUrl, IPayResultCallback callback) {
        try {
            if (sStartPay != null) {
                // The null receiver relies on startPay being static in the SDK; the callback is
                // passed through for the SDK to report the payment result.
                sStartPay.invoke(null, activity, orderNo, acceptOrderUrl, notifyUrl, callback);
            }
        } catch (IllegalArgumentException ex) {
            WinLog.e(ex);
        } catch (IllegalAccessException ex) {
            WinLog.e(ex);
        } catch (InvocationTargetException ex) {
            WinLog.e(ex);
        }
    }

    public static void removeListener(IPayResultCallback callback) {
        try {
            if (sRemoveListener != null) {
                // Uses the same callback instance that was given to startPay so the SDK can drop
                // that listener.
                sRemoveListener.invoke(null, callback);
            }
        } catch (IllegalArgumentException ex) {
            WinLog.e(ex);
        } catch (IllegalAccessException ex) {
            WinLog.e(ex);
        } catch (InvocationTargetException ex) {
            WinLog.e(ex);
        }
    }

}

/*
 * Calls an optional payment module through reflection. The static initializer looks up the Pay
 * class and its startPay method once, when this class loads. startPay then passes its five
 * arguments on unchanged. If either lookup fails, the error is logged and sStartPay stays null, so
 * every later startPay call does nothing and the callback never fires.
 */
package net.zenvotro.component.libadapter.paymax;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.winbase.winlog.WinLog;

public class PaymaxHelper {
    private static Class<?> sPaymax;
    private static Method sStartPay;

    static {
        try {
            sPaymax = Class.forName(
                    "net.zenvotro.online.pay.invoke.Pay");
            if (sPaymax != null) {
                sStartPay = sPaymax.getMethod("startPay", Activity.class, String.class, String.class, String.class
                        , IPayResultCallback.class);
            }
        } catch (ClassNotFoundException e1) {
            WinLog.e(e1);
        } catch (NoSuchMethodException e2) {
            WinLog.e(e2);
        }
    }


    public static void startPay(Activity act, String no, String appCode, String version, IPayResultCallback cb) {
        try {
            if (sStartPay != null) {
                // A null receiver is valid only for a static method.
                sStartPay.invoke(null, act, no, appCode, version, cb);
            }
        } catch (IllegalArgumentException e1) {
            WinLog.e(e1);
        } catch (IllegalAccessException e2) {
            WinLog.e(e2);
        } catch (InvocationTargetException e3) {
            WinLog.e(e3);
        }
    }
}

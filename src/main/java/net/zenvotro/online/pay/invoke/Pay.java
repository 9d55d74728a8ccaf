/*
 * Static entry point for starting a payment. Each startPay resets the shared PaymaxEntrance
 * listener list to just the given listener before starting the online payment, so only the latest
 * caller hears SDK results. removeListener does nothing until startPay has run once.
 */
package net.zenvotro.online.pay.invoke;

import android.app.Activity;
import android.support.annotation.Keep;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.online.pay.callback.PaymaxEntrance;

@Keep
public class Pay {

    private static PaymaxEntrance sPayEntrance;
    
    public static void startPay(final Activity activity, final String orderNo, String customerId, String source, final IPayResultCallback listener) {
        sPayEntrance = PaymaxEntrance.getPaymaxEntrance();
        sPayEntrance.clearListener();
        sPayEntrance.addListener(listener);

        sPayEntrance.onlinePay(activity, orderNo, customerId, source, listener);
    }

    public static void removeListener(IPayResultCallback listener) {
        if (sPayEntrance != null) {
            sPayEntrance.removeListener(listener);
        }
    }
}

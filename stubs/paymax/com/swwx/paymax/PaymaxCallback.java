/*
 * Stand-in for com.swwx.paymax.PaymaxCallback of the Paymax payment SDK, which is not served (and is
 * billing): the callback the app gives PaymaxSDK.pay.
 */
package com.swwx.paymax;

public interface PaymaxCallback {

    void onPayFinished(PayResult result);
}

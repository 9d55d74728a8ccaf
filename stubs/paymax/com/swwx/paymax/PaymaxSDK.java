/*
 * Stand-in for com.swwx.paymax.PaymaxSDK of the Paymax payment SDK, which is not served and is a
 * billing service. Only the members the app calls. It takes no money: pay() reads the charge the
 * app's server made, as the SDK does before it opens the payment channel, and tells the callback on
 * the UI thread that the charge was not paid (4001 for a charge it can't use, else 4003, the payment
 * not completed; only 2000 would mean paid).
 */
package com.swwx.paymax;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymaxSDK {

    static final int CODE_CHARGE_INVALID = 4001;
    static final int CODE_NOT_PAID = 4003;

    /**
     * @param charge the server's charge: JSON with at least "id" and "channel"
     */
    public static void pay(Activity activity, String charge, final PaymaxCallback callback) {
        final PayResult result;
        if (isValidCharge(charge)) {
            result = new PayResult(CODE_NOT_PAID, "支付未完成");
        } else {
            result = new PayResult(CODE_CHARGE_INVALID, "支付参数无效");
        }
        // The SDK answers after its payment screen closes, never inside pay().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayFinished(result);
            }
        });
    }

    private static boolean isValidCharge(String charge) {
        if (TextUtils.isEmpty(charge)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(charge);
            return !TextUtils.isEmpty(obj.optString("id")) && !TextUtils.isEmpty(obj.optString("channel"));
        } catch (JSONException e) {
            return false;
        }
    }
}

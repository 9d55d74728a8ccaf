/*
 * Stand-in for com.swwx.paymax.PayResult of the Paymax payment SDK, which is not served (and is
 * billing): the result PaymaxSDK.pay hands its callback; code 2000 means paid.
 */
package com.swwx.paymax;

public class PayResult {

    private final int mCode;
    private final String mDesc;

    PayResult(int code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public int getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}

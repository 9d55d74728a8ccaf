/*
 * Stand-in for ShareSDK's cn.sharesdk.alipay.friends.Alipay (not served): shares to the app com.eg.android.AlipayGphone.
 */
package cn.sharesdk.alipay.friends;

import android.content.Context;

import cn.sharesdk.framework.ClientPlatform;

public class Alipay extends ClientPlatform {

    public static final String NAME = "Alipay";

    public Alipay(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.eg.android.AlipayGphone";
    }
}

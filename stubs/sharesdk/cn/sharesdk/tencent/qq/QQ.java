/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (not served): shares to the app com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.ClientPlatform;

public class QQ extends ClientPlatform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }
}

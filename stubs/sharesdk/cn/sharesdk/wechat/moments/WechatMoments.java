/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (not served): shares to the app com.tencent.mm.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.ClientPlatform;

public class WechatMoments extends ClientPlatform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}

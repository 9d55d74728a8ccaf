/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served): shares to the app com.tencent.mm.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.ClientPlatform;

public class Wechat extends ClientPlatform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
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

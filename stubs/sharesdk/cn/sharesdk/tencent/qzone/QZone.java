/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (not served): shares to the app com.qzone.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.ClientPlatform;

public class QZone extends ClientPlatform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.qzone";
    }
}

/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served). It knows the platforms the
 * app names (WinSharePlatform): WeChat, WeChat Moments, QQ, QZone, SMS, e-mail and Alipay, each
 * sharing through its app or the system on this device.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context sContext;
    private static Platform[] sPlatforms;

    /** Makes the platforms once per application. */
    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext();
        if (sPlatforms == null || sContext != app) {
            sContext = app;
            sPlatforms = new Platform[]{new Wechat(app), new WechatMoments(app), new QQ(app), new QZone(app),
                    new ShortMessage(app), new Email(app), new Alipay(app)};
        }
    }

    /** All platforms, in the order the share dialog lists them. */
    public static synchronized Platform[] getPlatformList() {
        return sPlatforms == null ? new Platform[0] : sPlatforms.clone();
    }

    /** The platform of that name, or null for a name it does not know. */
    public static synchronized Platform getPlatform(String name) {
        for (Platform p : getPlatformList()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}

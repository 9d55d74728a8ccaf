/*
 * Holds seven share target names as public string constants; being compile-time constants, each
 * value is inlined wherever it is referenced.
 */
package net.zenvotro.component.libadapter.winshare;

public class WinSharePlatform {

    /**分享平台：微信平台*/
    public static final String WECHAT = "Wechat";
    
    /**分享平台：QQ平台*/
    public static final String QQ = "QQ";

    /**分享平台：短信*/
    public static final String SHORTMESSAGE = "ShortMessage";

    /**分享平台：邮箱*/
    public static final String EMAIL = "Email";
    
    /**分享平台：微信朋友圈*/
    public static final String WECHATMOMENTS = "WechatMoments";
    
    /**分享平台：空间*/
    public static final String QZONE = "QZone";
    
    /**分享平台：支付宝*/
    public static final String ALIPAY = "Alipay";
}

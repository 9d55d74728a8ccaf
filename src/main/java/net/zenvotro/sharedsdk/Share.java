/*
 * Drives the single shared ShareEntrance through static calls. Each startShare overload gets the
 * instance, wipes the previous share's content, loads the new content and listener, and then calls
 * share. Content must be set after clear, because clear also nulls the context. The overloads
 * differ in whether earlier listeners are dropped, and in whether the share opens the chooser
 * dialog or goes straight to one named platform. The class also holds a static flag and looks up
 * platform names by ID.
 */
package net.zenvotro.sharedsdk;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.winsharesdk.Image;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;

/**
 * 分享公共类
 */
@Keep
public class Share {

    /**
     * Instance used by the last startShare; stays null until one has run, so removeListener does
     * nothing before that.
     */
    private static ShareEntrance sShareInstace;

    public static final String ACTION_SHARE_MESSAGE = "com.share.message";
    public static final String ACTION_SHARE_CANCLE = "com.share.cancle";
    public static final String ACTION_SHARE_FAILED = "com.share.failed";
    public static final String ACTION_SHARE_SUCCESS = "com.share.success";

    public static final String SDK_TENCENTWEIBO_UID = "shareSDK";
    public static final String SDK_SINAWEIBO_UID = "3189087725";
    public static final String SDK_IMAGE_UID = "image";

    /**
     * Read and written only through getFlag and lsetFlag; nothing else in this class uses it.
     */
    private static boolean SHAREFLAG = false;

    /**
     * 分享
     */
    public static void startShare(Context context, String sharetxt) {
        sShareInstace = ShareEntrance.getInstance();
        sShareInstace.clear();
        // No listener is added after this, so results of this share reach no caller listener.
        sShareInstace.clearListener();
        sShareInstace.setContext(context);
        sShareInstace.setShareTxt(sharetxt);
        // false means not forced: the dialog is shown without requiring the client app or its
        // permission.
        sShareInstace.share(false);
    }

    /**
     * 分享
     */
    public static void startShare(Context context, ShareParam param, WinShareResultListener listener){
        initShareInstance(context,param,listener);
        sShareInstace.share(false);
    }

    /**
     * @param isForceShare 是否强制分享，强制分享的情况下，如果未安装客户端或未开取权限则执行分享过程中的应答出错
     */
    public static void startShare(Context context, ShareParam param,boolean isForceShare, WinShareResultListener listener){
        initShareInstance(context,param,listener);
        // Passed unchanged to OnekeyShare.show.
        sShareInstace.share(isForceShare);
    }

    /**
     * 指定分享第三方
     */
    public static void startShare(Context context, String platform, ShareParam param,WinShareResultListener listener){
        // Writes into the caller's param, which is then copied into the entrance and also read by
        // share(param) to pick the platform.
        param.setPlatform(platform);
        initShareInstance(context,param,listener);
        // Skips the chooser dialog and sends only to platforms whose name equals param's platform.
        sShareInstace.share(param);
    }

    public static boolean getFlag() {
        return SHAREFLAG;
    }

    public static void lsetFlag(boolean flag) {
        SHAREFLAG = flag;
    }

    /**
     * Copies every ShareParam field after the wipe, so nothing from an earlier share survives;
     * null or empty fields are later skipped by getOnekeyShare.
     */
    private static void initShareInstance(Context context, ShareParam param,WinShareResultListener listener) {
        sShareInstace = ShareEntrance.getInstance();
        //SET值必须在clear之后
        sShareInstace.clear();
        sShareInstace.clearListener();
        sShareInstace.addListener(listener);
        sShareInstace.setContext(context);
        sShareInstace.setShareTxt(param.getShareText());
        sShareInstace.setShareImgs(param.getShareImgs());
        sShareInstace.setImagePath(param.getImagePath());
        sShareInstace.setImageUrl(param.getImageUrl());
        sShareInstace.setUrl(param.getUrl());
        sShareInstace.setTitle(param.getTitle());
        sShareInstace.setWechatMomentsTitle(param.getWechatMomentsTitle());
        sShareInstace.setWechatMomentsText(param.getWechatMomentsText());
        sShareInstace.setWechatDistinguish(param.getWechatDistinguish());
        sShareInstace.setTitleUrl(param.getmTitleUrl());
        sShareInstace.setFilePath(param.getFilePath());
        // When absent, mPlatform stays null from clear and no platform is set on the OnekeyShare.
        if(param.getPlatform()!=null){
            sShareInstace.setPlatform(param.getPlatform());
        }
    }

    /**
     * 分享
     */
    public static void startShare(Context context, String sharetxt, ArrayList<Image> shareImgs) {
        sShareInstace = ShareEntrance.getInstance();
        // 清除listener与share
        sShareInstace.clear();
        sShareInstace.clearListener();
        sShareInstace.setContext(context);
        sShareInstace.setShareTxt(sharetxt);
        sShareInstace.setShareImgs(shareImgs);
        sShareInstace.share(false);
    }

    /**
     * 分享
     */
    public static void startShare(Context context, String sharetxt, WinShareResultListener listener) {
        sShareInstace = ShareEntrance.getInstance();
        // 清除listener与share
        sShareInstace.clear();
        sShareInstace.clearListener();
        //SET值必须在clear之后
        sShareInstace.addListener(listener);
        sShareInstace.setContext(context);
        sShareInstace.setShareTxt(sharetxt);
        sShareInstace.share(false);
    }

    public static void startShare(Context context, String sharetxt, ArrayList<Image> shareImgs, WinShareResultListener listener) {
        sShareInstace = ShareEntrance.getInstance();
        // 清除分享内容
        sShareInstace.clear();
        // clearListener is not called here, so listeners added by earlier calls stay registered
        // and also receive this share's results; adding the same instance twice has no effect.
        sShareInstace.addListener(listener);
        sShareInstace.setContext(context);
        sShareInstace.setShareTxt(sharetxt);
        sShareInstace.setShareImgs(shareImgs);
        sShareInstace.share(false);
    }

    /**
     * 删除listener
     */
    public static void removeListener(WinShareResultListener listener) {
        if (sShareInstace != null) {
            sShareInstace.removeListener(listener);
        }
    }

    /**
     * 根据ID获取平台
     */
    public static String getPlatform(Context context, String plt) {
        // Null or empty plt returns null without initialising the SDK.
        String platform = null;
        if (!TextUtils.isEmpty(plt)) {
            // The SDK is initialised before the platform is looked up by ID.
            ShareSDK.initSDK(context);
            platform = ShareSDK.getPlatform(plt).getName();
        }
        return platform;
    }

}

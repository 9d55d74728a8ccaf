/*
 * Stand-in for ShareSDK's one-key share module cn.sharesdk.onekeyshare.OnekeyShare, in the
 * project's patched form whose result goes to a WinShareResultListener (not served). It collects
 * the share params, lets the user pick a platform in a dialog (or takes the one set), hands the
 * params to that platform and reports what the share came to: SHARE_SUCCESS, SHARE_FAILED or
 * WECHAT_UNINSTALL; FINISH_SHARE_ACTIVITY_BY_CANCEL when the dialog is dismissed.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;

public class OnekeyShare {

    /** What the platform list shows for each platform, in the app's Chinese; the share goes by the platform's name. */
    private static final Map<String, String> TITLES = Map.of(Wechat.NAME, "微信", WechatMoments.NAME, "朋友圈",
            QQ.NAME, "QQ", QZone.NAME, "QQ空间", ShortMessage.NAME, "短信", Email.NAME, "邮件", Alipay.NAME, "支付宝");

    private final HashMap<String, Object> mShareParamsMap = new HashMap<>();
    private WinShareResultListener mListener;
    private ShareContentCustomizeCallback mCustomizeCallback;

    public void setShareLisener(WinShareResultListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mShareParamsMap.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mShareParamsMap.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mShareParamsMap.put("text", text);
    }

    public void setWechatMomentsTitle(String title) {
        mShareParamsMap.put("wechatMomentsTitle", title);
    }

    public void setWechatMomentsText(String text) {
        mShareParamsMap.put("wechatMomentsText", text);
    }

    public void setImagePath(String imagePath) {
        mShareParamsMap.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        mShareParamsMap.put("imageUrl", imageUrl);
    }

    public void setFilePath(String filePath) {
        mShareParamsMap.put("filePath", filePath);
    }

    public void setUrl(String url) {
        mShareParamsMap.put("url", url);
    }

    /** The one platform to share to; without it the dialog lets the user pick. */
    public void setPlatform(String platform) {
        mShareParamsMap.put("platform", platform);
    }

    public void setComment(String comment) {
        mShareParamsMap.put("comment", comment);
    }

    public void setSite(String site) {
        mShareParamsMap.put("site", site);
    }

    /** The platform list always shows as a dialog here; the module's page mode is not stood in for. */
    public void setDialogMode() {
    }

    /** Shares here need no login with the client, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public HashMap<String, Object> getShareParamsMap() {
        return mShareParamsMap;
    }

    /**
     * Shares to the set platform, or lets the user pick one. Without isForceShare a WeChat share
     * stops with WECHAT_UNINSTALL when WeChat is missing; with it the share is tried and fails.
     */
    public void show(Context context, final boolean isForceShare) {
        ShareSDK.initSDK(context);
        String name = (String) mShareParamsMap.get("platform");
        if (name != null) {
            Platform platform = ShareSDK.getPlatform(name);
            if (platform == null) {
                notifyResult(name, ShareResultListenerType.SHARE_FAILED);
            } else {
                shareTo(platform, mShareParamsMap, isForceShare);
            }
            return;
        }

        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = TITLES.get(platforms[i].getName());
        }
        new AlertDialog.Builder(context)
                .setTitle((String) mShareParamsMap.get("comment"))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(platforms[which], mShareParamsMap, isForceShare);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyResult(null, ShareResultListenerType.FINISH_SHARE_ACTIVITY_BY_CANCEL);
                    }
                })
                .show();
    }

    /** Shares each platform's own params without a dialog. */
    public void share(HashMap<Platform, HashMap<String, Object>> silentShareData) {
        for (Map.Entry<Platform, HashMap<String, Object>> entry : silentShareData.entrySet()) {
            shareTo(entry.getKey(), entry.getValue(), true);
        }
    }

    private void shareTo(Platform platform, HashMap<String, Object> data, boolean isForceShare) {
        boolean isWechat = Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName());
        if (isWechat && !isForceShare && !platform.isClientValid()) {
            notifyResult(platform.getName(), ShareResultListenerType.WECHAT_UNINSTALL);
            return;
        }
        HashMap<String, Object> params = new HashMap<>(data);
        // Moments show their own title and text where the caller gave them.
        if (WechatMoments.NAME.equals(platform.getName())) {
            if (params.get("wechatMomentsTitle") != null) params.put("title", params.get("wechatMomentsTitle"));
            if (params.get("wechatMomentsText") != null) params.put("text", params.get("wechatMomentsText"));
        }
        Platform.ShareParams shareParams = new Platform.ShareParams(params);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, shareParams);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                notifyResult(p.getName(), ShareResultListenerType.SHARE_SUCCESS);
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                notifyResult(p.getName(), ShareResultListenerType.SHARE_FAILED);
            }

            @Override
            public void onCancel(Platform p, int action) {
                notifyResult(p.getName(), ShareResultListenerType.FINISH_SHARE_ACTIVITY_BY_CANCEL);
            }
        });
        platform.share(shareParams);
    }

    private void notifyResult(String platformName, ShareResultListenerType type) {
        if (mListener != null) {
            mListener.onResults(platformName, type);
        }
    }
}

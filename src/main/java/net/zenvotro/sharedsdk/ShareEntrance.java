/*
 * Holds the content of one share at a time in a lazily created singleton. Setters fill the fields.
 * share(boolean) can first write the first image resource to a PNG in the cache, then builds an
 * OnekeyShare from the non-empty fields and shows the chooser dialog. share(ShareParam) builds the
 * same object and hands its parameter map straight to the named platform. While sending, onShare
 * adjusts per-platform parameters and records a click statistic. Results come back through
 * mOneKeyShareListener, which passes them to every registered listener via notifyResultListener.
 */
package net.zenvotro.sharedsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.libadapter.winsharesdk.Image;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Implementing the callback lets getOnekeyShare register this object, so onShare runs for each
 * platform before sending.
 */
public class ShareEntrance implements ShareContentCustomizeCallback {
    private static  final  String TAG = ShareEntrance.class.getSimpleName();

    /**
     * Created once by getInstance and never reset, so all fields are shared by every share in the
     * process.
     */
    private static ShareEntrance sShareEntrance;

    /**
     * Only the first element is used, and only through its resource id.
     */
    private ArrayList<Image> mShareImgs;
    private Context mContext;
    private String mShareTxt;
    private String mWechatMomentsTitle;
    private String mWechatMomentsText;
    private String mImagePath;
    private String mImageUrl;
    private String mUrl;
    private String mPlatform;
    private String mTitle;
    private String mTitleUrl;
    /**
     * Path of the PNG written by initImagePath; when set, it replaces mImagePath in
     * getOnekeyShare.
     */
    private String mImagePic;
    /**
     * Used as the Moments title in onShare.
     */
    private String mWechatDistinguish;
    /**
     * Appended to the cache path, so each share overwrites the same file.
     */
    private final String FILE_NAME = "share.png";
    //文件分享路径
    private String mFilePath;

    /**
     * Holds the listeners themselves, compared by reference; cleared only by clearListener, not by
     * clear.
     */
    private List<WinShareResultListener> mWeakListenerList = new ArrayList<WinShareResultListener>();

    private ShareEntrance() {
    }

    /**
     * 获取分享实例
     */
    public static synchronized ShareEntrance getInstance() {
        if (sShareEntrance == null) {
            sShareEntrance = new ShareEntrance();
        }
        return sShareEntrance;
    }

    /**
     * 指定平台分享
     */
    public void share(ShareParam param) {
        // Uses mContext, so setContext must have run after the last clear.
        ShareSDK.initSDK(mContext);
            // A fresh OnekeyShare is built from the current fields only to take its parameter map,
            // to which the platform name is added.
            HashMap<String,Object> spms = getOnekeyShare().getShareParamsMap();
            spms.put("platform",param.getPlatform());

            Platform[] pfs = ShareSDK.getPlatformList();
            HashMap<Platform, HashMap<String, Object>> silentShareData = new HashMap<>();
            // Every platform whose name matches gets the same map; if none match, an empty map is
            // sent.
            for (Platform p : pfs) {
                if (p.getName().equals(param.getPlatform())) {
                    silentShareData.put(p, spms);
                }
            }
            // A second OnekeyShare, configured from the same fields with the same listener and
            // callback, does the sending.
            OnekeyShare oks = getOnekeyShare();
            oks.share(silentShareData);
    }

    public void share(boolean isForceShare) {
        if (mShareImgs != null && mShareImgs.size() > 0) {
            Image image = mShareImgs.get(0);
            // The image id is decoded as a resource of mContext, which must be set.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), image.getImageResource());
            // If decoding fails, no file is written, and the share has no generated image.
            if (bitmap != null) {
                initImagePath(bitmap);
            }
        }
        // If a file was written, getOnekeyShare picks up its path through mImagePic.
        OnekeyShare oks = getOnekeyShare();
        oks.show(mContext, isForceShare);
    }

    /**
     * 获取分享平台对象
     */
    private OnekeyShare getOnekeyShare() {
        // A new object per call, so no SDK-side settings carry over between shares.
        final OnekeyShare oks = new OnekeyShare();
        oks.setShareLisener(mOneKeyShareListener);

        //分享标题
        if (!TextUtils.isEmpty(mTitle)) {
            oks.setTitle(mTitle);
        }

        //分享Url信息
        if (!TextUtils.isEmpty(mTitleUrl)) {
            oks.setTitleUrl(mTitleUrl);
        }

        //分享内容
        if (!TextUtils.isEmpty(mShareTxt)) {
            oks.setText(mShareTxt);
        }

        //朋友圈分享标题
        if (!TextUtils.isEmpty(mWechatMomentsTitle)) {
            oks.setWechatMomentsTitle(mWechatMomentsTitle);
        }

        //朋友圈分享内容
        if (!TextUtils.isEmpty(mWechatMomentsText)) {
            oks.setWechatMomentsText(mWechatMomentsText);
        }

        //优先使用本地生成的分享图片
        if (!TextUtils.isEmpty(mImagePic)) {
            // A generated image wins: with imagePath set and an image list given, the shared image
            // is the cached share.png and the caller's path is dropped.
            mImagePath = mImagePic;
        }

        //分享图片在SD卡的地址
        if (!TextUtils.isEmpty(mImagePath)) {
            oks.setImagePath(mImagePath);
        }

        //分享图片的网络地址
        if (!TextUtils.isEmpty(mImageUrl)) {
            oks.setImageUrl(mImageUrl);
        }
        //分享文件的路径
        if (!TextUtils.isEmpty(mFilePath)) {
            oks.setFilePath(mFilePath);
        }

        //分享链接地址
        if (!TextUtils.isEmpty(mUrl)) {
            oks.setUrl(mUrl);
        }

        // Only null is skipped here, unlike the emptiness checks above.
        if (mPlatform != null) {
            oks.setPlatform(mPlatform);
        }
        // Comment and site text come from string resources of mContext.
        oks.setComment(mContext.getString(R.string.share));
        oks.setSite(mContext.getString(R.string.winshare_app_name));

        oks.setDialogMode();
        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(this);
        return oks;
    }

    /**
     * 获得分享的图片
     *
     * @param bitmap
     */
    private void initImagePath(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // The cache path is joined to FILE_NAME without adding a separator.
            String path = com.mob.tools.utils.R.getCachePath(mContext, null);
            mImagePic = path + FILE_NAME;
            File file = new File(mImagePic);
            // An existing file is reused; opening the stream below truncates it.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Throwable t) {
            WinLog.e(t);
            mImagePic = null;
        } finally {
            // Runs whether or not writing succeeded.
            UtilsClose.close(fos);
        }
    }
    /**
     * 清空私有变量
     */
    public void clear() {
        // Listeners are left in place; clearListener removes those.
        mShareTxt = null;
        mWechatMomentsText = null;
        mWechatMomentsTitle = null;
        mWechatDistinguish = null;
        // Only the reference is dropped, so the list the previous caller passed to setShareImgs
        // keeps its images.
        mShareImgs = null;
        mImagePath = null;
        mImageUrl = null;
        mUrl = null;
        mPlatform = null;
        mTitle = null;
        mTitleUrl = null;
        mImagePic = null;
        // The context is dropped too, so setContext must be called again before share.
        mContext = null;
        mFilePath = null;
    }

    public void clearListener() {
        if (!mWeakListenerList.isEmpty()) {
            mWeakListenerList.clear();
        }
    }

    public void addListener(WinShareResultListener listener) {
        // Reference check: the same instance is added once; a null listener can be added, and
        // notifyResultListener then only logs it.
        if (!containsResultListener(listener)) {
            mWeakListenerList.add(listener);
        }
    }

    public void removeListener(WinShareResultListener listener) {
        WinShareResultListener weakListener = null;
        // Finds the entry by reference; addListener keeps duplicates out, so there is at most one.
        for (int i = 0; i < mWeakListenerList.size(); i++) {
            if (mWeakListenerList.get(i) == listener) {
                weakListener = mWeakListenerList.get(i);
            }
        }
        if (weakListener != null) {
            mWeakListenerList.remove(weakListener);
        }
    }

    public void notifyResultListener(String platform, ShareResultListenerType type) {
        // Callbacks run on the calling thread in registration order while holding the list's lock.
        synchronized (mWeakListenerList) {
            for (int i = 0; i < mWeakListenerList.size(); ++i) {
                WinShareResultListener listener = mWeakListenerList.get(i);
                if (listener != null) {
                    WinLog.t("notifyResultListener will callback");
                    listener.onResults(platform, type);
                } else {
                    WinLog.t("notifyResultListener is null");
                }
            }
        }
    }

    private boolean containsResultListener(WinShareResultListener listener) {
        for (int i = 0; i < mWeakListenerList.size(); i++) {
            if (mWeakListenerList.get(i) == listener) {
                return true;
            }
        }
        return false;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setShareTxt(String shareTxt) {
        this.mShareTxt = shareTxt;
    }

    public void setWechatMomentsText(String wechatMomentsText) {
        this.mWechatMomentsText = wechatMomentsText;
    }

    public void setWechatMomentsTitle(String wechatMomentsTitle) {
        this.mWechatMomentsTitle = wechatMomentsTitle;
    }

    public void setShareImgs(ArrayList<Image> shareImgs) {
        this.mShareImgs = shareImgs;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.mTitleUrl = titleUrl;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setWechatDistinguish(String wechatDistinguish) {
        this.mWechatDistinguish = wechatDistinguish;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String platformName = platform.getName();
        // For SMS the link is appended after a space: text "Hi" and url U give "Hi U". Without a
        // url the text set by getOnekeyShare stays.
        if (ShortMessage.NAME.equals(platformName)) { // 短信分享
            if (!TextUtils.isEmpty(mUrl)) {
                paramsToShare.setText(mShareTxt + " " + mUrl);
            }
        }else if(WechatMoments.NAME.equals(platformName)){
            // 朋友圈自定义标题
            if(!TextUtils.isEmpty(mWechatDistinguish)){
                // Only applied when mWechatDistinguish is non-empty; otherwise the title from
                // getOnekeyShare stays.
                paramsToShare.setTitle(mWechatDistinguish);
            }
        }
        // Recorded for every platform, whatever branch ran above.
        WinStatHelper.getInstance().addClickEvent(mContext, "SHARE_PLATEFORM_CLICK", platformName);
    }
    /**
     * 分享回调的实现
     */
    private WinShareResultListener mOneKeyShareListener = new WinShareResultListener() {

        @Override
        public void onResults(String platfromName, ShareResultListenerType type) {
            // Four result types are forwarded unchanged to every registered listener.
            switch (type) {
                case SHARE_SUCCESS:
                    notifyResultListener(platfromName, ShareResultListenerType.SHARE_SUCCESS);
                    break;
                case FINISH_SHARE_ACTIVITY_BY_CANCEL:
                    notifyResultListener(platfromName, ShareResultListenerType.FINISH_SHARE_ACTIVITY_BY_CANCEL);
                    break;
                case WECHAT_UNINSTALL:
                    notifyResultListener(platfromName, ShareResultListenerType.WECHAT_UNINSTALL);
                    break;
                case SHARE_PLATEFORM:
                    notifyResultListener(platfromName, ShareResultListenerType.SHARE_PLATEFORM);
                    break;
                default:
                    // Any other type is reported as SHARE_FAILED.
                    notifyResultListener(platfromName, ShareResultListenerType.SHARE_FAILED);
                    break;
            }
        }
    };

}

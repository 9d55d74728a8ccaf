/*
 * Mutable holder for one share's content, with JSON conversion. toJson writes each text field
 * under a fixed key, and instance reads the same keys back into an existing object, so
 * instance(toJson().toString()) restores every non-null text field. The image list is not part of
 * the JSON. The file path and tip have getters only, so outside the class they can be filled only
 * through instance.
 */
package net.zenvotro.winbase.libadapter.winsharesdk;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 一次分享的内容；可与 json 互转（键名同字段名，用于保存在用户信息的 shareParams 中）
 */
public class ShareParam {

    /**
     * toJson and instance both use these key names. Renaming one changes the stored format, and
     * JSON saved under the old key would no longer be read back.
     */
    private static final String TITLE = "title";
    private static final String SHARE_TEXT = "shareText";
    private static final String URL = "url";
    private static final String IMAGE_URL = "imageUrl";
    private static final String IMAGE_PATH = "imagePath";
    private static final String PLATFORM = "platform";
    private static final String WECHAT_MOMENTS_TEXT = "wechatMomentsText";
    private static final String WECHAT_MOMENTS_TITLE = "wechatMomentsTitle";
    private static final String WECHAT_DISTINGUISH = "wechatDistinguish";
    private static final String TITLE_URL = "titleUrl";
    private static final String FILE_PATH = "filePath";
    private static final String TIP = "tip";

    private String mTitle;
    private String mShareText;
    private String mUrl;
    private String mImageUrl;
    private String mImagePath;
    private String mPlatform;
    private String mWechatMomentsText;
    private String mWechatMomentsTitle;
    private String mWechatDistinguish;
    private String mTitleUrl;
    private String mFilePath;
    private String mTip;
    /**
     * toJson does not write this list and instance does not read it.
     */
    private ArrayList<Image> mShareImgs;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getShareText() {
        return mShareText;
    }

    public void setShareText(String shareText) {
        mShareText = shareText;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public String getWechatMomentsText() {
        return mWechatMomentsText;
    }

    public void setWechatMomentsText(String wechatMomentsText) {
        mWechatMomentsText = wechatMomentsText;
    }

    public String getWechatMomentsTitle() {
        return mWechatMomentsTitle;
    }

    public void setWechatMomentsTitle(String wechatMomentsTitle) {
        mWechatMomentsTitle = wechatMomentsTitle;
    }

    public String getWechatDistinguish() {
        return mWechatDistinguish;
    }

    public void setWechatDistinguish(String wechatDistinguish) {
        mWechatDistinguish = wechatDistinguish;
    }

    public String getmTitleUrl() {
        return mTitleUrl;
    }

    public void setmTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 分享前给用户看的提示
     */
    public String getTip() {
        return mTip;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<Image> getShareImgs() {
        return mShareImgs;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing null, so unset
            // fields are simply absent from the output.
            json.put(TITLE, mTitle);
            json.put(SHARE_TEXT, mShareText);
            json.put(URL, mUrl);
            json.put(IMAGE_URL, mImageUrl);
            json.put(IMAGE_PATH, mImagePath);
            json.put(PLATFORM, mPlatform);
            json.put(WECHAT_MOMENTS_TEXT, mWechatMomentsText);
            json.put(WECHAT_MOMENTS_TITLE, mWechatMomentsTitle);
            json.put(WECHAT_DISTINGUISH, mWechatDistinguish);
            json.put(TITLE_URL, mTitleUrl);
            json.put(FILE_PATH, mFilePath);
            json.put(TIP, mTip);
        } catch (Exception e) {
            WinLog.e(e);
        }
        return json;
    }

    /**
     * 由 json 文本填充；缺少的键保持原值
     */
    public void instance(String data) {
        try {
            // Parsing happens before any assignment, so malformed data is logged and leaves every
            // field unchanged.
            JSONObject json = new JSONObject(data);
            // optString returns the current value when the key is absent, so a partial JSON
            // updates only the fields it names. A non-string value is stored as its text, so 5
            // becomes "5".
            mTitle = json.optString(TITLE, mTitle);
            mShareText = json.optString(SHARE_TEXT, mShareText);
            mUrl = json.optString(URL, mUrl);
            mImageUrl = json.optString(IMAGE_URL, mImageUrl);
            mImagePath = json.optString(IMAGE_PATH, mImagePath);
            mPlatform = json.optString(PLATFORM, mPlatform);
            mWechatMomentsText = json.optString(WECHAT_MOMENTS_TEXT, mWechatMomentsText);
            mWechatMomentsTitle = json.optString(WECHAT_MOMENTS_TITLE, mWechatMomentsTitle);
            mWechatDistinguish = json.optString(WECHAT_DISTINGUISH, mWechatDistinguish);
            mTitleUrl = json.optString(TITLE_URL, mTitleUrl);
            mFilePath = json.optString(FILE_PATH, mFilePath);
            mTip = json.optString(TIP, mTip);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
}

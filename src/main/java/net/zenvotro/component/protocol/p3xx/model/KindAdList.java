/*
 * Describes one advertisement item inside a first-level category, filled by Gson from a JSON
 * object whose keys are fixed by the @SerializedName annotations. Every field is kept as the raw
 * string from the response, including colour, margin and update time, so any number or colour
 * parsing is left to the caller. A key missing from the JSON leaves its field null, and nothing
 * here validates values or supplies defaults.
 */
package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description:一级分类中的广告条目
 *
 */

public class KindAdList {
    @SerializedName("bgColor")
    private String mBgColor;
    @SerializedName("brandCode")
    private String mBrandCode;
    /**
     * commonTreeCode and treecode are separate keys with different capitalisation. Gson matches
     * names exactly, so changing the spelling in either annotation stops that field from being
     * filled.
     */
    @SerializedName("commonTreeCode")
    private String mCommonTreeCode;
    @SerializedName("dealerCode")
    private String mDealerCode;
    /**
     * This is stored as text even though it holds a value, so a reader must parse it and handle
     * null or non-numeric content itself.
     */
    @SerializedName("marginValue")
    private String mMarginValue;
    @SerializedName("param1")
    private String mParam1;
    @SerializedName("playUrl")
    private String mPlayUrl;
    @SerializedName("remark")
    private String mRemark;
    @SerializedName("smallUrl")
    private String mSmallUrl;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("treecode")
    private String mTreeCode;
    @SerializedName("type")
    private String mType;
    /**
     * type and type2 arrive as two separate keys and are stored independently; neither setter
     * touches the other.
     */
    @SerializedName("type2")
    private String mType2;
    /**
     * The update time stays in whatever string format the server sends, and nothing here converts
     * it.
     */
    @SerializedName("updated")
    private String mUpdated;
    @SerializedName("url")
    private String mUrl;

    public String getBgColor() {
        return mBgColor;
    }

    public void setBgColor(String bgColor) {
        mBgColor = bgColor;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getCommonTreeCode() {
        return mCommonTreeCode;
    }

    public void setCommonTreeCode(String commonTreeCode) {
        mCommonTreeCode = commonTreeCode;
    }

    public String getDealerCode() {
        return mDealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.mDealerCode = dealerCode;
    }

    public String getMarginValue() {
        return mMarginValue;
    }

    public void setMarginValue(String marginValue) {
        mMarginValue = marginValue;
    }

    public String getParam1() {
        return mParam1;
    }

    public void setParam1(String param1) {
        mParam1 = param1;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getSmallUrl() {
        return mSmallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        mSmallUrl = smallUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTreeCode() {
        return mTreeCode;
    }

    public void setTreeCode(String treeCode) {
        this.mTreeCode = treeCode;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getType2() {
        return mType2;
    }

    public void setType2(String type2) {
        this.mType2 = type2;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String updated) {
        mUpdated = updated;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}

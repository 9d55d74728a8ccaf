/*
 * Holds one brand entry that Gson fills from the JSON keys brandCode, brandName and url, together
 * with a selection flag that the client keeps for itself.
 */
package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

public class BrandInfo {
    @SerializedName("brandCode")
    private String mBrandCode;
    @SerializedName("brandName")
    private String mBrandName;
    @SerializedName("url")
    private String mUrl;

    // 本地记录的选中状态
    private boolean mLocalCheckState;

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isLocalCheckState() {
        return mLocalCheckState;
    }

    public void setLocalCheckState(boolean localCheckState) {
        this.mLocalCheckState = localCheckState;
    }
}

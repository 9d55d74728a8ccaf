/*
 * Gson model for one brand in a brand search page. SerializedName ties the JSON keys brandCode,
 * brandName and brandImg to private String fields, and Expose marks them for a Gson instance that
 * honours that annotation.
 */
package net.zenvotro.component.protocol.prodsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinBrandInfoEntity {
    @SerializedName("brandCode")
    @Expose
    private String mBrandCode;
    @SerializedName("brandName")
    @Expose
    private String mBrandName;
    @SerializedName("brandImg")
    @Expose
    private String mBrandImg;

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String mBrandCode) {
        this.mBrandCode = mBrandCode;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public String getBrandImg() {
        return mBrandImg;
    }

    public void setBrandImg(String mBrandImg) {
        this.mBrandImg = mBrandImg;
    }

    @Override
    public String toString() {
        // Values are concatenated without quotes, so a null field prints as the bare word null.
        return "WinBrandInfoEntity{" +
                "mBrandCode=" + mBrandCode +
                ", mBrandName=" + mBrandName +
                ", mBrandImg=" + mBrandImg +
                '}';
    }
}

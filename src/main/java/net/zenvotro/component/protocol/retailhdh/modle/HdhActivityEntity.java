/*
 * Gson model for one activity record. Each field takes the JSON key named in its @SerializedName,
 * and the accessors only read and write those fields.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HdhActivityEntity {

    /*活动id*/
    @Expose
    @SerializedName("activityId")
    private String mActId;

    /*活动标题*/
    @Expose
    @SerializedName("name")
    private String mActName;

    /*经销商编码*/
    @Expose
    @SerializedName("dealerCode")
    private String mDealerCode;

    /*经销商名称*/
    @Expose
    @SerializedName("dealerName")
    private String mDealerName;

    /*活动图片*/
    @Expose
    @SerializedName("bannerImg")
    private String mBannerImg;

    public String getActId() {
        return mActId;
    }

    public void setActId(String mActId) {
        this.mActId = mActId;
    }

    public String getActName() {
        return mActName;
    }

    public void setActName(String mActName) {
        this.mActName = mActName;
    }

    public String getDealerCode() {
        return mDealerCode;
    }

    public void setDealerCode(String mDealerCode) {
        this.mDealerCode = mDealerCode;
    }

    public String getDealerName() {
        return mDealerName;
    }

    public void setDealerName(String mDealerName) {
        this.mDealerName = mDealerName;
    }

    public String getBannerImg() {
        return mBannerImg;
    }

    public void setBannerImg(String mBannerImg) {
        this.mBannerImg = mBannerImg;
    }
}

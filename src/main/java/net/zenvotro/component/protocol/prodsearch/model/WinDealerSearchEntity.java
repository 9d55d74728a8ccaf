/*
 * Gson model for one dealer in a dealer search page. The JSON keys dealerId, dealerName and
 * promotionDesc map onto private String fields, each with a getter and setter. A field stays null
 * when its key is missing from the reply.
 */
package net.zenvotro.component.protocol.prodsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 经销商搜索帮助类
 */

public class WinDealerSearchEntity {
    @SerializedName("dealerId")
    @Expose
    private String mDealerId;
    @SerializedName("dealerName")
    @Expose
    private String mDealerName;
    @SerializedName("promotionDesc")
    @Expose
    private String mPromotionDesc;

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String mDealerId) {
        this.mDealerId = mDealerId;
    }

    public String getDealerName() {
        return mDealerName;
    }

    public void setDealerName(String mDealerName) {
        this.mDealerName = mDealerName;
    }

    public String getPromotionDesc() {
        return mPromotionDesc;
    }

    public void setPromotionDesc(String mPromotionDesc) {
        this.mPromotionDesc = mPromotionDesc;
    }
}

/*
 * Holds the payment state of one order as Gson parses it: the order number, the chosen pay type,
 * online payment flags and amount, and a list of pay models. Every scalar is a String, flag-like
 * fields included, so callers compare text rather than booleans.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WinPojoOrderStatus {
    @SerializedName("orderNo")
    @Expose
    private String mOrderNo;
    @SerializedName("payType")
    @Expose
    private String mOrderPayType;

    @SerializedName("onlinePayStatus")
    @Expose
    private String mOnlinePayStatus;

    /**
     * The flag value arrives as text; no constant here defines which text means true, so compare
     * with equals against the values the server sends.
     */
    @SerializedName("isOnlineSupported")
    @Expose
    private String mIsOnlineSupported;


    @SerializedName("isUsedOnlinePayCoupon")
    @Expose
    private String mIsUsedOnlinePayCoupon;

    @SerializedName("onlinePayment")
    @Expose
    private String mOnlinePayment;

    /**
     * Filled from the JSON key pageNo, not from a key that matches the Java name.
     */
    @SerializedName("pageNo")
    @Expose
    private String mRecommendedUse;

    /**
     * Starts as an empty ArrayList, so a new instance, or one whose JSON lacks payTypes, returns a
     * non-null list; setPageTypes can still store null.
     */
    @SerializedName("payTypes")
    @Expose
    private List<WinPojoPayModel> mPageTypes = new ArrayList<>();

    public String getOnlinePayStatus() {
        return mOnlinePayStatus;
    }

    public void setOnlinePayStatus(String onlinePayStatus) {
        this.mOnlinePayStatus = onlinePayStatus;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public String getOrderPayType() {
        return mOrderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.mOrderPayType = orderPayType;
    }

    public String getIsOnlineSupported() {
        return mIsOnlineSupported;
    }

    public void setIsOnlineSupported(String isOnlineSupported) {
        this.mIsOnlineSupported = isOnlineSupported;
    }

    public String getIsUsedOnlinePayCoupon() {
        return mIsUsedOnlinePayCoupon;
    }

    public void setIsUsedOnlinePayCoupon(String isUsedOnlinePayCoupon) {
        this.mIsUsedOnlinePayCoupon = isUsedOnlinePayCoupon;
    }

    public String getOnlinePayment() {
        return mOnlinePayment;
    }

    public void setOnlinePayment(String onlinePayment) {
        this.mOnlinePayment = onlinePayment;
    }

    public String getRecommendedUse() {
        return mRecommendedUse;
    }

    public void setRecommendedUse(String recommendedUse) {
        this.mRecommendedUse = recommendedUse;
    }

    public List<WinPojoPayModel> getPageTypes() {
        return mPageTypes;
    }

    public void setPageTypes(List<WinPojoPayModel> pageTypes) {
        this.mPageTypes = pageTypes;
    }
}

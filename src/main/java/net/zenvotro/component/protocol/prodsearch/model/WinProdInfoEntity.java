/*
 * Gson model for one product in a product search result, held in the data list of
 * WinProdSearchEntity. Each private field is tied by SerializedName to the JSON key that matches
 * its name without the m prefix, and each has a plain getter and setter. Prices, unit and image
 * address are Strings, while the price type and the three order limits are ints. toString lists
 * all seventeen fields.
 */
package net.zenvotro.component.protocol.prodsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 产品列表帮助类
 */

public class WinProdInfoEntity {
    @SerializedName("brandId")
    @Expose
    private String mBrandId;
    @SerializedName("brandCode")
    @Expose
    private String mBrandCode;
    @SerializedName("brandName")
    @Expose
    private String mBrandName;
    /**
     * Both prodId and prodCode are kept side by side, as separate keys from the reply.
     */
    @SerializedName("prodId")
    @Expose
    private String mProdId;
    @SerializedName("prodCode")
    @Expose
    private String mProdCode;
    @SerializedName("prodName")
    @Expose
    private String mProdName;
    /**
     * Prices are text, so any comparison or sum needs a parse first, and parsing an empty or
     * non-numeric string would throw a NumberFormatException.
     */
    @SerializedName("marketPrice")
    @Expose
    private String mMarketPrice;
    @SerializedName("prodSku")
    @Expose
    private String mProdSku;
    @SerializedName("memberPrice")
    @Expose
    private String mMemberPrice;
    @SerializedName("prodSmallImgUrl")
    @Expose
    private String mProdSmallImgUrl;
    @SerializedName("prodPromotion")
    @Expose
    private String mProdPromotion;
    @SerializedName("prodUnit")
    @Expose
    private String mProdUnit;
    /**
     * Uses the same dealerId key as WinDealerSearchEntity and M801Response.Dealer, so a product
     * can be matched to a dealer by equal strings.
     */
    @SerializedName("dealerId")
    @Expose
    private String mDealerId;
    /**
     * A primitive int whose codes this class does not define. A missing key reads as 0.
     */
    @SerializedName("priceType")
    @Expose
    private int mPriceType;
    /**
     * The three order limits are primitive ints, so a missing key gives 0 rather than null. They
     * are stored as received, and the class keeps no relation between the minimum, the ratio and
     * the maximum.
     */
    @SerializedName("minOrderQuantity")
    @Expose
    private int mMinOrderQuantity;
    @SerializedName("minOrderRatio")
    @Expose
    private int mMinOrderRatio;
    @SerializedName("maxOrderQuantity")
    @Expose
    private int mMaxOrderQuantity;

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandId(String brandId) {
        this.mBrandId = brandId;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        this.mBrandName = brandName;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public String getProdCode() {
        return mProdCode;
    }

    public void setProdCode(String prodCode) {
        this.mProdCode = prodCode;
    }

    public String getProdName() {
        return mProdName;
    }

    public void setProdName(String prodName) {
        this.mProdName = prodName;
    }

    public String getMarketPrice() {
        return mMarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.mMarketPrice = marketPrice;
    }

    public String getProdSku() {
        return mProdSku;
    }

    public void setProdSku(String prodsku) {
        this.mProdSku = prodsku;
    }

    public String getMemberPrice() {
        return mMemberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.mMemberPrice = memberPrice;
    }

    public String getProdSmallImgUrl() {
        return mProdSmallImgUrl;
    }

    public void setProdSmallImgUrl(String prodSmallImgUrl) {
        this.mProdSmallImgUrl = prodSmallImgUrl;
    }

    public String getProdPromotion() {
        return mProdPromotion;
    }

    public void setProdPromotion(String prodPromotion) {
        this.mProdPromotion = prodPromotion;
    }

    public String getProdUnit() {
        return mProdUnit;
    }

    public void setProdUnit(String prodUnit) {
        this.mProdUnit = prodUnit;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public void setPriceType(int priceType) {
        this.mPriceType = priceType;
    }

    public int getMinOrderQuantity() {
        return mMinOrderQuantity;
    }

    public void setMinOrderQuantity(int minOrderQuantity) {
        this.mMinOrderQuantity = minOrderQuantity;
    }

    public int getMinOrderRatio() {
        return mMinOrderRatio;
    }

    public void setMinOrderRatio(int minOrderRatio) {
        this.mMinOrderRatio = minOrderRatio;
    }

    public int getMaxOrderQuantity() {
        return mMaxOrderQuantity;
    }

    public void setMaxOrderQuantity(int maxOrderQuantity) {
        this.mMaxOrderQuantity = maxOrderQuantity;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints printed bare, so a null String shows as
        // 'null' and an unset int as 0.
        return "WinProdInfoEntity{" +
                "mBrandId='" + mBrandId + '\'' +
                ", mBrandCode='" + mBrandCode + '\'' +
                ", mBrandName='" + mBrandName + '\'' +
                ", mProdId='" + mProdId + '\'' +
                ", mProdCode='" + mProdCode + '\'' +
                ", mProdName='" + mProdName + '\'' +
                ", mMarketPrice='" + mMarketPrice + '\'' +
                ", mProdSku='" + mProdSku + '\'' +
                ", mMemberPrice='" + mMemberPrice + '\'' +
                ", mProdSmallImgUrl='" + mProdSmallImgUrl + '\'' +
                ", mProdPromotion='" + mProdPromotion + '\'' +
                ", mProdUnit='" + mProdUnit + '\'' +
                ", mDealerId='" + mDealerId + '\'' +
                ", mPriceType=" + mPriceType +
                ", mMinOrderQuantity=" + mMinOrderQuantity +
                ", mMinOrderRatio=" + mMinOrderRatio +
                ", mMaxOrderQuantity=" + mMaxOrderQuantity +
                '}';
    }
}

/*
 * Gson model for one product row of a distribution activity, read from and written to JSON by
 * field reflection. Each field is a String carrying both @Expose and @SerializedName, so it is
 * still mapped when Gson is built to skip unexposed fields, and the m-prefixed field is tied to
 * its plain JSON key. Quantity, price and dates therefore arrive as text, and callers must parse
 * them. The accessors only read and write the fields, with no checks or conversion.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HdhProductEntity {
    /**
     * 主键
     */
    @Expose
    @SerializedName("id")
    private String mId;
    /**
     * 配货活动ID
     */
    @Expose
    @SerializedName("activityId")
    private String mActivityId;
	/**
     * 商品ID
     */
    @Expose
    @SerializedName("prodId")
    private String mProdId;
	/**
     * 商品名称
     */
    @Expose
    @SerializedName("prodName")
    private String mProdName;
	/**
     * 商品单位
     */
    @Expose
    @SerializedName("prodUnit")
    private String mProdUnit;
	/**
     * 商品数量
     */
    @Expose
    @SerializedName("prodQty")
    private String mProdQty;
	/**
     * 商品图片url
     */
    @Expose
    @SerializedName("prodPic")
    private String mProdPic;
	/**
     * 商品价格
     */
    @Expose
    @SerializedName("prodPrice")
    private String mProdPrice;
	/**
     * 商品sku
     */
    @Expose
    @SerializedName("sku")
    private String mSku;
	/**
     * 最后一次更新人
     */
    @Expose
    @SerializedName("updatedBy")
    private String mUpdatedBy;
	/**
     * 更新日期
     */
    @Expose
    @SerializedName("updated")
    private String mUpdated;
	/**
     * 创建人
     */
    @Expose
    @SerializedName("createdBy")
    private String mCreatedBy;
	/**
     * 创建日期
     */
    @Expose
    @SerializedName("created")
    private String mCreated;
	/**
     * 排序字段
     */
    @Expose
    @SerializedName("sequnce")
    private String mSequnce;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    /**
     * Gson fills mActivityId directly through the field, so JSON parsing never calls this setter;
     * it is only for code that sets the value by hand.
     */
    public void setMActivityId(String mActivityId) {
        this.mActivityId = mActivityId;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String mProdId) {
        this.mProdId = mProdId;
    }

    public String getProdName() {
        return mProdName;
    }

    public void setProdName(String mProdName) {
        this.mProdName = mProdName;
    }

    public String getProdUnit() {
        return mProdUnit;
    }

    public void setProdUnit(String mProdUnit) {
        this.mProdUnit = mProdUnit;
    }

    /**
     * The quantity is kept as the raw JSON text, for example "3", so a caller needing a number
     * must parse it and handle null or non-numeric values.
     */
    public String getProdQty() {
        return mProdQty;
    }

    public void setProdQty(String mProdQty) {
        this.mProdQty = mProdQty;
    }

    public String getProdPic() {
        return mProdPic;
    }

    public void setProdPic(String mProdPic) {
        this.mProdPic = mProdPic;
    }

    /**
     * The price is also text. No rounding or currency handling happens here; a value such as
     * "12.50" comes back exactly as it was received.
     */
    public String getProdPrice() {
        return mProdPrice;
    }

    public void setProdPrice(String mProdPrice) {
        this.mProdPrice = mProdPrice;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String mSku) {
        this.mSku = mSku;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String mUpdatedBy) {
        this.mUpdatedBy = mUpdatedBy;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String mUpdated) {
        this.mUpdated = mUpdated;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String mCreated) {
        this.mCreated = mCreated;
    }

    /**
     * The JSON key is spelled "sequnce". The annotation value must match the payload exactly, or
     * this field stays null after parsing.
     */
    public String getSequnce() {
        return mSequnce;
    }

    public void setSequnce(String mSequnce) {
        this.mSequnce = mSequnce;
    }
}

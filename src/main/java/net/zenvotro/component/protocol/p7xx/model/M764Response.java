/*
 * Holds one price entry for a product, parsed from a JSONObject by one of three constructors and
 * passed between Android components as a Parcelable. The constructors fill different fields: the
 * one-argument form reads only JSON keys, the three-argument form adds a caller-supplied dealer
 * product code and selection, and the four-argument form also takes a price percentage but reads
 * neither maxPrice nor minPrice. Only the JSON-derived values and the percentage are written to a
 * Parcel.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 获取商品价格
 *
 */
public class M764Response implements Parcelable {
    private String mId; // 商品ID
    private boolean mPriceEmpty;
    private String mName; // 商品名称
    private String mPrice; // 价格
    private String mDealerProdCode; // 该商品dealer商品编号
    private String mIsSelected;
    private String mStockStatus;         // 库存状况
    private String mStockRemark;            // 库存备注
    private String mIsCommonChannelFlag;      // 是否是普通渠道
    private String mMaxPrice;
    private String mMinPrice;
    /**
     * Boxed, so it is null after the one- and three-argument constructors; an unparceled copy
     * always holds a value, with 0 in place of null.
     */
    private Float mPricePercent;

    /**
     * Same JSON reads as the one-argument constructor, plus the two caller values; mPricePercent
     * stays null.
     */
    public M764Response(JSONObject json, String dealerProdCode, String isSelected) {
        mId = json.optString("id");
        mIsCommonChannelFlag = json.optString("isCommonChannelFlag");
        mName = json.optString("name");
        mPrice = json.optString("price");
        mStockStatus = json.optString("stockStatus");
        mStockRemark = json.optString("stockRemark");
        mMaxPrice = json.optString("maxPrice");
        mMinPrice = json.optString("minPrice");
        mDealerProdCode = dealerProdCode;
        mIsSelected = isSelected;

    }
    /**
     * Does not read maxPrice or minPrice, so getMaxPrice and getMinPrice return null for entries
     * built here.
     */
    public M764Response(JSONObject json, String dealerProdCode, String isSelected,Float pricePercent) {
        mId = json.optString("id");
        mIsCommonChannelFlag = json.optString("isCommonChannelFlag");
        mName = json.optString("name");
        mPrice = json.optString("price");
        mStockStatus = json.optString("stockStatus");
        mStockRemark = json.optString("stockRemark");
        mDealerProdCode = dealerProdCode;
        mIsSelected = isSelected;
        mPricePercent = pricePercent;

    }

    /**
     * Missing keys become empty strings through optString; dealer code, selection and percentage
     * stay null.
     */
    public M764Response(JSONObject json) {
        mId = json.optString("id");
        mIsCommonChannelFlag = json.optString("isCommonChannelFlag");
        mName = json.optString("name");
        mPrice = json.optString("price");
        mStockStatus = json.optString("stockStatus");
        mStockRemark = json.optString("stockRemark");
        mMaxPrice = json.optString("maxPrice");
        mMinPrice = json.optString("minPrice");
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getIsCommonChannelFlag() { return mIsCommonChannelFlag; }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public String getDealerProdCode() {
        return mDealerProdCode;
    }

    public void setDealerProdCode(String dealerProdCode) {
        this.mDealerProdCode = dealerProdCode;
    }

    public String getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(String isSelected) {
        this.mIsSelected = isSelected;
    }

    public void setStockstatus(String stockStatus){
        this.mStockStatus = stockStatus;
    }

    public String getStockstatus() {
        return mStockStatus;
    }

    public String getMinPrice() {
        return mMinPrice;
    }

    public String getMaxPrice() {
        return mMaxPrice;
    }

    public Float getPricePercent() {
        return mPricePercent;
    }

    public void setPricePercent(Float pricePercent) {
        this.mPricePercent = pricePercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads in this same order; dealer code, selection and mPriceEmpty are
     * not written, so they come back null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mId);
        dest.writeString(mPrice);
        dest.writeString(mIsCommonChannelFlag);
        dest.writeString(mStockStatus);
        dest.writeString(mStockRemark);
        dest.writeString(mMaxPrice);
        dest.writeString(mMinPrice);
        // A null percentage is written as 0f, so it comes back as 0.0 rather than null.
        dest.writeFloat(mPricePercent != null ? mPricePercent : 0f);
    }

    /**
     * Android looks up this CREATOR field to rebuild instances; it delegates to the private Parcel
     * constructor.
     */
    public static final Creator<M764Response> CREATOR = new Creator<M764Response>() {

        @Override
        public M764Response createFromParcel(Parcel in) {
            return new M764Response(in);

        }

        @Override
        public M764Response[] newArray(int size) {
            return new M764Response[size];
        }

    };

    private M764Response(Parcel in) {
        mName = in.readString();
        mId = in.readString();
        mPrice = in.readString();
        mIsCommonChannelFlag = in.readString();
        mStockStatus = in.readString();
        mStockRemark = in.readString();
        mMaxPrice = in.readString();
        mMinPrice = in.readString();
        // readFloat is autoboxed, so mPricePercent is never null after unparceling.
        mPricePercent = in.readFloat();
    }
}

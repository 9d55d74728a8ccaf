/*
 * Holds one product record that Gson fills from the JSON keys named in each @SerializedName, and
 * lets that record travel between Android components as a Parcelable. The only link between the
 * parcel writer and the Parcel constructor is their shared field sequence: writeToParcel puts the
 * values into the parcel one after another, and the constructor reads them back in the same order.
 * CREATOR is the entry point Android uses to rebuild single instances and arrays. Prices, ids,
 * image URLs and status values are all kept as the raw strings the server sends, and each getter
 * and setter passes them through unchanged.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No no-argument constructor exists, so Gson creates instances without running a constructor, and
 * any field whose key is absent from the JSON stays null, or 0 for the two ints.
 */
public class VideoProductPojo implements Parcelable {
    @Expose
    @SerializedName("brandId")
    private String mBrandId;
    @Expose
    @SerializedName("brandCode")
    private String mBrandCode;
    @Expose
    @SerializedName("brandName")
    private String mBrandName;
    @Expose
    @SerializedName("prodId")
    private String mProdId;
    @Expose
    @SerializedName("prodCode")
    private String mProdCode;
    @Expose
    @SerializedName("prodName")
    private String mProdName;
    /**
     * Prices are text, as the server sent them. Nothing here parses or rounds them, so a caller
     * doing arithmetic must convert them and handle null or malformed values itself.
     */
    @Expose
    @SerializedName("marketPrice")
    private String mMarketPrice;
    @Expose
    @SerializedName("prodSku")
    private String mProdSku;
    @Expose
    @SerializedName("memberPrice")
    private String mMemberPrice;
    @Expose
    @SerializedName("prodSmallImgUrl")
    private String mProdSmallImgUrl;
    @Expose
    @SerializedName("prodImgSecondUrl")
    private String mProdImgSecondUrl;
    @Expose
    @SerializedName("prodPromotion")
    private String mProdPromotion;
    @Expose
    @SerializedName("prodUnit")
    private String mProdUnit;
    @Expose
    @SerializedName("dealerId")
    private String mDealerId;
    @Expose
    @SerializedName("storeDealerBindStatus")
    private String mStoreDealerBindStatus;
    /**
     * The JSON key minOrderQuantity lands in a field and accessors called MinBuyNum, so searching
     * by either name alone misses the other.
     */
    @Expose
    @SerializedName("minOrderQuantity")
    private int mMinBuyNum;
    @Expose
    @SerializedName("minOrderRatio")
    private int mMinOrderRatio;
    @Expose
    @SerializedName("relDealerId")
    private String mRelDealerId;
    @Expose
    @SerializedName("sonProd")
    private String mSonProd;

    /**
     * Called through CREATOR. It reads 23 values in exactly the order writeToParcel writes them:
     * fifteen strings, two ints, then six strings. A parcel carries no field names, so adding,
     * removing or swapping one read shifts every later value into the wrong field.
     */
    protected VideoProductPojo(Parcel in) {
        mBrandId = in.readString();
        mBrandCode = in.readString();
        mBrandName = in.readString();
        mProdId = in.readString();
        mProdCode = in.readString();
        mProdName = in.readString();
        mMarketPrice = in.readString();
        mProdSku = in.readString();
        mMemberPrice = in.readString();
        mProdSmallImgUrl = in.readString();
        mProdImgSecondUrl = in.readString();
        mProdPromotion = in.readString();
        mProdUnit = in.readString();
        mDealerId = in.readString();
        mStoreDealerBindStatus = in.readString();
        // These readInt calls must line up with the two writeInt calls. Reading a string at these
        // positions would desynchronise everything after them.
        mMinBuyNum = in.readInt();
        mMinOrderRatio = in.readInt();
        mRelDealerId = in.readString();
        mSonProd = in.readString();
        // mShowType, mAppShow, mDetailUrl and mSysNo are declared further down. Where a field is
        // declared does not matter to the parcel; only the read order does.
        mShowType = in.readString();
        mAppShow = in.readString();
        mDetailUrl = in.readString();
        mSysNo = in.readString();
    }

    /**
     * Declared after the constructor, yet it is the last value both written to and read from the
     * parcel.
     */
    @Expose
    @SerializedName("sysNo")
    private String mSysNo;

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

    public void setProdSku(String prodSku) {
        this.mProdSku = prodSku;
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

    public String getProdImgSecondUrl() {
        return mProdImgSecondUrl;
    }

    public void setProdImgSecondUrl(String prodImgSecondUrl) {
        this.mProdImgSecondUrl = prodImgSecondUrl;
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

    public String getStoreDealerBindStatus() {
        return mStoreDealerBindStatus;
    }

    public void setStoreDealerBindStatus(String storeDealerBindStatus) {
        this.mStoreDealerBindStatus = storeDealerBindStatus;
    }

    /**
     * Returns the value parsed from minOrderQuantity, or 0 when that key was missing.
     */
    public int getMinBuyNum() {
        return mMinBuyNum;
    }

    public void setMinBuyNum(int minBuyNum) {
        this.mMinBuyNum = minBuyNum;
    }

    public int getMinOrderRatio() {
        return mMinOrderRatio;
    }

    public void setMinOrderRatio(int minOrderRatio) {
        this.mMinOrderRatio = minOrderRatio;
    }

    public String getSysNo() {
        return mSysNo;
    }

    public void setSysNo(String sysNo) {
        this.mSysNo = sysNo;
    }

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String showType) {
        this.mShowType = showType;
    }

    public String getAppShow() {
        return mAppShow;
    }

    public void setAppShow(String appShow) {
        this.mAppShow = appShow;
    }

    /**
     * Reads the same mDetailUrl that setDetailUrl writes, although the two names differ in the
     * case of one letter.
     */
    public String getDetailurl() {
        return mDetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.mDetailUrl = detailUrl;
    }

    @Expose
    @SerializedName("showType")
    private String mShowType;
    @Expose
    @SerializedName("appShow")
    private String mAppShow;
    @Expose
    @SerializedName("detailUrl")
    private String mDetailUrl;

    public String getRelDealerId() {
        return mRelDealerId;
    }

    public void setRelDealerId(String relDealerId) {
        this.mRelDealerId = relDealerId;
    }

    public String getSonProd() {
        return mSonProd;
    }

    public void setSonProd(String sonProd) {
        this.mSonProd = sonProd;
    }

    /**
     * Zero tells Android the parcel holds no special objects such as file descriptors. That is
     * true here, because only strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted. Parcel.writeString accepts null and readString
     * returns it, so null fields come back as null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mBrandId);
        parcel.writeString(mBrandCode);
        parcel.writeString(mBrandName);
        parcel.writeString(mProdId);
        parcel.writeString(mProdCode);
        parcel.writeString(mProdName);
        parcel.writeString(mMarketPrice);
        parcel.writeString(mProdSku);
        parcel.writeString(mMemberPrice);
        parcel.writeString(mProdSmallImgUrl);
        parcel.writeString(mProdImgSecondUrl);
        parcel.writeString(mProdPromotion);
        parcel.writeString(mProdUnit);
        parcel.writeString(mDealerId);
        parcel.writeString(mStoreDealerBindStatus);
        // The ints cannot be null, so a product that lacked these keys comes back as 0, not as a
        // missing value.
        parcel.writeInt(mMinBuyNum);
        parcel.writeInt(mMinOrderRatio);
        parcel.writeString(mRelDealerId);
        parcel.writeString(mSonProd);
        parcel.writeString(mShowType);
        parcel.writeString(mAppShow);
        parcel.writeString(mDetailUrl);
        parcel.writeString(mSysNo);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel simply delegates to the protected constructor.
     */
    public static final Parcelable.Creator<VideoProductPojo> CREATOR = new Parcelable.Creator<VideoProductPojo>() {
        @Override
        public VideoProductPojo createFromParcel(Parcel in) {
            return new VideoProductPojo(in);
        }

        @Override
        public VideoProductPojo[] newArray(int size) {
            return new VideoProductPojo[size];
        }
    };
}

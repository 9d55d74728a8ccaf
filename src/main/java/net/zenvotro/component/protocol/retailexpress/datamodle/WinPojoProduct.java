/*
 * Carries one product's fields between JSON and Android components: Gson fills it through the
 * @SerializedName keys, and Parcelable lets it travel inside an Intent or Bundle. writeToParcel
 * and the Parcel constructor must list the seven strings in the same order, which is not the order
 * in which the fields are declared. Every value, prices and counts included, stays a string, so
 * callers parse numbers themselves.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoProduct implements Parcelable {

    @Expose
    @SerializedName("prodId")
    private String mProdId;

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId){
        this.mProdId = prodId;
    }

    @Expose
    @SerializedName("newCount")
    private String mNewCount;

    public String getNewCount(){
        return mNewCount;
    }
    public void setNewCount(String newCount){
        this.mNewCount = newCount;
    }

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("picUrl")
    private String mPicUrl;

    @Expose
    @SerializedName("count")
    private String mCount;

    @Expose
    @SerializedName("originalPrice")
    private String mOriginalPrice;

    @Expose
    @SerializedName("currentPrice")
    private String mCurrentPrice;

    public String getName(){return mName;}

    public  String getPicUrl(){return mPicUrl;}

    public  String getCount(){return mCount;}

    public  String getOriginalPrice(){return  mOriginalPrice;}

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public void setCount(String mCount) {
        this.mCount = mCount;
    }

    public void setOriginalPrice(String mOriginalPrice) {
        this.mOriginalPrice = mOriginalPrice;
    }

    public void setCurrentPrice(String mCurrentPrice) {
        this.mCurrentPrice = mCurrentPrice;
    }

    public String getCurrentPrice(){return mCurrentPrice;}

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is prodId, name, picUrl, count, newCount, originalPrice, currentPrice. Moving
     * or adding a field without the same change in the Parcel constructor shifts every later value
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProdId);
        dest.writeString(mName);
        dest.writeString(mPicUrl);
        dest.writeString(mCount);
        dest.writeString(mNewCount);
        dest.writeString(mOriginalPrice);
        dest.writeString(mCurrentPrice);
    }

    /**
     * This is the only constructor, so there is no no-argument form. It reads back in exactly the
     * order writeToParcel wrote, and a string written as null reads back as null.
     */
    public WinPojoProduct(Parcel source){
        mProdId =  source.readString();
        mName = source.readString();
        mPicUrl = source.readString();
        mCount = source.readString();
        mNewCount = source.readString();
        mOriginalPrice = source.readString();
        mCurrentPrice = source.readString();
    }

    /**
     * Android looks this public static field up by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<WinPojoProduct> CREATOR = new Creator<WinPojoProduct>() {
        @Override
        public WinPojoProduct createFromParcel(Parcel source) {
            return new WinPojoProduct(source);
        }

        @Override
        public WinPojoProduct[] newArray(int size) {
            return new WinPojoProduct[size];
        }
    };
}

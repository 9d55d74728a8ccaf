/*
 * Holds one inbound-storage order that Gson parses from JSON through the @SerializedName keys, and
 * lets it travel between Android components as a Parcelable. Gson fills the private fields
 * directly, and the setters let code build or edit an order by hand. writeToParcel and the Parcel
 * constructor share one fixed field order, so a field added to one must go in at the same position
 * in the other. CREATOR is what Android calls to rebuild the object from a Parcel.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinPojoInStorageOrder implements Parcelable {

    @SerializedName("orderNo")
    @Expose
    private String mOrderNo;

    @SerializedName("deliverOrderNo")
    @Expose
    private String mDeliverOrderNo;

    @SerializedName("orderDate")
    @Expose
    private String mOrderDate;

    @SerializedName("expectDate")
    @Expose
    private String mExpectDate;

    /**
     * Filled from the JSON key endDate, so match server payloads by that key rather than by the
     * field name.
     */
    @SerializedName("endDate")
    @Expose
    private String mDeliverEndDate;

    @SerializedName("dealer")
    @Expose
    private WinPojoDealer mDealer;

    @SerializedName("delivery")
    @Expose
    private WinPojoDelivery mDelivery;

    @SerializedName("distributor")
    @Expose
    private WinPojoDistributorInfo mDistributor;

    @SerializedName("products")
    @Expose
    private List<WinPojoProduct> mProducts;

    /**
     * Kept apart from mProducts; nothing in this class keeps it equal to the list size, so it
     * holds whatever the server sent or a setter stored.
     */
    @SerializedName("productsCount")
    @Expose
    private int mProductsCount;

    @SerializedName("status")
    @Expose
    private int mStatus;

    /**
     * Gson can build instances through this no-arg constructor, which leaves every reference null
     * and both ints 0 until fields are filled.
     */
    public WinPojoInStorageOrder(){}

    public String getOrderNo(){
        return mOrderNo;
    }

    public String getDeliverOrderNo(){
        return mDeliverOrderNo;
    }

    public String getOrderDate(){
        return mOrderDate;
    }

    public String getExpectDate(){
        return mExpectDate;
    }

    public String getDeliverEndDate(){
        return mDeliverEndDate;
    }

    public WinPojoDelivery getDelivery(){
        return mDelivery;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this order.
     */
    public List<WinPojoProduct> getProducts(){
        return mProducts;
    }

    public int getProductsCount(){
        return mProductsCount;
    }

    public int getStatus(){
        return mStatus;
    }

    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public void setDeliverOrderNo(String mDeliverOrderNo) {
        this.mDeliverOrderNo = mDeliverOrderNo;
    }

    public void setOrderDate(String mOrderDate) {
        this.mOrderDate = mOrderDate;
    }

    public void setExpectDate(String mExpectDate) {
        this.mExpectDate = mExpectDate;
    }

    public void setDeliverEndDate(String mDeliverEndDate) {
        this.mDeliverEndDate = mDeliverEndDate;
    }

    public void setDelivery(WinPojoDelivery mDelivery) {
        this.mDelivery = mDelivery;
    }

    public WinPojoDistributorInfo getDistributor() {
        return mDistributor;
    }

    public void setDistributor(WinPojoDistributorInfo mDistributor) {
        this.mDistributor = mDistributor;
    }

    public void setProducts(List<WinPojoProduct> mProducts) {
        this.mProducts = mProducts;
    }

    public void setProductsCount(int mProductsCount) {
        this.mProductsCount = mProductsCount;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public WinPojoDealer getDealer() {
        return mDealer;
    }

    public void setDealer(WinPojoDealer mDealer) {
        this.mDealer = mDealer;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings come first; writeString accepts null, and readString gives it back as null.
        dest.writeString(mOrderNo);
        dest.writeString(mDeliverOrderNo);
        dest.writeString(mOrderDate);
        dest.writeString(mExpectDate);
        dest.writeString(mDeliverEndDate);
        // Each nested object is written with flags 0; a null reference is written as a null marker
        // and comes back as null.
        dest.writeParcelable(mDealer, 0);
        dest.writeParcelable(mDelivery, 0);
        dest.writeParcelable(mDistributor, 0);
        // writeList stores each product through Parcel.writeValue, so each element must be a type
        // Parcel can write, such as a Parcelable.
        dest.writeList(mProducts);
        dest.writeInt(mProductsCount);
        dest.writeInt(mStatus);
    }

    /**
     * Mirrors writeToParcel read for read: five strings, three nested Parcelables, the list, then
     * two ints; a mismatch shifts every later value into the wrong field.
     */
    public WinPojoInStorageOrder(Parcel in) {
        mOrderNo = in.readString();
        mDeliverOrderNo = in.readString();
        mOrderDate = in.readString();
        mExpectDate = in.readString();
        mDeliverEndDate = in.readString();
        mDealer = in.readParcelable(WinPojoDealer.class.getClassLoader());
        mDelivery = in.readParcelable(WinPojoDelivery.class.getClassLoader());
        mDistributor = in.readParcelable(WinPojoDistributorInfo.class.getClassLoader());
        // Yields an ArrayList whatever List type was set before parceling, or null when a null
        // list was written.
        mProducts = in.readArrayList(WinPojoProduct.class.getClassLoader());
        mProductsCount = in.readInt();
        mStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray returns an
     * array of nulls for the Parcel to fill.
     */
    public static final Creator<WinPojoInStorageOrder> CREATOR = new Creator<WinPojoInStorageOrder>() {
        public WinPojoInStorageOrder createFromParcel(Parcel source) {
            return new WinPojoInStorageOrder(source);
        }

        public WinPojoInStorageOrder[] newArray(int size) {
            return new WinPojoInStorageOrder[size];
        }
    };
}

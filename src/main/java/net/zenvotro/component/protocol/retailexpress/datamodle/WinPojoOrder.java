/*
 * Represents one order as Gson parses it, with dates, delivery and saler objects, a product list,
 * status codes and money fields, and carries it across Android components as a Parcelable. The int
 * constants give names to status codes, and ISSORTINGCENTER gives a name to a flag value, for
 * callers to compare against. writeToParcel and the Parcel constructor must keep the same field
 * order. Every money amount stays a String exactly as received.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinPojoOrder implements Parcelable {
    /**
     * The codes are not contiguous: 4 and 8 through 22 have no constant here, so such a value from
     * the server matches none of these names.
     */
    public static final int STATUS_UNCONFIRM = 1;

    public static final int STATUS_UNPAY = 5;
    public static final int STATUS_CONFIRMED = 6;
    public static final int STATUS_COMPLETED = 7;

    public static final int STATUS_UNRECEVER = 23;

    /**
     * A String because mIsSortingCenter is a String; compare with
     * ISSORTINGCENTER.equals(getIsSortingCenter()), which also handles a null field without
     * throwing.
     */
    public static final String ISSORTINGCENTER = "1";

    public static final int STATUS_RECYCLE=2;
    public static final int STATUS_RECYCLE_ALREADY=3;

//    status

//    订单状态

//    1  待确认

//    2  去回收
//    3  回收已完成

//    5  待付款
//    6  已确认
//    7  已完成

    @SerializedName("orderId")
    @Expose
    private String mOrderId;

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

    @SerializedName("arriveDate")
    @Expose
    private String mArriveDate;

    @SerializedName("payDate")
    @Expose
    private String mPayDate;

    @SerializedName("endDate")
    @Expose
    private String mEndDate;

    @SerializedName("delivery")
    @Expose
    private WinPojoDelivery mDelivery;

    @SerializedName("saler")
    @Expose
    private WinPojoSaler mSaler;

    @SerializedName("products")
    @Expose
    private List<WinPojoProduct> mProducts;

    /**
     * Not derived from mProducts; it holds whatever count the server or setProductsCount supplied.
     */
    @SerializedName("productsCount")
    @Expose
    private int mProductsCount;

    @SerializedName("status")
    @Expose
    private int mStatus;

    /**
     * The amounts from orderTotal through receipts are Strings holding the server text as is; any
     * arithmetic needs parsing, and a null or non-numeric value will fail to parse.
     */
    @SerializedName("orderTotal")
    @Expose
    private String mOrderTotal;

    @SerializedName("couponDiscount")
    @Expose
    private String mCouponDiscount;

    @SerializedName("payDiscount")
    @Expose
    private String mPayDiscount;

    @SerializedName("receivable")
    @Expose
    private String mReceivable;

    @SerializedName("receipts")
    @Expose
    private String mReceipts;

    @SerializedName("payType")
    @Expose
    private String mPayType;

    @SerializedName("isSortingCenter")
    @Expose
    private String mIsSortingCenter;

    /**
     * An int, so an order whose JSON lacks recoveryStatus leaves it at 0, a value that no constant
     * here names.
     */
    @SerializedName("recoveryStatus")
    @Expose
    private int mRecoveryStatus;


    /**
     * Gson can build instances through this constructor, so every field starts null or 0 until the
     * JSON or a setter fills it.
     */
    public WinPojoOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight strings, the delivery and saler objects with flags 0, the product list, two
        // ints, seven more strings and the recovery status; null strings and null nested objects
        // round-trip as null.
        dest.writeString(mOrderId);
        dest.writeString(mOrderNo);
        dest.writeString(mDeliverOrderNo);
        dest.writeString(mOrderDate);
        dest.writeString(mExpectDate);
        dest.writeString(mArriveDate);
        dest.writeString(mPayDate);
        dest.writeString(mEndDate);
        dest.writeParcelable(mDelivery, 0);
        dest.writeParcelable(mSaler, 0);
        // Each product goes through Parcel.writeValue, so the element type must be one that Parcel
        // can write.
        dest.writeList(mProducts);
        dest.writeInt(mProductsCount);
        dest.writeInt(mStatus);
        dest.writeString(mOrderTotal);
        dest.writeString(mCouponDiscount);
        dest.writeString(mPayDiscount);
        dest.writeString(mReceivable);
        dest.writeString(mReceipts);
        dest.writeString(mPayType);
        dest.writeString(mIsSortingCenter);
        dest.writeInt(mRecoveryStatus);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. A field added to only one of them shifts
     * every later read, so strings land in the wrong fields or an int read consumes string data.
     */
    public WinPojoOrder(Parcel in) {
        mOrderId = in.readString();
        mOrderNo = in.readString();
        mDeliverOrderNo = in.readString();
        mOrderDate = in.readString();
        mExpectDate = in.readString();
        mArriveDate = in.readString();
        mPayDate = in.readString();
        mEndDate = in.readString();
        mDelivery = in.readParcelable(WinPojoSaler.class.getClassLoader());
        mSaler = in.readParcelable(WinPojoDealer.class.getClassLoader());
        // Returns an ArrayList, or null if a null list was written.
        mProducts = in.readArrayList(WinPojoProduct.class.getClassLoader());
        mProductsCount = in.readInt();
        mStatus = in.readInt();
        mOrderTotal = in.readString();
        mCouponDiscount = in.readString();
        mPayDiscount = in.readString();
        mReceivable = in.readString();
        mReceipts = in.readString();
        mPayType = in.readString();
        mIsSortingCenter = in.readString();
        mRecoveryStatus = in.readInt();
    }

    /**
     * Android finds this public static field by name when unparceling; newArray returns an array
     * of nulls.
     */
    public static final Creator<WinPojoOrder> CREATOR = new Creator<WinPojoOrder>() {
        public WinPojoOrder createFromParcel(Parcel source) {
            return new WinPojoOrder(source);
        }

        public WinPojoOrder[] newArray(int size) {
            return new WinPojoOrder[size];
        }
    };

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getDeliverOrderNo() {
        return mDeliverOrderNo;
    }

    public String getOrderDate() {
        return mOrderDate;
    }

    public String getExpectDate() {
        return mExpectDate;
    }

    public String getArriveDate() {
        return mArriveDate;
    }

    public String getPayDate() {
        return mPayDate;
    }

    public WinPojoDelivery getDelivery() {
        return mDelivery;
    }

    public WinPojoSaler getSaler() {
        return mSaler;
    }

    /**
     * Returns the stored list itself, so edits made through it change this order.
     */
    public List<WinPojoProduct> getProducts() {
        return mProducts;
    }

    public int getProductsCount() {
        return mProductsCount;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getOrderTotal() {
        return mOrderTotal;
    }

    public String getCouponDiscount() {
        return mCouponDiscount;
    }

    public String getPayDiscount() {
        return mPayDiscount;
    }

    public String getReceivable() {
        return mReceivable;
    }

    public String getReceipts() {
        return mReceipts;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getIsSortingCenter() {
        return mIsSortingCenter;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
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

    public void setArriveDate(String mArriveDate) {
        this.mArriveDate = mArriveDate;
    }

    public void setPayDate(String mPayDate) {
        this.mPayDate = mPayDate;
    }

    public void setDelivery(WinPojoDelivery mDelivery) {
        this.mDelivery = mDelivery;
    }

    public void setSaler(WinPojoSaler mSaler) {
        this.mSaler = mSaler;
    }

    public void setProducts(List<WinPojoProduct> mProducts) {
        this.mProducts = mProducts;
    }

    public void setProductsCount(int mProductsCount) {
        this.mProductsCount = mProductsCount;
    }

    /**
     * Stores any int; nothing checks it against the status constants.
     */
    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setOrderTotal(String mOrderTotal) {
        this.mOrderTotal = mOrderTotal;
    }

    public void setCouponDiscount(String mCouponDiscount) {
        this.mCouponDiscount = mCouponDiscount;
    }

    public void setPayDiscount(String mPayDiscount) {
        this.mPayDiscount = mPayDiscount;
    }

    public void setReceivable(String mReceivable) {
        this.mReceivable = mReceivable;
    }

    public void setReceipts(String mReceipts) {
        this.mReceipts = mReceipts;
    }

    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public void setIsSortingCenter(String mIsSortingCenter) {
        this.mIsSortingCenter = mIsSortingCenter;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public int getRecoveryStatus() {
        return mRecoveryStatus;
    }

    public void setRecoveryStatus(int mRecoveryStatus) {
        this.mRecoveryStatus = mRecoveryStatus;
    }
}

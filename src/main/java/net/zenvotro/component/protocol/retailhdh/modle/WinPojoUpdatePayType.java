/*
 * Gson model holding an order number and four payment-discount values, all kept as strings. It
 * carries order payment-adjustment data in both directions, with no arithmetic or validation here.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoUpdatePayType {

    @Expose(serialize = true, deserialize = true)
    @SerializedName("orderNo")
    private String mOrderNo;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("otherTotal")
    private String mOtherTotal;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("payDiscount")
    private String mPayDiscount;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("payDiscountType")
    private String mPayDiscountType;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("payOccurrenceDiscount")
    private String mPayOccurrenceDiscount;

    /**
     * The accessors pass values through unchanged. A key missing from the JSON leaves its field
     * null, and a setter given null produces a JSON null or omits the key, depending on how Gson
     * is configured.
     */
    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getOtherTotal() {
        return mOtherTotal;
    }

    public void setOtherTotal(String otherTotal) {
        mOtherTotal = otherTotal;
    }

    public String getPayDiscount() {
        return mPayDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        mPayDiscount = payDiscount;
    }

    public String getPayDiscountType() {
        return mPayDiscountType;
    }

    public void setPayDiscountType(String payDiscountType) {
        mPayDiscountType = payDiscountType;
    }

    public String getPayOccurrenceDiscount() {
        return mPayOccurrenceDiscount;
    }

    public void setPayOccurrenceDiscount(String payOccurrenceDiscount) {
        mPayOccurrenceDiscount = payOccurrenceDiscount;
    }
}

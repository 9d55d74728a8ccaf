/*
 * Carries the fields of a pay-type update keyed by order number, mapped to and from JSON by Gson.
 * Discount, discount type, occurrence discount and other total are all strings, so no rounding or
 * validation happens here and any sums are left to the caller.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoUpdatePayType {
    @Expose
    @SerializedName("orderNo")
    private String mOrderNo;

    @Expose
    @SerializedName("payOccurrenceDiscount")
    private String mPayOccurrenceDiscount;

    /**
     * Shares the JSON key "payDiscount" with WinPojoPayModel, so a discount string read from a pay
     * option fits this field unchanged.
     */
    @Expose
    @SerializedName("payDiscount")
    private String mPayDiscount;

    @Expose
    @SerializedName("payDiscountType")
    private String mPayDiscountType;

    @Expose
    @SerializedName("otherTotal")
    private String mOtherTotal;

    public String getOrderNo(){ return mOrderNo; }

    public void setOrderNo(String orderNo){ this.mOrderNo = orderNo; }

    public String getOtherTotal(){return mOtherTotal; }

    public void setOtherTotal(String otherTotal){ this.mOtherTotal = otherTotal; }

    public String getPayDiscount(){ return mPayDiscount; }

    public void setPayDiscount(String payDiscount){ this.mPayDiscount = payDiscount; }

    public String getPayDiscountType(){ return mPayDiscountType; }

    public void setPayDiscountType(String payDiscountType){ this.mPayDiscountType = payDiscountType; }

    public String getPayOccurrenceDiscount(){ return mPayOccurrenceDiscount; }

    public void setPayOccurrenceDiscount(String payOccurrenceDiscount){ this.mPayOccurrenceDiscount = payOccurrenceDiscount; }
}

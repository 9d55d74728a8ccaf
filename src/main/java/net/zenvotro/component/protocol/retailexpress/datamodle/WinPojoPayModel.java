/*
 * Holds one payment option as read from or written to JSON with Gson. The @SerializedName keys fix
 * the wire names, and @Expose marks each field for a Gson instance that honours that annotation.
 * Identity rests on the pay type alone, so models can be deduplicated or looked up in hash-based
 * collections by that one value.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoPayModel {

    /**
     * Three code strings are kept with the model, but nothing in this class checks mPayType
     * against them, so callers must compare them themselves.
     */
    public static final String TYPE_LKL_SDK = "10";
    public static final String TYPE_LKL_WEIQR = "11";
    public static final String TYPE_LKL_MPOS = "12";

    @Expose
    @SerializedName("payType")
    private String mPayType;

    @Expose
    @SerializedName("des")
    private String mDes;

    @Expose
    @SerializedName("reduceType")
    private String mReduceType;

    @Expose
    @SerializedName("payDiscount")
    private String mPayDiscount;

    /**
     * Two models with the same pay type are equal even when description, reduce type or discount
     * differ, and two null pay types count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WinPojoPayModel that = (WinPojoPayModel) o;

        return mPayType != null ? mPayType.equals(that.mPayType) : that.mPayType == null;

    }

    /**
     * Hashes only mPayType so that it stays consistent with equals; a null pay type hashes to 0.
     */
    @Override
    public int hashCode() {
        return mPayType != null ? mPayType.hashCode() : 0;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        this.mPayType = payType;
    }

    public String getDes() {
        return mDes;
    }

    public void setDes(String des) {
        this.mDes = des;
    }

    public String getReduceType() {
        return mReduceType;
    }

    public void setReduceType(String reduceType) {
        this.mReduceType = reduceType;
    }

    public String getPayDiscount() {
        return mPayDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        this.mPayDiscount = payDiscount;
    }
}

/*
 * Gson model for the reply that WinHdhCertificateProtocol requests. It holds the order total,
 * store name, accounting time, receipt status and notice as strings, exactly as received.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HdhCertificateEntity {

    /*订单总金额*/
    @Expose
    @SerializedName("totalMoney")
    private String mTotalMoney;

    /*门店名称*/
    @Expose
    @SerializedName("storeName")
    private String mStoreName;

    /*记账时间*/
    @Expose
    @SerializedName("accountTime")
    private String mAccountTime;

    /*收据状态，0：未确认 1：已经确认*/
    @Expose
    @SerializedName("receiptStatus")
    private String mReceiptStatus;

    /*注意事项*/
    @Expose
    @SerializedName("receiptNotice")
    private String mReceiptNotice;


    /**
     * Amounts stay strings, so nothing is rounded here; parse them before any arithmetic.
     */
    public String getTotalMoney() {
        return mTotalMoney;
    }

    public void setTotalMoney(String mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getAccountTime() {
        return mAccountTime;
    }

    public void setAccountTime(String mAccountTime) {
        this.mAccountTime = mAccountTime;
    }

    /**
     * Returns text, so a check must compare with "1" as a string. A reply without the key leaves
     * null.
     */
    public String getReceiptStatus() {
        return mReceiptStatus;
    }

    public void setReceiptStatus(String mReceiptStatus) {
        this.mReceiptStatus = mReceiptStatus;
    }

    public String getReceiptNotice() {
        return mReceiptNotice;
    }

    public void setReceiptNotice(String mReceiptNotice) {
        this.mReceiptNotice = mReceiptNotice;
    }

    /**
     * Null fields print as the word null. For example, totalMoney 12.50 alone gives
     * HdhCertificateEntity{mTotalMoney='12.50, mStoreName='null, mAccountTime='null,
     * mReceiptStatus='null, mReceiptNotice='null}.
     */
    @Override
    public String toString() {
        return "HdhCertificateEntity{" +
                "mTotalMoney='" + mTotalMoney +
                ", mStoreName='" + mStoreName +
                ", mAccountTime='" + mAccountTime +
                ", mReceiptStatus='" + mReceiptStatus +
                ", mReceiptNotice='" + mReceiptNotice +
                "}";
    }
}

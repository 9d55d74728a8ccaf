/*
 * Holds one bill-list entry as five strings. M1001Response.instance fills it and stores an empty
 * string for each key missing from the JSON element. An object built directly has every field null
 * until its setter runs.
 */
package net.zenvotro.component.protocol.p10xx.model;

public class BillListModel {
    
    
    /**
     * Each field comes from the JSON key of the same name without the m prefix; for example, key
     * bid fills mBid.
     */
    private String mBid;
    private String mBillingCycle;
    private String mServiceAmount;
    private String mVerificationTime;
    private String mVerificationState;

    public String getBid() {
        return mBid;
    }

    public void setBid(String bid) {
        this.mBid = bid;
    }

    public String getBillingCycle() {
        return mBillingCycle;
    }

    public void setBillingCycle(String billingCycle) {
        this.mBillingCycle = billingCycle;
    }

    public String getServiceAmount() {
        return mServiceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.mServiceAmount = serviceAmount;
    }

    public String getVerificationTime() {
        return mVerificationTime;
    }

    public void setVerificationTime(String verificationTime) {
        this.mVerificationTime = verificationTime;
    }

    public String getVerificationState() {
        return mVerificationState;
    }

    public void setVerificationState(String verificationState) {
        this.mVerificationState = verificationState;
    }
}

/*
 * Mutable holder for five string request values, mNextStep among them, set and read through plain
 * getters and setters with no validation. All fields stay null until set.
 */
package net.zenvotro.component.protocol.p6xx.model;

public class M662Request {

    private String mCustomerId;
    private String mOrderId;
    private String mLat;
    private String mLon;
    private String mNextStep;


    /**
     * The customer id and next-step accessors drop the m prefix, while order id, mLat and mLon
     * keep it (getmOrderId), so callers must match both naming styles.
     */
    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String mLon) {
        this.mLon = mLon;
    }

    public String getNextStep() {
        return mNextStep;
    }

    public void setNextStep(String mNextStep) {
        this.mNextStep = mNextStep;
    }
}

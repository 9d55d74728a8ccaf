/*
 * Mutable holder for seven string request values, among them order id, pay type, mLat, mLon,
 * mNextStep and mRequestType, each with a plain getter and setter. No field is validated,
 * defaulted or converted, so any field a caller does not set remains null when the object is read.
 */
package net.zenvotro.component.protocol.p6xx.model;

public class M670Request {

    private String mCustomerId;
    private String mOrderId;
    private String mPayType;
    private String mLat;
    private String mLon;
    private String mNextStep;
    private String mRequestType;

    /**
     * Unlike M661Request and M662Request, every accessor here drops the m prefix (getLat,
     * getOrderId).
     */
    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String mRequestType) {
        this.mRequestType = mRequestType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
    }

    public String getLon() {
        return mLon;
    }

    public void setLon(String mLon) {
        this.mLon = mLon;
    }


    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getNextStep() {
        return mNextStep;
    }

    public void setNextStep(String mNextStep) {
        this.mNextStep = mNextStep;
    }
}

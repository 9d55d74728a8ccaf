/*
 * Mutable holder for six string values sent with a request, each read and written through its own
 * getter and setter with no checks or conversion. Every field stays null until its setter runs,
 * mLon and mLat are kept as text, and all accessor names keep the m prefix (getmLon, setmOrderId),
 * so callers must use those exact names.
 */
package net.zenvotro.component.protocol.p6xx.model;

public class M661Request {

    private String mCustomerId;
    private String mPayPlatform;
    private String mPayType;
    private String mOrderId;
    private String mLon;
    private String mLat;

    public String getmCustomerId() {
        return mCustomerId;
    }

    public void setmCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getmPayPlatform() {
        return mPayPlatform;
    }

    public void setmPayPlatform(String mPayPlatform) {
        this.mPayPlatform = mPayPlatform;
    }

    public String getmPayType() {
        return mPayType;
    }

    public void setmPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String mLon) {
        this.mLon = mLon;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }
}

package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 757 (product by bar code). The coordinates are sent as strings inside
 * "gps".
 */
public class M757Request {

    private String mUserId;
    private String mBarCode;
    private double mLatitude;
    private double mLongtitude;

    public String getUserId() {
        return mUserId;
    }

    public String getBarCode() {
        return mBarCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongtitude() {
        return mLongtitude;
    }
}

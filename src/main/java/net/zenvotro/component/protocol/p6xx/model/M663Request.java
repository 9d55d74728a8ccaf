/*
 * Plain mutable holder for an order number, an order version and a coordinate pair. Each field
 * starts null and its getter returns it unchanged, so the caller fills the request with setters
 * before it is used.
 */
package net.zenvotro.component.protocol.p6xx.model;

/**
 * Request of protocol 663 (pay types of an order). WinProtocol663 sets the order version
 * itself.
 */
public class M663Request {

    private String mOrderNo;
    private String mOrderVersion;
    /**
     * Latitude and longitude are kept as strings, so any formatting happens before they are set.
     */
    private String mLat;
    private String mLon;

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public String getOrderVersion() {
        return mOrderVersion;
    }

    public void setOrderVersion(String orderVersion) {
        this.mOrderVersion = orderVersion;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public String getLon() {
        return mLon;
    }

    public void setLon(String lon) {
        this.mLon = lon;
    }
}

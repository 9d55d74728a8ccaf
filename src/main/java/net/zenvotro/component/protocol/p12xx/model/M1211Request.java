package net.zenvotro.component.protocol.p12xx.model;

/**
 * Request of protocol 1211 (stores around a location for a salesperson). The keyword is
 * sent as "poiName".
 */
public class M1211Request {

    private String mUserId;
    private String mKeyWord;
    private String mLatitude;
    private String mLongitude;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }
}

/*
 * Holds two mobile numbers and a latitude and longitude for one request, all as strings. The
 * setters assign without validation or conversion, so the coordinates stay in whatever text form
 * the caller supplies, and any field never set returns null.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M138Request {
    private String mSrMobile;
    private String mPreUserMobile;
    private String mLatitude;
    private String mLongitude;
    
    public String getSrMobile() {
        return mSrMobile;
    }
    
    public void setSrMobile(String srMobile) {
        mSrMobile = srMobile;
    }
    
    public String getPreUserMobile() {
        return mPreUserMobile;
    }
    
    public void setPreUserMobile(String preUserMobile) {
        mPreUserMobile = preUserMobile;
    }
    
    public String getLatitude() {
        return mLatitude;
    }
    
    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }
    
    public String getLongitude() {
        return mLongitude;
    }
    
    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }
}

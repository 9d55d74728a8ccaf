/*
 * Holds a password, a customer id, and a latitude and longitude for one request, all as strings.
 * Each accessor pair stores and returns its field unchanged, so the coordinates keep whatever text
 * form the caller passes, and unset fields stay null.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M111Request {

    private String mPassword;
    private String mCustomId;
    private String mLat;
    private String mLon;
    
    public String getmPassword() {
        return mPassword;
    }
    
    public void setmPassword(String password) {
        this.mPassword = password;
    }
    
    public String getmCustomId() {
        return mCustomId;
    }
    
    public void setmCustomId(String customId) {
        this.mCustomId = customId;
    }
    
    public String getmLat() {
        return mLat;
    }
    
    public void setmLat(String lat) {
        this.mLat = lat;
    }
    
    public String getmLon() {
        return mLon;
    }
    
    public void setmLon(String lon) {
        this.mLon = lon;
    }
}

/*
 * Plain data holder for one request's values: an area number, a user id, product ids, and latitude
 * and longitude as strings, plus a cart list as a JSONArray. Each setter only stores its argument
 * and each getter returns it, with no checks, so any field never set reads as null.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

import org.json.JSONArray;

public class M106Request {
    
    private String mAreaSysNo;
    private String mUserId;
    private String mProdIds;
    private String mLat;
    private String mLon;
    /**
     * The setter keeps the caller's JSONArray reference, so changes the caller later makes to that
     * array show through getmCartList.
     */
    private JSONArray mCartList;
    
    public String getmAreaSysNo() {
        return mAreaSysNo;
    }
    
    public void setmAreaSysNo(String areaSysNo) {
        this.mAreaSysNo = areaSysNo;
    }
    
    public String getmUserId() {
        return mUserId;
    }
    
    public void setmUserId(String userId) {
        this.mUserId = userId;
    }
    
    public String getmProdIds() {
        return mProdIds;
    }
    
    public void setmProdIds(String prodIds) {
        this.mProdIds = prodIds;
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
    
    public JSONArray getmCartList() {
        return mCartList;
    }
    
    public void setmCartList(JSONArray cartList) {
        this.mCartList = cartList;
    }
}

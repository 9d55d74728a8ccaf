/*
 * Holds a user id, a dealer id, a latitude, a longitude and a JSONArray for one request; each
 * setter stores its argument as given and each getter returns it.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

import org.json.JSONArray;

public class M763Request {

    private String mUserId;
    /**
     * Stored by reference, so edits to the caller's array after setmJson are visible through
     * getmJson.
     */
    private JSONArray mJson;
    private String mLat;
    private String mLon;
    private String mDealerId;

    public String getmUserId() {
        return mUserId;
    }
    public void setmUserId(String userId) {
        this.mUserId = userId;
    }
    public String getmDealerId() {
        return mDealerId;
    }
    public void setmDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }
    public JSONArray getmJson() {
        return mJson;
    }
    public void setmJson(JSONArray json) {
        this.mJson = json;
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

/*
 * Models one picture group and converts it to and from JSON. The JSON constructor reads a server
 * or cached object, the empty constructor and setters build a group by hand, and toJson writes the
 * same keys back out. Reading and writing share the key constants, so changing one changes the
 * format in both directions. Picture entries go through M898ResponseItem the same way.
 */
package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture group of protocol 898: whose pictures they are (user, belongs, belongsid), where
 * they were taken, the lock state ("1" locked, "2" in review) and the pictures themselves. The
 * constructor reads the keys that toJson writes, so a cached group reads back like a server one.
 */
public class M898Response {

    private static final String S_USER_ID = "userid";
    private static final String S_BELONGS = "belongs";
    private static final String S_BELONGS_ID = "belongsid";
    private static final String S_DSC = "description";
    private static final String S_LAT = "latitude";
    private static final String S_LNG = "longitude";
    private static final String S_IS_LOCKED = "isLocked";
    private static final String S_PICS = "pics";

    private String mUserId;
    private String mBelongs;
    private String mBelongsId;
    private String mDescr;
    /**
     * Has a setter, but neither the JSON constructor nor toJson touches it, so it is lost on a
     * round trip through JSON.
     */
    private String mBsType;
    private String mLat;
    private String mLng;
    private String mIsLocked;
    /**
     * Starts empty, so toJson writes an empty "pics" array when there are no pictures. setItems
     * replaces this list with the caller's own.
     */
    private List<M898ResponseItem> mItems = new ArrayList<M898ResponseItem>();

    public M898Response() {
    }

    /**
     * Missing keys give "". An element of "pics" that is not an object throws.
     */
    public M898Response(JSONObject json) throws JSONException {
        mUserId = json.optString(S_USER_ID);
        mBelongs = json.optString(S_BELONGS);
        mBelongsId = json.optString(S_BELONGS_ID);
        mDescr = json.optString(S_DSC);
        mLat = json.optString(S_LAT);
        mLng = json.optString(S_LNG);
        mIsLocked = json.optString(S_IS_LOCKED);
        // A missing or non-array "pics" leaves the group with no items rather than failing.
        JSONArray array = json.optJSONArray(S_PICS);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                mItems.add(new M898ResponseItem(array.getJSONObject(i)));
            }
        }
    }

    /**
     * Writes every field except the business type. A field still null from the empty constructor
     * is left out, because JSONObject.put drops null values, so reading the result back gives ""
     * for it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(S_USER_ID, mUserId);
        json.put(S_BELONGS, mBelongs);
        json.put(S_BELONGS_ID, mBelongsId);
        json.put(S_DSC, mDescr);
        json.put(S_LAT, mLat);
        json.put(S_LNG, mLng);
        json.put(S_IS_LOCKED, mIsLocked);
        JSONArray array = new JSONArray();
        for (M898ResponseItem item : mItems) {
            array.put(item.toJson());
        }
        json.put(S_PICS, array);
        return json;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getBelongs() {
        return mBelongs;
    }

    public void setBelongs(String belongs) {
        this.mBelongs = belongs;
    }

    public void setBelongsId(String belongsId) {
        this.mBelongsId = belongsId;
    }

    public void setDescr(String descr) {
        this.mDescr = descr;
    }

    public void setBsType(String bsType) {
        this.mBsType = bsType;
    }

    public void setLat(String lat) {
        this.mLat = lat;
    }

    public void setLng(String lng) {
        this.mLng = lng;
    }

    /**
     * Returns the raw lock flag, or "" when the key was absent from the JSON.
     */
    public String getmIsLocked() {
        return mIsLocked;
    }

    public List<M898ResponseItem> getItems() {
        return mItems;
    }

    public void setItems(List<M898ResponseItem> items) {
        this.mItems = items;
    }

    /**
     * One picture: its id and url ("pid", "purl").
     */
    public static class M898ResponseItem {

        private static final String S_PID = "pid";
        private static final String S_PURL = "purl";

        private String mPid;
        private String mPurl;

        /**
         * A missing pid or purl becomes "". The item has no setters, so it can only be built from
         * JSON.
         */
        public M898ResponseItem(JSONObject json) {
            mPid = json.optString(S_PID);
            mPurl = json.optString(S_PURL);
        }

        /**
         * Package-private, so only the group's toJson serialises items, each under the same keys
         * this class reads.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(S_PID, mPid);
            json.put(S_PURL, mPurl);
            return json;
        }

        public String getPid() {
            return mPid;
        }

        public String getPurl() {
            return mPurl;
        }
    }
}

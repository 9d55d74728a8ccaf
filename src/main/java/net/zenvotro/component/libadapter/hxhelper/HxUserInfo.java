/*
 * Parses the response once in the constructor into five read-only string fields. Malformed JSON,
 * or a first list element that is not an object, throws JSONException, and absent keys become
 * empty strings through optString.
 */
package net.zenvotro.component.libadapter.hxhelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信用户信息，由399数据源（poiInfoBycustId / poiInfoBycustDealderId）的返回解析：
 * 取"list"中的第一条（"list"为空时各项为空），没有"list"时取整个对象。
 */
public class HxUserInfo {

    private String mCustomerId;
    private String mHxId;
    private String mMobile;
    private String mNickName;
    private String mStoreName;

    public HxUserInfo(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);
        JSONArray list = obj.optJSONArray("list");
        if (list != null) {
            // An empty list gives an object with no keys, so every field becomes an empty string
            // rather than null.
            obj = list.length() > 0 ? list.getJSONObject(0) : new JSONObject();
        }
        mCustomerId = obj.optString("customerId");
        mHxId = obj.optString("hxId");
        mMobile = obj.optString("mobile");
        mNickName = obj.optString("nickName");
        mStoreName = obj.optString("storeName");
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getHxId() {
        return mHxId;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getStoreName() {
        return mStoreName;
    }
}

/*
 * Turns the store list reply into StoreInfo objects, one per element of the list array and in
 * array order; the result is only readable through its getter.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取门店列表响应内容
 */
public class M1211Response {

    private List<StoreInfo> mStoreInfos;

    public List<StoreInfo> getStoreInfos() {
        return mStoreInfos;
    }

    public M1211Response(JSONObject jsonObject) {

        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            try {
                // Created only when list is an array, so a missing key leaves getStoreInfos
                // returning null and an empty array gives an empty list.
                mStoreInfos = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsObj = (JSONObject) array.get(i);
                    StoreInfo storeInfo = new StoreInfo(jsObj);
                    mStoreInfos.add(storeInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

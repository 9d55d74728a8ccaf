/*
 * Builds a response from JSON text: each element of the payTypes array is passed as a string to a
 * new PayTypesInfo, and then type is read. JSONExceptions are printed and swallowed, so fields
 * filled before a failure survive.
 */
package net.zenvotro.component.protocol.p6xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.PayTypesInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M663Response {

    private List<PayTypesInfo> mPayTypesInfos ;

    private String mType;

    public M663Response(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optJSONArray gives null when payTypes is missing or not an array, and then
            // mPayTypesInfos stays null rather than empty.
            JSONArray payTypesInfosArray = jsonObject.optJSONArray("payTypes");
            if (payTypesInfosArray != null) {
                mPayTypesInfos = new ArrayList<PayTypesInfo>();
                for (int i = 0; i < payTypesInfosArray.length(); i++) {
                    PayTypesInfo payTypesInfo = new PayTypesInfo();
                    payTypesInfo.instance(payTypesInfosArray.getString(i));
                    mPayTypesInfos.add(payTypesInfo);
                }
            }
            // Read after the array, so a failure inside the loop leaves mType null. When parsing
            // succeeds but type is absent, optString yields an empty string.
            mType = jsonObject.optString("type");

        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    public List<PayTypesInfo> getPayTypesInfos() {
        return mPayTypesInfos;
    }

    public void setPayTypesInfos(List<PayTypesInfo> payTypesInfos) {
        mPayTypesInfos = payTypesInfos;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}

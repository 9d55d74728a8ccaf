package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay types an order offers (106 reply "payTypes"): face-to-face ones and quick-pay (online)
 * ones. Both lists start empty, so callers can walk them without a null check.
 */
public class PayTypes {

    private List<PayTypesInfo> mF2fPay = new ArrayList<PayTypesInfo>();

    private List<PayTypesInfo> mQuickPay = new ArrayList<PayTypesInfo>();

    public List<PayTypesInfo> getF2fPay() {
        return mF2fPay;
    }

    public List<PayTypesInfo> getQuickPay() {
        return mQuickPay;
    }

    /**
     * Invalid JSON is logged; the entries read before it are kept.
     */
    public void instance(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            readList(jo.optJSONArray("f2fPay"), mF2fPay);
            readList(jo.optJSONArray("quickPay"), mQuickPay);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    private void readList(JSONArray array, List<PayTypesInfo> list) throws JSONException {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                PayTypesInfo info = new PayTypesInfo();
                info.instance(array.getString(i));
                list.add(info);
            }
        }
    }
}

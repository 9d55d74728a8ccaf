package net.zenvotro.component.protocol.p6xx.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of protocol 661 (and 668) for the quick pay channel: param holds the order string that is
 * handed to the pay SDK.
 */
public class M661Response {

    private final static String PARAM = "param";

    private String mParam;

    /**
     * A parse failure is only logged and leaves param null.
     */
    public M661Response(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            mParam = jsonObject.optString(PARAM);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getParam() {
        return mParam;
    }
}

package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment information entry of an order (106 reply "payInfo"). It is kept as the server sends it.
 */
public class PayInfo {

    private JSONObject mJson;

    /**
     * Invalid JSON is logged and leaves the object unchanged.
     */
    public void instance(String json) {
        try {
            mJson = new JSONObject(json);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
}

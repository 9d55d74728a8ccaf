package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping information of an order (106 reply "shipInfo"). It is kept as the server sends it.
 */
public class ShipInfo {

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

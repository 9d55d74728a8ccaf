package net.zenvotro.component.protocol.p7xx.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brand of the dealer's brand lists (protocol 770). isAdd marks a brand the user added on the
 * device; such brands are left out of the "selectdBrand" list sent back.
 */
public class SelectdBrand {

    public String brandCode;

    public String brandName;

    public boolean isAdd;

    /**
     * Fills the brand from one JSON object string and returns its name, null when the JSON is
     * malformed or has no name.
     */
    public String instance(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            brandCode = jo.optString("brandCode");
            brandName = jo.optString("brandName", null);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return brandName;
    }
}

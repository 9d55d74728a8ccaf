package net.zenvotro.component.protocol.datamodle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the report replies (2xx) that are read with opt*: a missing string is "", a missing
 * object or array is null.
 */
public class BaseResponse {

    protected String optResponse(JSONObject jo, String key) {
        return jo.optString(key);
    }

    protected JSONObject optResponseJsonObject(JSONObject jo, String key) {
        return jo.optJSONObject(key);
    }

    protected JSONArray optResponseArray(JSONObject jo, String key) {
        return jo.optJSONArray(key);
    }
}

package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the hand-parsed 7xx reply models. instance(json) fills a model from one JSON object
 * string; the helpers read a key only when it is present and not JSON null, so a missing key gives
 * null (or the given default) instead of an exception.
 */
public class M7xxBaseResponse {

    public M7xxBaseResponse() {
    }

    /**
     * Fills the model from a JSON object string. Subclasses that are built this way override it.
     */
    public void instance(String json) {
    }

    protected String getString(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return null;
        }
        return jo.optString(key);
    }

    protected int getInt(JSONObject jo, String key, int defaultValue) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return defaultValue;
        }
        return jo.optInt(key, defaultValue);
    }

    protected boolean getBoolean(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return false;
        }
        return jo.optBoolean(key);
    }

    protected JSONObject getJSONObject(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return null;
        }
        return jo.optJSONObject(key);
    }

    protected JSONArray getJSONArray(JSONObject jo, String key) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return null;
        }
        return jo.optJSONArray(key);
    }

    protected void putJson(JSONObject jo, String key, String value) throws JSONException {
        jo.put(key, value);
    }

    protected void putJson(JSONObject jo, String key, boolean value) throws JSONException {
        jo.put(key, value);
    }

    protected void putJson(JSONObject jo, String key, JSONObject value) throws JSONException {
        jo.put(key, value);
    }
}

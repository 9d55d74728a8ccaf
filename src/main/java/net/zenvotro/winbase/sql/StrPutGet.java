/*
 * Gives typed access over a string key-value store whose subclass supplies only put and get of
 * strings. JSON objects, JSON arrays and numbers are stored as their text form. The typed getters
 * call get with a null default and parse the result, falling back to null or to the caller's
 * default when the stored text is null or empty.
 */
package net.zenvotro.winbase.sql;

import android.text.TextUtils;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StrPutGet {
	public abstract void put(String key, String value);

    /**
     * obj.toString() throws NullPointerException for a null object, so the argument must not be
     * null.
     */
    public void put(String key, JSONObject obj) {
        put(key, obj.toString());
    }

    public void put(String key, JSONArray jarr) {
        put(key, jarr.toString());
    }

    public void putInt(String key, int n) {
        put(key, Integer.toString(n));
    }

    public void putLong(String key, long l) {
        put(key, Long.valueOf(l).toString());
    }
    
    public abstract String get(String key, String defaultValue);

    public JSONObject getJSONObject(String key) {
    	String value = get(key, null);
    	
    	// Malformed JSON is logged and yields null, the same result as a missing key.
    	if (!TextUtils.isEmpty(value)) {
    		try {
    			return new JSONObject(value);
    		} catch (JSONException ex) {
    			WinLog.e(ex);
    		}
    	}
    	
    	return null;
    }
    
    public JSONArray getJSONArray(String key) {
    	String value = get(key, null);
    	
    	if (!TextUtils.isEmpty(value)) {
    		try {
    			return  new JSONArray(value);
    		} catch (JSONException ex) {
    			WinLog.e(ex);
    		}
    	}
    	
    	return null;
    }
    
    public int getInt(String key, int defaultValue) {
    	String  value = get(key, null);
    	
    	if (TextUtils.isEmpty(value))
    		return defaultValue;
    	
    	// Only a missing or empty value falls back to the default. Text such as "abc", or a number
    	// beyond int range such as 3000000000 written by putLong, makes parseInt throw
    	// NumberFormatException.
    	return Integer.parseInt(value);
    }
    
    public long getLong(String key, long defaultValue) {
    	String value = get(key, null);
    	
    	if (TextUtils.isEmpty(value))
    		return defaultValue;
    	
    	return Long.parseLong(value);
    }

    public float getFloat(String key, float defaultValue) {
        String value = get(key, null);

        if (TextUtils.isEmpty(value))
            return defaultValue;

        return Float.parseFloat(value);
    }

    public double getDouble(String key, double defaultValue) {
        String value = get(key, null);

        if (TextUtils.isEmpty(value))
            return defaultValue;

        return Double.parseDouble(value);
    }

}

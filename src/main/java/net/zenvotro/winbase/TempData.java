/*
 * Process-wide key/value store kept in one static map, with every access synchronized on the class
 * so that threads see each other's puts. Typed getters fall back to a default when the key is
 * missing or holds another type, and values stay until they are removed or the process ends.
 */
package net.zenvotro.winbase;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的临时数据，用于界面之间传递对象
 */
public class TempData {

    private static final Map<String, Object> sData = new HashMap<String, Object>();

    public static synchronized void put(String key, Object value) {
        sData.put(key, value);
    }

    public static synchronized Object get(String key) {
        return sData.get(key);
    }

    public static synchronized int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static synchronized int getInt(String key, int defValue) {
        Object value = sData.get(key);
        // An Integer stored under the key is unboxed; a Long or a String such as "5" gives
        // defValue.
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public static synchronized boolean getBool(String key) {
        return getBool(key, false);
    }

    public static synchronized boolean getBool(String key, boolean defValue) {
        Object value = sData.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static synchronized String getString(String key) {
        Object value = sData.get(key);
        return value == null ? null : value.toString();
    }

    public static synchronized Object remove(String key) {
        return sData.remove(key);
    }
}

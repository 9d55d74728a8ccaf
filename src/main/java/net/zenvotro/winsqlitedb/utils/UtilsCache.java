/*
 * Keeps two process-wide maps, each created on first write: one of string values and one of
 * table-existence flags keyed by encoded table name.
 */
package net.zenvotro.winsqlitedb.utils;

import java.util.HashMap;

/**
 * 数据库功能缓存类
 *
 */
public class UtilsCache {

    private static HashMap<String, String> mCacheMap;
    private static HashMap<String, Boolean> mTableContainer;
    
    
    /**
     * 缓存数据
     */
    public static void putData(String key, String value) {
        if (mCacheMap == null) {
            mCacheMap = new HashMap<String, String>();
        }
        mCacheMap.put(key, value);
    }
    
    /**
     * 提取缓存数据
     */
    public static String getData(String key) {
        // Returns null before any putData call and for any key that was never stored.
        return mCacheMap == null ? null : mCacheMap.get(key);
    }
    
    /**
     * 缓存数据库中表是否存在的标识
     */
    public static void putTableExist(String key, boolean value) {
        if (mTableContainer == null) {
            mTableContainer = new HashMap<String, Boolean>();
        }
        mTableContainer.put(key, value);
    }
    
    /**
     * 提取数据库中表是否存在
     */
    public static boolean getTableExist(String key) {
        // A key never stored reads as false, so callers cannot tell "unknown" from "known missing"
        // and must query the database to confirm that a table is absent.
        if (mTableContainer == null || !mTableContainer.containsKey(key)) {
            return false;
        }
        return mTableContainer.get(key);
    }
}

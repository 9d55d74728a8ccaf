/*
 * Wraps one private preferences file, opened once by name in the constructor. Reads are typed and
 * fall back to a default, and each write saves a single key.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写一个指定名字的 SharedPreferences 文件
 */
public class UtilsSharedPreferences {

    private SharedPreferences mShared;

    public UtilsSharedPreferences(Context context, String name) {
        mShared = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key, int defValue) {
        return mShared.getInt(key, defValue);
    }

    public void writeIntValue(String key, int value) {
        // Each write opens its own editor and uses apply. The new value is visible to reads at
        // once, while the disk write happens in the background.
        mShared.edit().putInt(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mShared.getBoolean(key, defValue);
    }

    public void writeBooleanValue(String key, boolean value) {
        mShared.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return mShared.getString(key, defValue);
    }

    public void writeStringValue(String key, String value) {
        mShared.edit().putString(key, value).apply();
    }

    public void delete(String key) {
        mShared.edit().remove(key).apply();
    }
}

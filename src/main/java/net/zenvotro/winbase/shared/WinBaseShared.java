/*
 * Wraps SharedPreferences access for string, int and boolean values in the private file named by
 * SHARED. Two string overloads work on a file named by the caller instead. When sIsSimpEntry is
 * set, string values pass through UtilsCrypto.xorEncryptString with ENCRYKEY on both write and
 * read, so a value must be read with the same flag setting it was written with. In the default
 * file the wifi_mac key is kept unencoded. All writes use apply(), which returns before the data
 * reaches disk.
 */
package net.zenvotro.winbase.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.zenvotro.winbase.utils.UtilsCrypto;

public class WinBaseShared {

    public static final String KEY_WIFI_MAC = "wifi_mac";
    public static final String KEY_USER_ID = "key_xxx_xx";
    public static final String KEY_SRC = "src";
    public static final String KEY_HOME_DIR = "home_dir";
    public static final String KEY_GROUP = "group";
    public static final String KEY_PLATFORM = "platform";

    public static final String KEY_PROTOCOL_PARAMETER = "_protocol_parameter";

    public static final String KEY_APPNAME = "appname";
    public static final String KEY_DEFAULT_LOCATION_CODE = "key_default_location_code";
    public static final String KEY_ORG_CODE = "key_org_code";
    public static final String KEY_LOCATION_CODE = "key_location_code";

    private static final String SHARED = "winbase_shared";
    private static final String ENCRYKEY = "net.zenvotro.com";

    // 是否对存取的字符串值使用简单的异或加密
    private static boolean sIsSimpEntry = false;

    /**
     * 获得共享数据
     *
     * @param context 上下文
     * @param key 键名
     * @return 键名所对应的值
     */
    public static String getShared(Context context, String key) {
        String _rstData = null;
        // A null context or an empty key yields null without opening the preferences file.
        if(context == null || TextUtils.isEmpty(key)) {
            return _rstData;
        }
        SharedPreferences _shared = context.getSharedPreferences(SHARED,
                Context.MODE_PRIVATE);
        if (sIsSimpEntry) {
            // wifi_mac is stored as plain text even with encoding on, matching the default-file
            // setter. The check uses the string literal, which holds the same text as
            // KEY_WIFI_MAC.
            if ("wifi_mac".equals(key)) {
                _rstData = _shared.getString(key, null);
            } else {
                String _v = _shared.getString(key, null);
                // A missing key stays null; decoding is applied only to a value that was actually
                // stored.
                if (_v != null) {
                    _rstData = UtilsCrypto.xorEncryptString(_v, ENCRYKEY);
                }
            }
        } else {
            _rstData = _shared.getString(key, null);
        }
        return _rstData;
    }

    /**
     * 获得共享数据
     *
     * @param context 上下文
     * @param key 键名
     * @param sharedName        通常都要指定唯一的SharedName，不建议使用defaultName,
     * @return 键名所对应的值
     */
    public static String getShared(Context context, String key, String sharedName) {
        String ret = null;
        // Here wifi_mac gets no exception: with encoding on, every key in a named file is decoded.
        SharedPreferences _shared = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        if (sIsSimpEntry) {
            String _v = _shared.getString(key, null);
            if (_v != null) {
                ret = UtilsCrypto.xorEncryptString(_v, ENCRYKEY);
            }
        } else {
            ret = _shared.getString(key, null);
        }
        return ret;
    }

    /**
     * 保存共享数据
     *
     * @param context
     *            上下文
     * @param key
     *            键名
     * @param value
     *            键名对应的值
     */
    public static void setShared(Context context, String key, String value) {
        SharedPreferences _shared = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        if (sIsSimpEntry) {
            if ("wifi_mac".equals(key)) {
                _shared.edit().putString(key, value).apply();
            } else {
                // With encoding on, a null value writes nothing, so any earlier value stays. With
                // encoding off, putString with null removes the key.
                if (value != null) {
                    String _v = UtilsCrypto.xorEncryptString(value, ENCRYKEY);
                    _shared.edit().putString(key, _v).apply();
                }
            }
        } else {
            _shared.edit().putString(key, value).apply();
        }
    }

    /**
     * 保存共享数据
     *
     * @param context
     *            上下文
     * @param key
     *            键名
     * @param value
     *            键名对应的值
     */
    public static void setShared(Context context, String key, int value) {
        SharedPreferences _shared = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        // Ints and booleans go only to the default file and are stored unencoded whatever
        // sIsSimpEntry holds.
        _shared.edit().putInt(key, value).apply();
    }

    public static void setShared(Context context, String key, boolean value) {
        SharedPreferences _shared = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        _shared.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存共享数据
     *
     * @param context           上下文
     * @param key               键名
     * @param value             键名对应的值
     * @param sharedName        通常都要指定唯一的SharedName，不建议使用defaultName,
     */
    public static void setShared(Context context, String key, String value, String sharedName) {
        SharedPreferences _shared = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        if (sIsSimpEntry) {
            // Same rule as the default-file setter: with encoding on, a null value is skipped and
            // the old value stays.
            if (value != null) {
                value = UtilsCrypto.xorEncryptString(value, ENCRYKEY);
                _shared.edit().putString(key, value).apply();
            }
        } else {
            _shared.edit().putString(key, value).apply();
        }
    }


    public static int getIntShared(Context context, String key){
        SharedPreferences _shared = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        // A missing key returns -1, which cannot be told apart from a stored -1. A key that holds
        // a value of another type makes getInt throw ClassCastException.
        return _shared.getInt(key, -1);
    }


    public static boolean getBooleanShared(Context context, String key, boolean bDefault){
        SharedPreferences _shared = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        return _shared.getBoolean(key, bDefault);
    }

}

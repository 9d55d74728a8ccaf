/*
 * Stores HTTP header values in one private SharedPreferences file and builds the header map for
 * requests from it. saveHeaderParams writes through an editor opened on the given context.
 * getHeaderParamsValue and getHeaders read the same file through the WinBase application, so
 * values saved with any context of the app are read back from one store. getHeaders builds its map
 * only from the keys listed in mDynamicHeadersKey, and only from those whose stored value is
 * non-empty.
 */
package net.zenvotro.winbase.libadapter.newframe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsDevice;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;

/**
 * 网络网络header参数保存
 */

public class NetworkHeaderUtils {

    public static final String LANGUAGE_KEY = "Accept-Language";
    public static final String VERSION_KEY = "version";
    public static final String GRP_KEY = "grp";
    public static final String DID_KEY = "did";
    public static final String EMULATOR_KEY = "emulatordid";
    public static final String TOKEN_KEY = "token";
    public static final String PLATFORM_KEY = "platform";
    public static final String IMEI_KEY = "imei";
    public static final String USER_ID_KEY = "userid";
    private static final String PLATFORM_VALUE = "Android";
    /**
     * Name of the preferences file that every read and write in this class uses.
     */
    private static final String HEADER_PARAMS = "http_header_params";
    /**
     * The only keys getHeaders reads; any other saved key stays in storage and is not added to its
     * map.
     */
    private static String[] mDynamicHeadersKey = {TOKEN_KEY, USER_ID_KEY};

    private static android.content.SharedPreferences.Editor getEditor(Context context) {
        android.content.SharedPreferences pref = context.getSharedPreferences(HEADER_PARAMS, Context.MODE_PRIVATE);
        return pref.edit();
    }

    public static void saveHeaderParams(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        // apply writes to disk in the background and reports no failure to the caller.
        editor.apply();
    }

    public static void saveHeaderParams(Context context, HashMap<String, String> params) {
        // A null or empty map returns at once, so no editor is opened.
        if (params == null || params.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Returns defualtValue when the key was never saved.
     */
    public static String getHeaderParamsValue(String key, String defualtValue) {
        Context context = WinBase.getApplication();
        android.content.SharedPreferences pref = context.getSharedPreferences(HEADER_PARAMS, Context.MODE_PRIVATE);
        return pref.getString(key, defualtValue);
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // A new map is built on each call, so callers can add headers to it without changing
        // storage.
        headers.putAll(getDynamicHeaders());
        return headers;
    }

    private static Map<? extends String, ? extends String> getLocalHeaders() {
        Context context = WinBase.getApplicationContext();
        Map<String, String> headers = new HashMap<>();
        headers.put(GRP_KEY, WinBase.getGroupString());
        headers.put(PLATFORM_KEY, PLATFORM_VALUE);
        headers.put(IMEI_KEY, UtilsHardwareInfo.getIMEI(context));
        headers.put(DID_KEY, UtilsDevice.getUniquePsuedoID());
        headers.put(EMULATOR_KEY, UtilsDevice.getEmulatorID());
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("zh")) {
            headers.put(LANGUAGE_KEY, "zh_CN");
        } else {
            headers.put(LANGUAGE_KEY, "en_US");
        }
        return headers;
    }

    private static Map<? extends String, ? extends String> getDynamicHeaders() {
        Map<String, String> headers = new HashMap<>();
        Context context = WinBase.getApplication();
        android.content.SharedPreferences pref = context.getSharedPreferences(HEADER_PARAMS,
                Context.MODE_PRIVATE);
        for (String key : mDynamicHeadersKey) {
            String value = pref.getString(key, "");
            // Missing keys read as "" and are skipped. For example, with token "abc" stored and no
            // userid, the result is {token=abc}.
            if (!TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
        }
        return headers;
    }

}

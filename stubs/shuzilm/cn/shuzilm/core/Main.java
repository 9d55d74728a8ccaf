/*
 * Stand-in for the shuzilm (数盟) device-ID SDK cn.shuzilm.core.Main (not served). The SDK gives
 * each device a stable ID that the app's server checks for risk (p789). Here the ID is made on the
 * device: a random ID on first use, kept in the SDK's own preferences, so it stays the same for
 * this install. Without init (an API key) there is no ID and getQueryID throws.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class Main {

    private static final String PREFS = "cn.shuzilm.core";
    private static final String KEY_ID = "query_id";

    private static String sApiKey;

    public static synchronized void init(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    /**
     * The device's query ID. channel and message name the app and the event the ID is asked for;
     * the real SDK reports them to its server with the ID.
     */
    public static synchronized String getQueryID(Context context, String channel, String message) {
        if (TextUtils.isEmpty(sApiKey)) {
            throw new IllegalStateException("shuzilm not initialised");
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = "D" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

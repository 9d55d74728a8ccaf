/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.NIMClient). The served SDK loads
 * Android-only native libraries and needs NetEase's cloud; this one keeps accounts, messages,
 * unread counts and teams on the device (NimStore) and answers through the same calls.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /** Opens the device store; a saved LoginInfo signs in again at once, as the SDK's auto login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimStore.init(context);
        if (info != null) {
            NimStore.get().login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = sServices.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            sServices.put(clazz, service);
        }
        return (T) service;
    }
}

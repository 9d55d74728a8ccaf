/*
 * Stand-in for the pay SDK's HTTP library class com.mr.http.init.MR_ApplicationController (not
 * served). It posts a request as JSON ({"action": ..., params}) to the SDK's server and keeps the
 * common part of the last answer (returnCode, message) in responseCommon. The server address is
 * given by the SDK's own setup (its ApplicationController, not part of this build); without it a
 * request ends in onErrorResponse.
 */
package com.mr.http.init;

import android.os.Handler;
import android.os.Looper;

import com.mr.http.error.MR_VolleyError;
import com.mr.http.listener.MR_ResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MR_ApplicationController {

    public static final ResponseCommon responseCommon = new ResponseCommon();

    private static String sServerUrl;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    public static void sendRequest(final String action, final Map<String, String> params, final String notes,
                                   final MR_ResponseListener listener) {
        final String serverUrl;
        synchronized (MR_ApplicationController.class) {
            serverUrl = sServerUrl;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    if (serverUrl == null) {
                        throw new MR_VolleyError("no server address for " + action);
                    }
                    final JSONObject response = post(serverUrl, action, params);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseCommon.mReturnCode = response.optString("returnCode", null);
                            responseCommon.mMessage = response.optString("message", null);
                            listener.onResponse(action, response, notes);
                        }
                    });
                } catch (final Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(action, e instanceof MR_VolleyError ? (MR_VolleyError) e
                                    : new MR_VolleyError(e), notes);
                        }
                    });
                }
            }
        }.start();
    }

    private static JSONObject post(String serverUrl, String action, Map<String, String> params) throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", action);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new MR_VolleyError("HTTP " + conn.getResponseCode());
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            return new JSONObject(new String(bos.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    /** The common part of the last answer. */
    public static class ResponseCommon {
        String mReturnCode;
        String mMessage;

        public String getReturnCode() {
            return mReturnCode;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}

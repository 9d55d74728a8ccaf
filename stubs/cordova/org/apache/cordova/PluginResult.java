// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.PluginResult): one answer of a
// plugin, encoded for cordova.callbackFromNative on the page.
package org.apache.cordova;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final int status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this.status = status.ordinal();
        this.encodedMessage = "null";
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status.ordinal();
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, int i) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(i);
    }

    // Bytes reach the page as a base64 string.
    public PluginResult(Status status, byte[] data) {
        this.status = status.ordinal();
        // Cordova types byte results so that cordova.js turns them into an ArrayBuffer for the
        // page; here the page only ever sees the string.
        this.encodedMessage = JSONObject.quote(Base64.encodeToString(data, Base64.NO_WRAP));
    }

    public void setKeepCallback(boolean b) {
        this.keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return encodedMessage;
    }

    /**
     * The script that hands this result to the page's callbacks.
     */
    String toCallbackString(String callbackId) {
        // Always yields a script; Cordova's version gives null for NO_RESULT with keepCallback
        // set, so that answer never reaches the page there.
        boolean success = status == Status.OK.ordinal() || status == Status.NO_RESULT.ordinal();
        return "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + status + ",[" + encodedMessage + "]," + keepCallback + ");";
    }
}

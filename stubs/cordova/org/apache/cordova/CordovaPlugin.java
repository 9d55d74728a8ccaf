// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.CordovaPlugin): base class of the
// native plugins that pages reach through cordova.exec(service, action, args).
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaWebView webView;
    public CordovaInterface cordova;

    /**
     * Called once, before the first exec reaches the plugin.
     */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * The raw argument text from the page, a JSON array.
     */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return execute(action, new JSONArray(rawArgs), callbackContext);
    }

    /**
     * Returns false when the plugin does not know the action.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * The web view is going away.
     */
    public void onDestroy() {
    }
}

// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.PluginManager): creates the plugins
// that config.xml names, on their first exec, and hands each exec call to its plugin.
package org.apache.cordova;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PluginManager {

    private static final String TAG = "PluginManager";

    private final CordovaWebView app;
    private final CordovaInterface ctx;
    private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView app, CordovaInterface ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    /**
     * Runs on the UI thread. An unknown service or action answers the page with an error.
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            Log.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    /**
     * Plugins are created only here, on their first exec; Cordova also creates those marked onload
     * in config.xml when the web view starts and passes pause, resume and page-reset events to its
     * plugins, which this stub does not.
     */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && ctx != null) {
            String className = Config.getPluginEntries(ctx.getActivity()).get(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Error adding plugin " + className + ".", e);
                return null;
            }
            plugin.initialize(ctx, app);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    public void onDestroy() {
        for (Map.Entry<String, CordovaPlugin> entry : plugins.entrySet()) {
            entry.getValue().onDestroy();
        }
        plugins.clear();
    }
}

/*
 * Base Cordova plugin that runs named actions through BaseWebAction objects. executeAction looks
 * an action up by name, creates it through WinWebActionHelper on first use and caches it for this
 * plugin instance. It then runs the action with a callback that forwards each success or error to
 * the JavaScript callback context. executeOnActivityResult offers an activity result to the cached
 * actions until one accepts it.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.libadapter.winwebaction.WinWebActionHelper;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

public class WinBasePlugin extends CordovaPlugin {

    /**
     * The host activity, taken from the Cordova interface in initialize; actions receive it as
     * their context.
     */
    protected Activity mContext;

    /**
     * Action name to action instance; only actions the helper actually created are stored, one
     * entry per distinct name.
     */
    private HashMap<String, BaseWebAction> mWebActionMap = new HashMap<String, BaseWebAction>();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        mContext = cordova.getActivity();

        //register the plugin for activity results
        cordova.setActivityResultCallback(this);
    }

    /**
     * The host activity must implement IActivityProgressDialog for this cast; any progress dialog
     * it shows is hidden when the plugin is destroyed.
     */
    @Override
    public void onDestroy() {
        ((IActivityProgressDialog)mContext).hideProgressDialog();
    }

    protected boolean executeOnActivityResult(int requestCode, int resultCode,
        Intent intent) {

        // Actions are asked in HashMap order, which is unspecified; the first that returns true
        // ends the loop, and false comes back when none claims the result or no action has been
        // created yet.
        boolean result = false;
        for(BaseWebAction webAction : mWebActionMap.values()) {
            if (webAction.onActivityResult(requestCode, resultCode, intent)) {
                result = true;
                return result;
            }
        }
        return result;
    }

    protected boolean executeAction (final CordovaPlugin cordovaPlugin, String action, JSONArray args,
        final CallbackContext callbackContext) {
        // On a cache miss the helper creates the action; a null result is not stored, so an
        // unknown name is looked up again on every call and the method returns false.
        BaseWebAction ba = mWebActionMap.get(action);
        if (ba == null) {
            ba = WinWebActionHelper.newInstanceWebAction(mContext, action);
            if (ba != null) {
                mWebActionMap.put(action, ba);
            }
        }

        if (ba != null) {
            // The action object is reused across calls, but each call gets a new callback bound to
            // this call's callbackContext, so results go back to the JavaScript caller that made
            // the call.
            return ba.execute(mContext, action, args, new CordovaCallback(){

                @Override
                public void success(JSONObject message) {
                    callbackContext.success(message);
                }

                @Override
                public void success(String message) {
                    callbackContext.success(message);
                }

                @Override
                public void success(JSONArray message) {
                    callbackContext.success(message);
                }

                @Override
                public void success(byte[] message) {
                    callbackContext.success(message);
                }

                @Override
                public void success(int message) {
                    callbackContext.success(message);
                }

                @Override
                public void success() {
                    callbackContext.success();
                }

                @Override
                public void error(JSONObject message) {
                    callbackContext.error(message);
                }

                @Override
                public void error(String message) {
                    callbackContext.error(message);
                }

                @Override
                public void error(int message) {
                    callbackContext.error(message);
                }

                // Lets an action point activity results at the calling plugin; the host activity
                // must implement CordovaInterface for this cast.
                @Override
                public void registCallback() {
                    ((CordovaInterface)mContext).setActivityResultCallback(cordovaPlugin);
                }

            });
        }
        return false;
    }
}

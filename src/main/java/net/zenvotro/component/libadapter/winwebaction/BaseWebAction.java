/*
 * Base class for native actions that web pages call through two bridges. The Cordova path takes a
 * JSONArray of arguments and the jsbridge path takes a String. Each execute stores the activity
 * and that bridge's callback in protected fields, so subclasses can answer later, for example from
 * onActivityResult. It then delegates to the matching abstract method and turns any exception into
 * a false return.
 */
package net.zenvotro.component.libadapter.winwebaction;

import android.app.Activity;
import android.content.Intent;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseWebAction {

    protected CallBackFunction mCallBackFunction;
    protected CordovaCallback mCordovaCallback;
    protected Activity mActivity;

    public BaseWebAction() {
    }

    public boolean execute(Activity acvt, String actionname, JSONArray args, CordovaCallback cordovacallback) {

        boolean beHandled = false;
        mActivity = acvt;
        mCordovaCallback = cordovacallback;
        try {
            // Stores the activity and Cordova callback before delegating, so they are already set
            // even if cordova throws.
            beHandled = cordova(args, cordovacallback);
        } catch (Exception e) {
            WinLog.e(e);
            // On failure the Cordova page is told error(0). The jsbridge path below only logs, and
            // sends no reply through its callback.
            cordovacallback.error(0);
            beHandled = false;
        }

        return beHandled;
    }

    public boolean execute(Activity acvt, String actionname, String data, CallBackFunction jsbridgecallback) {

        boolean beHandled = false;
        mActivity = acvt;
        mCallBackFunction = jsbridgecallback;
        try {
            beHandled = jsbridge(data, jsbridgecallback);
        } catch (Exception e) {
            WinLog.e(e);
            beHandled = false;
        }

        return beHandled;
    }

    /**
     * @return if the activityResult is handled by this action.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Default for actions that launch no activities. Subclasses override this to claim their
        // own request codes.
        return false;
    }

    /**
     * @return if the action has handled activity destroy.
     */
    public boolean onActivityDestory() {
        return false;
    }

    public abstract boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException;

    public abstract boolean jsbridge(String args, CallBackFunction jsbridgecallback) throws Exception;
}

/*
 * Cordova plugin that answers the "addVacc2Calendar" action after WinBasePlugin.executeAction has
 * had the first chance at each action. It only checks that the first argument is not empty before
 * reporting the action as handled. No calendar work and no callback reply happen here.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.text.TextUtils;

import net.zenvotro.widget.WinToast;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class VaccinePlugin extends WinBasePlugin {

    private static final String TAG = VaccinePlugin.class.getSimpleName();
    private static final String ADD_TO_CALENDAR = "addVacc2Calendar";
    private Activity mActivity;
    
    private void toast(int resid) {
        WinToast.show(mActivity, resid);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean acted = true;

        // The activity is refreshed on every execute call, and the toast helper shows its messages
        // on it.
        mActivity = cordova.getActivity();

        if (!super.executeAction(this, action, args, callbackContext)) {
            if ("addVacc2Calendar".equals(action)) {
                // args.get(0) throws JSONException when no argument is passed, and a JSON null
                // turns into the text "null", which counts as not empty.
                String vaccId = args.get(0).toString();
                if (TextUtils.isEmpty(vaccId)) {
                    acted = false;
                }
            } else {
                acted = false;
            }
        }
        return acted;
    }
}

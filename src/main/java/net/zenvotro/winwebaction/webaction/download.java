/*
 * Reads two string arguments sent from the web page over the JS bridge and returns true. The
 * Cordova path returns false.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class download extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
        JSONObject jsonBody = new JSONObject(data);
        JSONArray notify = jsonBody.getJSONArray("getInterfaceInfo");
        // These reads make jsbridge throw JSONException when the payload lacks getInterfaceInfo or
        // either of its first two elements.
        notify.getString(0);
        notify.getString(1);

        return true;
    }

}

/*
 * Opens the phone dialer for a number sent from the web page over the JS bridge. The Cordova entry
 * point does nothing and returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.net.Uri;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DOM OBJECT NAME="calling"
 *
 * WEB InputParam
 * @param mobile 呼叫人号码  <String>
 *
 * Response
 * none
 *
 */
public class callingAction extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction callback) throws Exception {

		JSONObject jsonBody = new JSONObject(data);
		JSONArray array = jsonBody.getJSONArray("getInterfaceInfo");
		// The number is element 0 of the getInterfaceInfo array. A missing key or index throws
		// JSONException out of jsbridge.
		String moblie = array.getString(0);
        // ACTION_DIAL only fills in the dialer; for example "123" becomes the URI "tel:123".
        Intent intents = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + moblie));
        mActivity.startActivity(intents);
        return true;
    }

}

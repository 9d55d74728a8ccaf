/*
 * Returns to the page, through jsbridge, the string that WinBaseShared holds under a key taken
 * from the first element of the "getInterfaceInfo" array; the cordova entry returns false.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.shared.WinBaseShared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getValueForKey extends BaseWebAction {
	private String value;
	@Override
	public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		return false;
	}

    @Override
    public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {
        JSONObject jsob = new JSONObject(data);
        // getJSONArray and get(0) throw when the key or the first element is missing, so only a
        // request with at least one element reaches the lookup.
        JSONArray js = jsob.getJSONArray("getInterfaceInfo");
        // key of the value stored in shared preferences
        String key = js.get(0).toString();

        value = WinBaseShared.getShared(mActivity, key);
        // A missing entry is returned as the literal text "no value found!", so the page cannot
        // tell it apart from a stored value with that same text.
        if (value == null) {
            value = "no value found!";
        }

        jsbridgecallback.onCallBack(value);
        return true;
    }
}

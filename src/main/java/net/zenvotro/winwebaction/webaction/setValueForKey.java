/*
 * Stores one key-value pair from a JS bridge call in shared preferences through WinBaseShared and
 * echoes the stored value back.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.shared.WinBaseShared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：保存key-value到sharedpreference
 */
public class setValueForKey extends BaseWebAction{

	@Override
	public boolean cordova(JSONArray data, CordovaCallback cordovacallback)
			throws JSONException {
		return false;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback)
			throws Exception {
		JSONObject setValuesObj = new JSONObject(data);
		JSONArray array = setValuesObj.getJSONArray("getInterfaceInfo");
		// toString turns any JSON value into text, so ["count", 5] stores the string 5; a missing
		// index throws JSONException out of the method.
		String key = array.get(0).toString();
		String value = array.get(1).toString();
		WinBaseShared.setShared(	mActivity, key, value);
		jsbridgecallback.onCallBack(value);
		return true;
	}
}

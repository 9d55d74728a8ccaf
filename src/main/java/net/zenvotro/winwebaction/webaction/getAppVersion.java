/*
 * Returns the app's version to the web page. Cordova gets it through callback.success and the JS
 * bridge through onCallBack, both from UtilsApplication.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.utils.UtilsApplication;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * DOM OBJECT NAME="getAppVersion"
 *
 * WEB INPUTPARAM
 * none
 *
 * RESPONSE
 * none
 *
 * DESCRIPTION
 * 返回APP版本号
 * 
 */

public class getAppVersion extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {
		// The value comes from UtilsApplication.getApplicationVersion for the current activity.
		// Both paths send it back without changing it.
		callback.success(UtilsApplication.getApplicationVersion(mActivity));
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		callback.onCallBack(UtilsApplication.getApplicationVersion(mActivity));
		 return true;
	}
}

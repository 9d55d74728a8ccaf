/*
 * Sends the current user's id to the page through the Cordova callback, or calls error with "user
 * id is empty" when the id is null or empty; the jsbridge entry returns false and sends nothing.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class getbpmUserUid extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		String usrId = WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId();
		// TextUtils.isEmpty treats both null and "" as empty, so either case goes to the error
		// callback.
		if (!TextUtils.isEmpty(usrId)) {
			cordovacallback.success(usrId);
		} else {
			cordovacallback.error("user id is empty");
		}
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
		return false;
	}


}

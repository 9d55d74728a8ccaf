/*
 * Sends a logged-out user from the web page to the login screen, unless the page asks for that to
 * be skipped. Only the Cordova path does this; the JS bridge returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * DOM ACTION NAME="getCouponStatus"
 * 未登录时跳转到登录页，第二个参数为 "1" 时不跳转
 */

public class getCouponStatus extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {

		String mPriority = null;
		// Only argument 1 is read. When it is absent, it is treated as "" so that the equality
		// check below still works.
		if ( (data != null) && (data.length() > 1) ) {
			mPriority = data.get(1).toString();
		}

		if ( mPriority == null ) {
			mPriority = "";
		}

		// For example, with ["x","1"] no jump ever happens. With ["x"] the value becomes "", so a
		// logged-out user is sent to login, while a logged-in user stays on the page.
		if(!TextUtils.equals("1", mPriority)
				&&!WinUserManagerHelper.getUserManager(this.mActivity).isLogin()){
	    	NaviEngine.doJumpToLogin(this.mActivity, 0);
		} 

		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		return false;
	}
}

/*
 * Returns the signed-in account's baid to the web page, through Cordova or the JS bridge. Both
 * paths read it from the AccountHelper singleton.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.account.AccountHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * DOM OBJECT NAME="getBAid"
 *
 * WEB INPUTPARAM
 * none
 *
 * RESPONSE
 * none
 *
 * DESCRIPTION
 * 返回 baid
 * 
 */

public class getBAid extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {
		// The baid is looked up with a null argument and passed on unchanged to the Cordova
		// success callback.
		String baid = AccountHelper.getInstance(mActivity).getBaid(null);
		callback.success(baid);
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		// This is the same lookup as the Cordova path, answered through the bridge callback.
		String baid = AccountHelper.getInstance(mActivity).getBaid(null);
		callback.onCallBack(baid);
		 return true;
	}
}

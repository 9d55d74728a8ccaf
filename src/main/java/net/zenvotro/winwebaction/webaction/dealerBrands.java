/*
 * Opens the dealer brand screen through a tree-code jump. The dealer id and name from a Cordova
 * call are passed as bundle extras. The JS bridge path returns false and does nothing.
 */
package net.zenvotro.winwebaction.webaction;

import android.os.Bundle;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviTreecodeJump;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * DOM OBJECT NAME="dealerBrands"
 *
 * WEB InputParam
 * argv[0] 经销商id <String>
 * argv[2] 经销商名称 <String>
 *
 * Response
 * none
 *
 */

public class dealerBrands extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
		// At least three arguments are needed, because the name sits at index 2 and index 1 is
		// skipped. With fewer arguments nothing happens, yet the call still returns true.
		if (data != null && data.length() >= 3) {
			String dealerId = data.getString(0);
			String dealerName = data.getString(2);
			Bundle bundle = new Bundle();
			// The target screen reads these two keys, so renaming either one breaks the hand-off.
			bundle.putSerializable("key_dealer", dealerId);
			bundle.putSerializable("key_dealer_name", dealerName);
			(new NaviTreecodeJump(mActivity)).setExtraBundle(bundle).doJump("jxszizhushangjiapinpai");
		}
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		return false;
	}

}

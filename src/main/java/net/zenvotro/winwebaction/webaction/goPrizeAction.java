/*
 * Opens the native screen for a tree code passed as the first element of the Cordova array,
 * through NaviTreecodeJump. An empty code is only logged, true is returned in both cases, and the
 * jsbridge entry returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;

public class goPrizeAction extends BaseWebAction {
    private static final String TAG = goPrizeAction.class.getSimpleName();

	@Override
	public boolean cordova(JSONArray js, CordovaCallback cordovacallback) throws JSONException {
		// get(0) throws JSONException on an empty array, so that case fails before the check
		// below; a JSON null becomes the text "null", which is not empty and is passed to doJump.
		String pdttreecode = js.get(0).toString();
		if ( !TextUtils.isEmpty(pdttreecode)  ) {
			NaviTreecodeJump jumpTree = new NaviTreecodeJump(mActivity);
			jumpTree.doJump(pdttreecode);
		} else {
			WinLog.t(TAG,"There is no producttreecode");
		}
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
		return false;
	}
}

/*
 * Closes the current web page and returns to the app's main tab. It does the same whether the page
 * calls it through Cordova or the JS bridge, since both entry points go through one private
 * helper.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjBase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * DOM OBJECT NAME="closeSelf"
 *
 * WEB INPUTPARAM
 * none
 *
 * RESPONSE
 * none
 *
 * DESCRIPTION
 * 关闭当前窗口并且返回首页
 * 
 */
public class closeSelf extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {
		closeSelf();
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		closeSelf();
		return true;
	}

	/**
	 * Builds the main-tab intent for this activity and passes it to NaviEngine's delayed-finish
	 * forward jump. Both entry points rely on this helper.
	 */
	private void closeSelf() {
		Intent intent = ResourceObjBase.getMainTabIntent(mActivity);
		NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
	}
}

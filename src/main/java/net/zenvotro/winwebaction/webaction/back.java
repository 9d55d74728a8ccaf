/*
 * For both Cordova and jsbridge calls, navigates back through NaviEngine, then exits the web
 * content through WebContentManager, and returns true. The arguments and callbacks are ignored, so
 * nothing is sent back to the page.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.wincrm.frame.contentshare.webcontent.WebContentManager;

import org.json.JSONArray;
import org.json.JSONException;

public class back extends BaseWebAction {

	@Override
	public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
		back();

		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
		back();
		
		return true;
	}
	
	private void back() {
		NaviEngine.doJumpBack(mActivity);

		WebContentManager.exitWebContent();
	}
}

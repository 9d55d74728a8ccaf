/*
 * Returns the Android release string from Build.VERSION.RELEASE, for example "13", to the page:
 * cordova sends it through the Cordova success callback and jsbridge sends it as a plain string.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;

public class getSystemPhoneVersion extends BaseWebAction {
	@Override
	public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		String sysVer = android.os.Build.VERSION.RELEASE;
		cordovacallback.success(sysVer);
		return true;
}

    @Override
    public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {
        String sysVer = android.os.Build.VERSION.RELEASE;
        jsbridgecallback.onCallBack(sysVer);
        return true;
    }
}

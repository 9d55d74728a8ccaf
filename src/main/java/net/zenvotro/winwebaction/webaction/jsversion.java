/*
 * Answers a JSBridge version query by toasting the js_version label followed by the raw JSON the
 * page sent. It then replies through the bridge callback with the get_version string. The Cordova
 * entry does nothing and returns false.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winwebaction.R;

import org.json.JSONException;

public class jsversion extends BaseWebAction {

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        WinToast.show(mActivity, mActivity.getString(R.string.js_version) + json);
        jsbridgecallback.onCallBack(mActivity.getString(R.string.get_version));
        return true;
    }

    @Override
    public boolean cordova(org.json.JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

}

/*
 * Opens a native screen from the page. jsbridge reads a tree code and two dealer values from the
 * "getInterfaceInfo" array, puts the dealer values into a Bundle under KEY_DEALER and
 * KEY_DEALER_NAME, and passes that Bundle to NaviTreecodeJump. The cordova entry returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getStorageInfo extends BaseWebAction {
    private final String TAG = getStorageInfo.class.getSimpleName();

    private static final String KEY_DEALER = "key_dealer";
    private static final String KEY_DEALER_NAME = "key_dealer_name";

    @Override
    public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		return false;
	}

    @Override
    public boolean jsbridge(String data,CallBackFunction jsbridgecallback) throws Exception {
        // 执行跳转的数组
        JSONObject jsob = new JSONObject(data);
        JSONArray js = jsob.getJSONArray("getInterfaceInfo");
        // getJSONArray throws when the key is missing, and get(0) throws on an empty array, so
        // those cases end in an exception rather than in this check.
        if (js != null) {
            String mTreeCode = js.get(0).toString();
            // An empty tree code is only logged, and true is still returned.
            if (TextUtils.isEmpty(mTreeCode)) {
                WinLog.t(TAG,"There is no treeCode");
            } else {
                // 跳转到具体树节点
                if (js.length() > 2) {
                    String dealer = js.get(1).toString();
                    String dealerName = js.get(2).toString();

                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_DEALER, dealer);
                    bundle.putString(KEY_DEALER_NAME, dealerName);
                    new NaviTreecodeJump(mActivity).setExtraBundle(bundle)
                            .doJump(mTreeCode);
                }
            }

        }
        return true;
    }
}

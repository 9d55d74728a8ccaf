/*
 * Handles a web-page request to jump by a tree code. The Cordova entry takes the code from its
 * first argument and hands it to NaviTreecodeJump with a clear-top start flag. When the code is
 * empty, it finishes the current activity instead. The JSBridge entry does nothing and returns
 * false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public class gobackWithTreeCode extends BaseWebAction {

    private static final String TAG = gobackWithTreeCode.class.getSimpleName();

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        return false;
    }

    @Override
    public boolean cordova(org.json.JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        // get(0) throws JSONException on an empty array. A JSON null becomes the string "null",
        // which is not empty, so it goes on to doJump.
        String producttreecode = jsonObject.get(0).toString();
        if (!TextUtils.isEmpty(producttreecode)) {
            int startflag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            NaviTreecodeJump mNaviTreecodeJump = new NaviTreecodeJump(mActivity);
            Bundle bundle = new Bundle();
            bundle.putInt("startflg", startflag);
            mNaviTreecodeJump.setExtraBundle(bundle);
            mNaviTreecodeJump.doJump(producttreecode);
        } else {
            WinLog.t(TAG, "There is no producttreecode");
            mActivity.finish();
        }
        return true;
    }
}

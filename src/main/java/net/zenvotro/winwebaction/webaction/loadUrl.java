/*
 * Opens a URL in a new web content screen when the page asks, over either Cordova or JSBridge.
 * Each entry passes an argument array to load together with the content fragment class from its
 * own helper, so the Cordova and bridge web views each get their own screen type. The array holds
 * the URL, then an optional title, back_finish and jump_back_finish. load packs these into the
 * intent extras and picks the jump style.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winwebaction.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载其他URL
 */

public class loadUrl extends BaseWebAction {

    @Override
    public boolean cordova(org.json.JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        load(jsonObject, WinCordovaHelper.getWebContentFragment());
        JSONObject json = new JSONObject();
        // Success with an empty JSON object is reported even when load opened nothing, for example
        // when the URL is empty or the fragment class is null.
        mCordovaCallback.success(json);
        return true;
    }

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        JSONObject joData = new JSONObject(json);
        // The page must send an object whose getInterfaceInfo key holds the argument array, or
        // JSONException is thrown. No reply goes back through the bridge callback.
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        load(jaValue, WinJSBridgeHelper.getBridgeWebViewContentFragment());
        return true;
    }

    private void load(JSONArray jsonArray, Class<?> cls) throws JSONException {
        if (jsonArray != null) {
            String url = jsonArray.getString(0);
            if (!TextUtils.isEmpty(url) && cls != null) {
                Intent sIntent = new Intent(mActivity, cls);
                Bundle bundle = new Bundle();
                bundle.putBoolean("islocal", false);
                String titlename = "";
                // Missing trailing elements keep their defaults. For ["a.html"] the title is empty
                // and both flags are 0, so the app name becomes the title and doJumpForward is
                // used.
                if (jsonArray.length() >= 2) {
                    titlename = jsonArray.getString(1);
                }
                int back_finish = 0;
                if (jsonArray.length() >= 3) {
                    back_finish = jsonArray.getInt(2);
                }
                int jump_back_finish = 0;
                if (jsonArray.length() >= 4) {
                    jump_back_finish = jsonArray.getInt(3);
                }
                if (TextUtils.isEmpty(titlename)) {
                    titlename = mActivity.getString(R.string.app_name);
                }
                bundle.putString("contenttitle", titlename);
                bundle.putString("contentdir", url);
                bundle.putInt("back_finish", back_finish);
                bundle.putInt("jump_back_finish", jump_back_finish);
                sIntent.putExtras(bundle);
                // Only the exact value 1 selects doJumpForwardFinish. back_finish is used here
                // only as an extra.
                if (1 == jump_back_finish) {
                    NaviEngine.doJumpForwardFinish(mActivity, sIntent);
                } else {
                    NaviEngine.doJumpForward(mActivity, sIntent);
                }
            }
        }
    }

}

/*
 * Opens the full-screen image viewer from a jsbridge request. It reads the URL list, a title and a
 * type number, and passes them in a Bundle to the fragment class supplied by WinJSBridgeHelper.
 * Cordova calls do nothing and return false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.os.Bundle;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 全屏浏览图片
 *
 */
public class showImage extends BaseWebAction {
    /**
     * Kept in fields, but used only within one jsbridge call.
     */
    private String title;
    private boolean isMatrix;

    @Override
    public boolean cordova(JSONArray args, CordovaCallback jsbCallback)
            throws JSONException {
        return false;
    }
    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        // Expected shape is [[url, ...], title, type]; getJSONArray throws JSONException when the
        // key is missing.
        JSONArray arrays = new JSONObject(jsonStr).getJSONArray("getInterfaceInfo");
        if (arrays != null) {
            JSONArray array = arrays.optJSONArray(0);
            String[] imgUrl = new String[array.length()];

            // Copies the URLs in order into the String array that the Bundle carries.
            for (int i = 0; i < array.length(); i++) {

                imgUrl[i] = array.getString(i);
            }

            title = arrays.getString(1);
            int MatrixType = arrays.getInt(2);

            // Only type 1 sets the flag passed as "force_close_closedBt"; any other integer clears
            // it.
            if (1 == MatrixType)
                isMatrix = true;
            else 
                isMatrix = false;

            Class<?> showImageViewFragment = WinJSBridgeHelper.getShowImageViewFragment();

            // Without a viewer class from WinJSBridgeHelper nothing opens, and the call still
            // returns true.
            if (showImageViewFragment != null) {
                Intent intent = new Intent(mActivity , showImageViewFragment);
                Bundle bundle = new Bundle();
                bundle.putString("contenttitle", title);
                bundle.putStringArray("content_image_url", imgUrl);
                bundle.putBoolean("force_close_closedBt", isMatrix);
                intent.putExtras(bundle);
                NaviEngine.doJumpForward(mActivity, intent);
            }

        }

        return true;
    }
}

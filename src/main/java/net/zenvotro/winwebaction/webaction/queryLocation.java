/*
 * Opens the map helper's location screen from a JSBridge call, passing latitude, longitude, radius
 * and keyword from the argument array as string extras. Nothing opens when that screen's class is
 * null. The Cordova entry does nothing and returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class queryLocation extends BaseWebAction {

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        JSONObject joData = new JSONObject(json);
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        // All four elements must be present, or getString throws JSONException. The values are
        // passed on as strings without parsing, so checking their format is left to the receiving
        // screen.
        String Latitude = jaValue.getString(0);
        String Longitude = jaValue.getString(1);
        String radius = jaValue.getString(2);
        String keyword = jaValue.getString(3);
        Class<?> cls = BaiduMapHelper.getLocationMapFragment();
        if(cls!=null) {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtra("Latitude", Latitude);
            intent.putExtra("Longitude", Longitude);
            intent.putExtra("radius", radius);
            intent.putExtra("keyword", keyword);
            NaviEngine.doJumpForwardFinish(mActivity, intent);
        }
        return true;
    }

    @Override
    public boolean cordova(org.json.JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

}

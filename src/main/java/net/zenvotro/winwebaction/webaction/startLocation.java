/*
 * Both Cordova and jsbridge calls ignore their arguments, open the map fragment class supplied by
 * BaiduMapHelper through NaviEngine.doJumpForwardFinish, and report the call as handled.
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

public class startLocation extends BaseWebAction {
    
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovaCallback)
            throws JSONException {
        
        startLocation();
        return true;
    }
    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        
        startLocation();
        return true;
    }
    
    /**
     * If BaiduMapHelper supplies no class, nothing happens.
     */
    private void startLocation() {
        
        Class<?> cls = BaiduMapHelper.getStartMapFragment();
        if(cls != null) {
            Intent intent = new Intent(mActivity, cls);
            NaviEngine.doJumpForwardFinish(mActivity, intent);
        }
    }
}

/*
 * Web action that answers a Cordova call with the login state and sends logged-out users to the
 * login screen instead.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class testUserLogin extends BaseWebAction{
    
    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback) throws JSONException {
        // When logged out, NaviEngine.doJumpToLogin is called with 0 and no Cordova callback is
        // made; when logged in, the stored mCordovaCallback receives {"islogin":"true"}, with the
        // value as a string.
        if(!WinUserManagerHelper.getUserManager(mActivity).isLogin())
        {
            NaviEngine.doJumpToLogin(mActivity, 0);
        }else{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("islogin", "true");
            mCordovaCallback.success(jsonObject);
        }
        
        return true;
    }

    /**
     * Returning false leaves jsbridge calls unhandled.
     */
    @Override
    public boolean jsbridge(String webActionInvoke, CallBackFunction jsbridgecallback) throws Exception {
        
        return false;
    }
    


}

/*
 * Logs the current user in again with the stored user name and password, then saves channel and
 * counterQuantity in the "config" shared preferences and stores the response's customer array
 * through the user manager. Both entry points start the login and answer the page at once, before
 * the login result arrives, so the page hears nothing about success or failure.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Context;
import android.content.SharedPreferences;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class syncUserAccount extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray args, CordovaCallback jsbCallback) throws JSONException {
        syncUserAccount();
        jsbCallback.success();
        return true;
    }
    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback) throws Exception {
        syncUserAccount();
        jsbCallback.onCallBack("");
        return true;
    }
    
    /**
     * The password is trimmed; a 32-character value is sent as it is, and any other length is
     * first hashed with UtilsPassword.hashString. Missing user info or a missing password gives an
     * empty string.
     */
    private void syncUserAccount() {
        final IWinUserManager manager = WinUserManagerHelper.getUserManager(mActivity);
        IWinUserInfo currentInfo = manager.getUserInfo();
        String password = currentInfo != null ? currentInfo.getString("password") : null;
        
        if (password != null) {
            password = password.trim();
            if (password.length() != 32) {
                password = UtilsPassword.hashString(password);
            }
        } else {
            password = "";
        }
        
        // User info is read again here; with none, no login request is sent.
        IWinUserInfo userInfo = manager.getUserInfo();
        if (userInfo != null) {
            manager.login102(userInfo.getString("userName"), password, 
                    new IRequestListener() {
                @Override
                public void onUserRequestResult(Response resp, String tag, Object object) {
                    // Only responses with mError 0 are processed; other results are dropped.
                    if (resp.mError == 0) {
                        try {
                            JSONObject respJsonObj = new JSONObject(resp.mContent);
                            // getString throws JSONException if either key is missing; the catch
                            // then logs it, and nothing is saved, customer data included.
                            String channel = respJsonObj.getString("channel");
                            String counter = respJsonObj.getString("counterQuantity");
                            
                            SharedPreferences preferences = mActivity.getSharedPreferences("config", 
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("channel", channel);
                            editor.putString("counterQuantity", counter);
                            // apply writes the preferences asynchronously.
                            editor.apply();
                            
                            // The customer array is optional; when present it is saved as JSON
                            // array text.
                            if (respJsonObj.has("customer")) {
                                JSONArray array2json = respJsonObj.getJSONArray("customer");
                                
                                manager.save(mActivity, array2json.toString());
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Cordova plugin for the About page that handles actions sent from the page's script. execute
 * first offers each action to WinBasePlugin.executeAction and handles it here only if that returns
 * false. "version" records a statistics click, and "getversion" sends the app's version name back
 * through the callback. Three more actions are accepted with no effect, and any other action is
 * reported as not handled. The activity kept in initialize is what the statistics call uses.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.winlog.WinLog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 关于界面的插件类
 */
public class AboutPlugin extends WinBasePlugin {

    private static final String TAG = AboutPlugin.class.getSimpleName();
    private static final String GETVERSION = "getversion";
    private static final String VERSION = "version";
    private static final String USERAGREEMENT = "useragreement";
    private static final String WINCHANNELTXT = "winchanneltxt";
    private static final String WINCHANNELICON = "winchannelicon";
    private Activity mActivity;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Kept for the statistics call in onVersionClick.
        mActivity = cordova.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean acted = true;

        WinLog.t("execute action=" + action + ",args=" + args.toString());

        if (!super.executeAction(this, action, args, callbackContext)) {
            if (action.equals(VERSION)) {
                onVersionClick();
            } else if (action.equals(GETVERSION)) {
                // The version string goes to the JavaScript caller as the success result.
                callbackContext.success(getVersion());
            } else if (action.equals(USERAGREEMENT)) {

            } else if (action.equals(WINCHANNELTXT)) {

            } else if (action.equals(WINCHANNELICON)) {

            } else {
                // Returning false tells Cordova the action is unknown to this plugin.
                acted = false;
            }
        }
        return acted;
    }

    public String getVersion() {
        String pkName = WinBase.getApplicationContext().getPackageName();
        // This default is returned if the package lookup fails.
        String versionName = "1.0.0";
        PackageManager pm = WinBase.getApplicationContext().getPackageManager();
        try {
            // Flags of 0 request only the basic package info, which already includes versionName.
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            WinLog.e(e);
        }
        return versionName;
    }

    public void onVersionClick() {
        WinStatHelper.getInstance().addClickEvent(mActivity, "FC-7000-ClickVer", WinCRMConstant.getFCDescription("FC-7000-ClickVer"));
    }

}

/*
 * Starts a share from a Cordova call and reports success back to the page. cordova stores the
 * second argument in TempData, registers a local receiver for SHARE_SUCCESS and starts the share.
 * When that broadcast arrives, the receiver sends {"isshared":"true"} through mCordovaCallback and
 * unregisters itself. The jsbridge path is not handled and returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareContent extends BaseWebAction {

    @Override
    public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
        return false;
    }

    @Override
    public boolean cordova(final JSONArray args, CordovaCallback cordovacallback) throws JSONException {
        // At least two arguments are needed: index 0 is the content given to WinShareSDKHelper,
        // and index 1 is stored in TempData. With fewer, nothing happens, but true is still
        // returned.
        if (args != null && args.length() > 1) {
            final String shareContent = args.get(0).toString();
            final String couponId = args.get(1).toString();
            TempData.put("mmbr.file.md5", couponId);

            IntentFilter ifr = new IntentFilter("SHARE_SUCCESS");
            // Unregistering before registering means a repeated share call before any success
            // still leaves one registration, so one SHARE_SUCCESS produces one callback.
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);

            WinShareSDKHelper.startShare(mActivity, shareContent);
        }

        return true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals("SHARE_SUCCESS", intent.getAction())) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("isshared", "true");
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }

                    // The reply goes to the base-class field mCordovaCallback, not to the
                    // cordovacallback parameter of cordova. After the first success the receiver
                    // unregisters itself, so later broadcasts are ignored until the next share
                    // call.
                    mCordovaCallback.success(json);

                    LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
                }
            }
        }
    };
}

/*
 * Collects device details for the web page and returns them as one JSON object through the JS
 * bridge callback. The details are the OS release, manufacturer, model, screen size, device id and
 * network type. The Cordova path returns false.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.winbase.utils.UtilsNetwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getDeviceInfo extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray data, CordovaCallback callback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        String version = Build.VERSION.RELEASE;// 版本号
        String device = Build.MANUFACTURER;//设备厂商
        String mobileinfo = Build.MODEL;
        // Screen size is written as "width*height" from the default display, for example
        // "1080*1920".
        String canvas = display.getWidth() + "*" + display.getHeight();
        // The device id comes from the telephony service, so what it returns depends on the device
        // and the app's phone permissions.
        String deviceId = tm.getDeviceId();
        String networkType = UtilsNetwork.getNetworkType(mActivity);
        // The keys here are the field names that the web page reads from the JSON reply.
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("version", version);
        jsonobj.put("device", device);
        jsonobj.put("mobileinfo", mobileinfo);
        jsonobj.put("canvas", canvas);
        jsonobj.put("deviceId", deviceId);
        jsonobj.put("networkType", networkType);
        callback.onCallBack(jsonobj.toString());
        return true;
    }

}

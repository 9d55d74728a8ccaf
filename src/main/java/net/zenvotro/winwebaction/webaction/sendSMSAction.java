/*
 * Opens the device's messaging app with a recipient and message prefilled from a JS bridge call;
 * the user sends it, and no callback is invoked.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.net.Uri;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：发送某个短信接口
 */
public class sendSMSAction extends BaseWebAction {

    @Override
    public boolean cordova(JSONArray data, CordovaCallback cordovacallback) throws JSONException {
        return false;
    }

    @Override
    public boolean jsbridge(String data,
            CallBackFunction jsbridgecallback)
                    throws Exception {
        JSONObject sendSMSInfo = new JSONObject(data);
        JSONArray args = sendSMSInfo.getJSONArray("getInterfaceInfo");
        // getInterfaceInfo holds [number, body]; e.g. ["123", "hi"] yields the URI smsto:123 with
        // sms_body hi.
        String moblie = args.getString(0);
        String content = args.getString(1);
        Intent i = new Intent();
        // SENDTO with an smsto: URI targets messaging apps only; sms_body supplies the draft text.
        i.setAction("android.intent.action.SENDTO");
        i.setData(Uri.parse("smsto:" + moblie));
        i.putExtra("sms_body", content);
        mActivity.startActivity(i);
        return true;
    }
}

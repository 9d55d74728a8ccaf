/*
 * Sends the location last reported by BaiduMapHelper back to the page as a JSON object holding
 * longitude, latitude and city, through the Cordova callback; the jsbridge entry returns false and
 * sends nothing.
 */
package net.zenvotro.winwebaction.webaction;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getPosition extends BaseWebAction {
	@Override
	public boolean cordova(JSONArray js,CordovaCallback cordovacallback) throws JSONException {
		JSONObject jsBasicGeo = new JSONObject();
        double longitude = BaiduMapHelper.getLongitude();
        double latitude = BaiduMapHelper.getLatitude();
        jsBasicGeo.put("longitude", longitude);
        jsBasicGeo.put("latitude", latitude);
        String city = BaiduMapHelper.getCity();
        // A null city becomes "" so the "city" key is always present; the coordinates are doubles
        // and are sent as they are, with no check for a missing fix.
        if (city == null)
            city = "";
        jsBasicGeo.put("city", city);
        cordovacallback.success(jsBasicGeo);
		return true;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction jsbridgecallback) throws Exception {
		return false;
	}
}

/*
 * Builds the request for protocol id 1003, storing the code and the inherited PID in the
 * constructor and serialising the code under poiCode in getRequestInfo.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求用户注册
 */
public class WinProtocol1003 extends WinProtocolBase {
	private static final String POICODE = "poiCode";

	private String mPoicode;

	public WinProtocol1003(Context c, String poiCode) {
		super(c);
		PID = 1003;
		mPoicode = poiCode;
	}

	@Override
	public void onResult(int id, Response response, String originalData) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json removes the key when the value is null, giving {}; any JSONException is
			// logged and the object is returned as built.
			jsonObject.put(POICODE, mPoicode);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

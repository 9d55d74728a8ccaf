/*
 * Builds the request for protocol id 1001: the constructor stores the code and sets the inherited
 * PID, and getRequestInfo serialises it as a one-key JSON object under poiCode.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取OTA商家基础信息
 */
public class WinProtocol1001 extends WinProtocolBase {
	private static final String POICODE = "poiCode";

	private String mPoiCode;

	public WinProtocol1001(Context c, String poiCode) {
		super(c);
		PID = 1001;
		mPoiCode = poiCode;
	}

	@Override
	public void onResult(int id, Response response, String originalData) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// In org.json, putting a null value removes the key, so a null code serialises as {};
			// a JSONException is only logged and the object is still returned.
			jsonObject.put(POICODE, mPoiCode);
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

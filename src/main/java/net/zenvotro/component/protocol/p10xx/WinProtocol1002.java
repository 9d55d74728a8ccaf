/*
 * Builds the request for protocol id 1002 from a single code, sent by getRequestInfo as a one-key
 * JSON object under poiCode.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改OTA商家状态
 */
public class WinProtocol1002 extends WinProtocolBase {
	private static final String POICODE = "poiCode";

	private String mPoiCode;

	public WinProtocol1002(Context c, String poiCode) {
		super(c);
		PID = 1002;
		mPoiCode = poiCode;
	}

	@Override
	public void onResult(int id, Response response, String originalData) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null code leaves the key out and gives {}; a JSONException is logged rather than
			// thrown, so serialisation still proceeds.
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

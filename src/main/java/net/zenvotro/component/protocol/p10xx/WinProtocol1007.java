/*
 * Builds the request for protocol id 1007, serialising the apply code given to the constructor as
 * a one-key JSON object under applyCode.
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
public class WinProtocol1007 extends WinProtocolBase {
	private static final String APPLYCODE = "applyCode";

	private String mApplyCode;

	public WinProtocol1007(Context c, String applyCode) {
		super(c);
		PID = 1007;
		mApplyCode = applyCode;
	}

	@Override
	public void onResult(int id, Response response, String originalData) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null apply code removes the key and yields {}; a JSONException is logged and the
			// object is still serialised.
			jsonObject.put(APPLYCODE, mApplyCode);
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

/*
 * Builds the request body for protocol 1104 as JSON with the user id and red package id passed to
 * the constructor; the reply is not handled in onResult.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1104 extends WinProtocolBase {

	private String mUserId;
	private String mRedPackageId;
	public WinProtocol1104(Context context, String userId, String redPackageId) {
		super(context);
		PID = 1104;
		mUserId = userId;
		mRedPackageId = redPackageId;
	}

	@Override
	public void onResult(int type, Response response, String message) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		// If the first put throws, redPackageId is never added, yet the object is still returned
		// as text.
		try {
			jsonObject.put("userId", mUserId);
			jsonObject.put("redPackageId", mRedPackageId);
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

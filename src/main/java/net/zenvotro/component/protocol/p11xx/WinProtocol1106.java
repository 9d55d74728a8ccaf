/*
 * Builds the request body for protocol 1106 as JSON with the red package id and the user id from
 * the constructor; onResult is empty.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1106 extends WinProtocolBase {
	private String mRedPackageId;
	private String mUserId;

	public WinProtocol1106(Context context, String redPackageId, String userId) {
		super(context);
		PID = 1106;
		mRedPackageId = redPackageId;
		mUserId = userId;
	}

	@Override
	public void onResult(int type, Response response, String message) {
	
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		// Protocol 1104 sends the same two keys, but its constructor takes the user id first while
		// this one takes the red package id first, so argument order differs between the two.
		try {
			jsonObject.put("redPackageId", mRedPackageId);
			jsonObject.put("userId", mUserId);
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

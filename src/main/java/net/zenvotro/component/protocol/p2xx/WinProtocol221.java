/*
 * Sends protocol 221 with only the user id in the body. The reply is ignored by the empty
 * onResult.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol221 extends WinProtocolBase {
	
	private String mUserId;
	
	public WinProtocol221(Context context, String userid) {
		super(context);
		PID = 221;
		mUserId = userid;
	}

	@Override
	public void onResult(int type, Response response, String msg) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			// A null user id removes the key, leaving "{}" as the body.
			json.put("userid", mUserId);
		} catch (JSONException ex) {
			WinLog.e(ex);
		}
		return json.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

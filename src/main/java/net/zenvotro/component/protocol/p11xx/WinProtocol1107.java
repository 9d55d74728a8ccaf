/*
 * Builds the request body for protocol 1107 from an account and a time string, sent under the keys
 * accid and splitTime; onResult ignores the reply.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1107 extends WinProtocolBase {

	private String mAccountId;
	private String mCurrentTime;
	public WinProtocol1107(Context context, String account, String currentTime) {
		super(context);
		PID = 1107;
		mAccountId = account;
		mCurrentTime = currentTime;
	}

	@Override
	public void onResult(int type, Response response, String message) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("accid", mAccountId);
			jsonObject.put("splitTime", mCurrentTime);
		} catch (JSONException e) {
			// Errors here go to WinLog.t, not WinLog.e as in protocols 1101 to 1106, and the
			// method still returns whatever was put.
			WinLog.t(e);
		}
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

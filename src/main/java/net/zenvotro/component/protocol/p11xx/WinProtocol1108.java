/*
 * Builds the request body for protocol 1108: a JSON object whose accid key holds the account
 * passed to the constructor; onResult is empty.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1108 extends WinProtocolBase {

	private String mAccountId;
	public WinProtocol1108(Context context, String account) {
		super(context);
		PID = 1108;
		mAccountId = account;
	}

	@Override
	public void onResult(int type, Response response, String message) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The key is accid, not userId; a null account yields {}.
			jsonObject.put("accid", mAccountId);
		} catch (JSONException e) {
			WinLog.t(e);
		}
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		// Every protocol class shown here returns type 1.
		return 1;
	}
}

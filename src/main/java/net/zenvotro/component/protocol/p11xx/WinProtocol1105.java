/*
 * Builds the request body for protocol 1105, a JSON object with only the red package id given to
 * the constructor; onResult does nothing.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1105 extends WinProtocolBase {

	private String mRedPackageId;
	public WinProtocol1105(Context context, String redPackageId) {
		super(context);
		PID = 1105;
		mRedPackageId = redPackageId;
	}

	@Override
	public void onResult(int type, Response response, String message) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null id makes org.json leave the key out, so the body becomes {}.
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

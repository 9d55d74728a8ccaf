/*
 * Sends protocol 656 with a body that holds only the customer id given to the constructor; this
 * class does not read the reply.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付
 * 
 *
 */
public class WinProtocol656 extends WinProtocolBase {


	private String mCustomerId;

	public WinProtocol656(Context context, String customerId) {
		super(context);
		PID = 656;
		mCustomerId = customerId;
	}

	@Override
	public String getRequestInfo() {
		JSONObject requestJson = new JSONObject();
		try {
			// The key is lower-case "customerid". org.json drops a key whose value is null, so a
			// null id gives {}.
			requestJson.put("customerid", mCustomerId);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return requestJson.toString();
	}

	@Override
	public void onResult(int statusCode, Response response, String sourceInfo) {

	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

/*
 * Builds the protocol 1212 request body, a JSON object with the user id and store id of the given
 * M1212Request. The response callback is empty.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1212Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1212 extends WinProtocolBase {
	
	private M1212Request mRequest = null;

	public WinProtocol1212(Context context, M1212Request request) {
		super(context);
		PID = 1212;
		mRequest = request;
	}

	@Override
	public void onResult(int taskId, Response response, String requestInfo) {

	}

	@Override
	public String getRequestInfo() {
		// mRequest must be non-null. A null getter value leaves that key out, and a failed put is
		// logged while the body built so far is still returned.
		JSONObject mJSONObject = new JSONObject();

		try {
			mJSONObject.put("userId", mRequest.getUserId());
			mJSONObject.put("storeId", mRequest.getStoreId());
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return mJSONObject.toString();
	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}
}

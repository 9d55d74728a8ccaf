/*
 * Builds the request body for protocol 1201, a JSON object with the user id and mobile number from
 * the M1201Request passed in. onResult ignores the response.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1201Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1201 extends WinProtocolBase {
	
	private M1201Request mRequest = null;
	
	private static final String USERID = "userId";
	public static final String MOBILE = "mobile";
	
	public WinProtocol1201(Context context, M1201Request request) {
		super(context);
			
		mRequest = request;
		
		PID = 1201;
	}

	@Override
	public void onResult(int taskId, Response response,
			String requestInfo) {
		
	}

	@Override
	public String getRequestInfo() {
		
		// mRequest must be non-null here. A null getter value makes put drop that key. On a
		// JSONException the error is logged and the keys already added are still returned.
		JSONObject mJSONObject = new JSONObject();
		
		try {
			mJSONObject.put(USERID, mRequest.getUserId());
			mJSONObject.put(MOBILE, mRequest.getMobile());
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

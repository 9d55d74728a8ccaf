/*
 * Builds the request body for protocol 1211 from an M1211Request: the user id, a keyword and the
 * coordinates, serialized as a JSON string. onResult ignores the response.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1211Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1211 extends WinProtocolBase {
	
	private M1211Request mRequest = null;
		
	public WinProtocol1211(Context context, M1211Request request) {
		super(context);
			
		mRequest = request;
		
		PID = 1211;
	}

	@Override
	public void onResult(int taskId, Response response,
			String requestInfo) {
		
	}

	@Override
	public String getRequestInfo() {
		
		JSONObject mJSONObject = new JSONObject();
		
		try {
			
			mJSONObject.put("userId", mRequest.getUserId());
			// The keyword is sent under the key poiName.
			mJSONObject.put("poiName", mRequest.getKeyWord());
			// If latitude or longitude is a double that is NaN or infinite, put throws. The error
			// is then logged and the later keys are missing from the body.
			mJSONObject.put("latitude", mRequest.getLatitude());
			mJSONObject.put("longitude", mRequest.getLongitude());
			
			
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

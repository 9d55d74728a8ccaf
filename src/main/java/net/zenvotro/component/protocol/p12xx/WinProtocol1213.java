/*
 * Builds the protocol 1213 request body from an M1213Request: user id, type, page number and page
 * size, keyed by the constants below. onResult does nothing with the response.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1213Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1213 extends WinProtocolBase {
	private M1213Request mRequest;

	private static final String USER_ID = "userId";
	private static final String TYPE = "type";
	private static final String PAGENO = "pageNo";
	private static final String PAGESIZE = "pageSize";

	public WinProtocol1213(Context context, M1213Request request) {
		super(context);
		this.mRequest = request;
		PID = 1213;
	}

	@Override
	public void onResult(int taskId, Response response, String requestInfo) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(USER_ID, mRequest.getUserId());
			mJSONObject.put(TYPE, mRequest.getType());
			mJSONObject.put(PAGENO, mRequest.getPageNo());
			mJSONObject.put(PAGESIZE, mRequest.getPageSize());
		} catch (JSONException e) {
			// Unlike protocols 1201, 1202, 1211 and 1212, this prints the stack trace instead of
			// using WinLog. The keys put before the failure stay in the returned string.
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

/*
 * Builds the protocol 1214 request body from an M1214Request: the user id, task id and store id,
 * written as a JSON string. onResult ignores the response.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1214Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1214 extends WinProtocolBase {
	private M1214Request mRequest;

	private static final String USERID = "userId";
	private static final String TASKID = "taskId";
	private static final String STOREID = "storeId";

	public WinProtocol1214(Context context, M1214Request request) {
		super(context);
		PID = 1214;
		this.mRequest = request;
	}

	@Override
	public void onResult(int taskId, Response response, String requestInfo) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject mJSONObject = new JSONObject();
		try {
			mJSONObject.put(USERID, mRequest.getUserId());
			// This task id comes from the request object and is separate from the taskId parameter
			// of onResult.
			mJSONObject.put(TASKID, mRequest.getTaskId());
			mJSONObject.put(STOREID, mRequest.getStoreId());
		} catch (JSONException e) {
			// A JSONException is printed, and the partial body is still returned.
			e.printStackTrace();
		}
		return mJSONObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

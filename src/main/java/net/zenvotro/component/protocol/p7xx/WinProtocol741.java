/*
 * Builds the protocol 741 request body from an M741Request: customer id, order number, activity id
 * and status, plus a fixed isNew flag of "1". The result callback is left empty.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M741Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol741 extends WinProtocolBase {
	private M741Request mRequest;

	public WinProtocol741(Context context, M741Request request) {
		super(context);
		PID = 741;
		this.mRequest = request;
	}

	public void onResult(int pid, Response response, String uuid) {
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		// Without a request nothing is added, so the body serialises to "{}".
		if (mRequest != null) {
			try {
				json.put("customerId", mRequest.getCustomerId());
				json.put("orderNo", mRequest.getOrderNo());
				json.put("activityId", mRequest.getActivityId());
				json.put("status", mRequest.getStatus());
				json.put("isNew", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return json.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

/*
 * Requests protocol 663 for the order held in an M663Request. The constructor sets the request's
 * orderVersion to "newOrder" before anything is sent. This changes the caller's object, and the
 * body carries that version along with orderNo, lat and lon.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.component.protocol.p6xx.model.M663Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取当前订单地址
 *
 *
 */
public class WinProtocol663 extends WinProtocolBase {

    private M663Request mRequest;
	public WinProtocol663(Context context, M663Request request) {
		super(context);
		PID = 663;
        mRequest = request;
        mRequest.setOrderVersion("newOrder");
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

    @Override
	public String getRequestInfo() {
		JSONObject object = new JSONObject();
		try {
			if (mRequest != null) {
				object.put("orderNo", mRequest.getOrderNo());
				object.put("orderVersion", mRequest.getOrderVersion());
				// Coordinates are put without checks. In org.json a null value removes the key
				// instead of writing null.
				object.put("lat", mRequest.getLat());
				object.put("lon", mRequest.getLon());
			}
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return object.toString();
	}

	@Override
	public void onResult(int statusCode, Response response, String sourceInfo) {

	}



}

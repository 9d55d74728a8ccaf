/*
 * Builds the protocol 222 body from an M22XBrandRequest. User id, query type, time type and page
 * are always put. Start date, end date and area code are added only when non-empty. The empty
 * onResult keeps nothing from the reply.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p2xx.modle.M22XBrandRequest;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol222 extends WinProtocolBase {
	
	private M22XBrandRequest mRequest;
	
	public WinProtocol222(Context context, M22XBrandRequest request) {
		super(context);
		PID = 222;
		mRequest = request;
	}

	@Override
	public void onResult(int type, Response response, String msg) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", mRequest.getUserId());
			json.put("queryType", mRequest.getQueryType());
			json.put("timeType", mRequest.getTimeType());
			// TextUtils.isEmpty is true for both null and "", so a blank date leaves the key out
			// instead of sending an empty string.
			if (!TextUtils.isEmpty(mRequest.getStartDate())) {
				json.put("startDate", mRequest.getStartDate());
			}
			if (!TextUtils.isEmpty(mRequest.getEndDate())) {
				json.put("endDate", mRequest.getEndDate());
			}
			if (!TextUtils.isEmpty(mRequest.getAreaCode())) {
				json.put("areaCode", mRequest.getAreaCode());
			}
			// Put after the optional keys. An exception from an earlier put is caught, so the page
			// is then missing from the body.
			json.put("page", mRequest.getPage());
		} catch (JSONException ex) {
			WinLog.e(ex);
		}
		return json.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

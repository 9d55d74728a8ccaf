/*
 * Builds the protocol 223 body from an M22XBrandRequest. It puts the user id, query type and page,
 * plus start date, end date and area code when they are non-empty. Unlike protocol 222, no time
 * type is sent, and the empty onResult keeps nothing.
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

public class WinProtocol223 extends WinProtocolBase {

	private M22XBrandRequest mRequest;

	public WinProtocol223(Context context, M22XBrandRequest request) {
		super(context);
		PID = 223;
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
			// isEmpty covers null and "", so for example an empty end date with a set start date
			// sends only "startDate".
			if (!TextUtils.isEmpty(mRequest.getStartDate())) {
				json.put("startDate", mRequest.getStartDate());
			}
			if (!TextUtils.isEmpty(mRequest.getEndDate())) {
				json.put("endDate", mRequest.getEndDate());
			}
			if (!TextUtils.isEmpty(mRequest.getAreaCode())) {
				json.put("areaCode", mRequest.getAreaCode());
			}
			// A JSONException from any put is logged and the partly built body is still returned.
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

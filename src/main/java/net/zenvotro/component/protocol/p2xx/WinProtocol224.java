/*
 * Builds the protocol 224 body from an M22XBrandRequest. It puts the user id, query type and page,
 * and adds srId, start date, end date and area code only when each is non-empty. The reply is
 * ignored by the empty onResult.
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

public class WinProtocol224 extends WinProtocolBase {

	private M22XBrandRequest mRequest;

	public WinProtocol224(Context context, M22XBrandRequest request) {
		super(context);
		PID = 224;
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
			// srId is sent only when non-empty, so a null or "" value leaves the key out.
			if (!TextUtils.isEmpty(mRequest.getSrId())) {
				json.put("srId", mRequest.getSrId());
			}
			if (!TextUtils.isEmpty(mRequest.getStartDate())) {
				json.put("startDate", mRequest.getStartDate());
			}
			if (!TextUtils.isEmpty(mRequest.getEndDate())) {
				json.put("endDate", mRequest.getEndDate());
			}
			if (!TextUtils.isEmpty(mRequest.getAreaCode())) {
				json.put("areaCode", mRequest.getAreaCode());
			}
			// Always put. A null page from the request drops the key, since put with null removes
			// it.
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

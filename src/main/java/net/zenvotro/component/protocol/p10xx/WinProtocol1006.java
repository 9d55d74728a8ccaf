/*
 * Builds the request for protocol id 1006 from an M1006Request, copying its poi code, billing type
 * and audit id into a JSON object that getRequestInfo serialises.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.component.protocol.p10xx.model.M1006Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端提交查询订单
 */
public class WinProtocol1006 extends WinProtocolBase {
	private static final String POICODE = "poiCode";
	private static final String BILLINGTYPE = "billingType";
	private static final String PROD_AUDIT_ID = "auditId";
	
	private M1006Request mRequest;
	public WinProtocol1006(Context c, M1006Request request) {
		super(c);
		PID = 1006;
		mRequest = request;
	}
	
	/**
	 * Fields are added in a fixed order inside one try block; a JSONException is logged and the
	 * partly filled object is returned. A getter returning null leaves its key out.
	 */
	private JSONObject requestToJson(M1006Request request) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(POICODE, request.getPoiCode());
			jsonObject.put(BILLINGTYPE, request.getBillingType());
			jsonObject.put(PROD_AUDIT_ID, request.getAuditId());
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return jsonObject;
	}

	@Override
	public void onResult(int id, Response response, String originalData) {
		
	}

	@Override
	public String getRequestInfo() {
		// Built fresh from mRequest on every call instead of cached, so the body matches the
		// request object's current values.
		JSONObject jsonObject = requestToJson(mRequest);
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

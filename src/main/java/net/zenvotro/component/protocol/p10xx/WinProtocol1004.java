/*
 * Builds the request for protocol id 1004 from an M1004Request. requestToJson copies its poi code,
 * amount, sender, mailing, billing and audit fields under fixed keys and adds its ids as a JSON
 * array. getRequestInfo rebuilds and serialises that object on every call.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.component.protocol.p10xx.model.M1004Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交快递单申请
 */
public class WinProtocol1004 extends WinProtocolBase {
	private static final String POICODE = "poiCode";
	private static final String BILLINGTYPE = "billingType";
	private static final String BILLINGITEM = "billingItem";
	private static final String IDS = "ids";
	private static final String PROD_AUDIT_ID = "auditId";
	private static final String ADDRESSER = "addresser";
	private static final String ADDRESSERPHONE = "addresserPhone";
	private static final String MAILINGADDRESS = "mailingAddress";
	private static final String MAILINGAREA = "mailingArea";
	private static final String BILLINGAMOUNT = "billingAmount";

	private M1004Request mRequest;
	public WinProtocol1004(Context c, M1004Request request) {
		super(c);
		PID = 1004;
		mRequest = request;
	}
	
	/**
	 * All puts share one try block, so a JSONException stops the copying at that field; the error
	 * is logged and the keys already added are still returned.
	 */
	private JSONObject requestToJson(M1004Request request) {
		JSONObject jsonObject = new JSONObject();
		try {
			// In org.json, putting a null value removes the key instead of storing null, so a
			// getter that returns null leaves its key out of the body.
			jsonObject.put(POICODE, request.getPoiCode());
			jsonObject.put(BILLINGAMOUNT, request.getBillingAmount());
			jsonObject.put(ADDRESSER, request.getAddresser());
			jsonObject.put(ADDRESSERPHONE, request.getAddresserPhone());
			jsonObject.put(MAILINGAREA, request.getMailingArea());
			jsonObject.put(MAILINGADDRESS, request.getMailingAddress());
			jsonObject.put(BILLINGITEM, request.getBillingItem());
			jsonObject.put(BILLINGTYPE, request.getBillingType());
			jsonObject.put(PROD_AUDIT_ID, request.getAuditId());
			// putOpt skips only a null name or value, and the array here is freshly built, so ids
			// is present unless building it throws first.
			JSONArray jsonArray = new JSONArray(request.getIds());
			jsonObject.putOpt(IDS, jsonArray);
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
		// Rebuilt from mRequest on each call, so the body reflects the request object's state at
		// the time of the call.
		JSONObject jsonObject = requestToJson(mRequest);
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

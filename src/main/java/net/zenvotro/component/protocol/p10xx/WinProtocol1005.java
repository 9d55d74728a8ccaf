/*
 * Builds the request for protocol id 1005 from an M1005Request, sending only its apply code and
 * audit id as a JSON object.
 */
package net.zenvotro.component.protocol.p10xx;

import android.content.Context;

import net.zenvotro.component.protocol.p10xx.model.M1005Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改提交
 */
public class WinProtocol1005 extends WinProtocolBase {
	private static final String APPLYCODE = "applyCode";
	private static final String PROD_AUDIT_ID = "auditId";

	private M1005Request mRequest;
	public WinProtocol1005(Context c, M1005Request request) {
		super(c);
		PID = 1005;
		mRequest = request;
	}
	
	/**
	 * Both puts share one try block: if the first throws, the audit id is left out too, and the
	 * error is only logged. A null value drops its key.
	 */
	private JSONObject requestToJson(M1005Request request) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(APPLYCODE, request.getApplyCode());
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
		// Rebuilt from mRequest each time, so later changes to the request object appear in the
		// next body.
		JSONObject jsonObject = requestToJson(mRequest);
		return jsonObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

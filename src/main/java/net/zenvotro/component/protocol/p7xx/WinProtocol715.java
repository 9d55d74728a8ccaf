/*
 * Builds protocol 715's body, a single prodId taken from an M715Request.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol715 extends WinProtocolBase {

	private M715Request mRequest;
	
	
	/**
	 * This constructor leaves mRequest null. getRequestInfo reads it without a check, so callers
	 * need the two-argument form.
	 */
	public WinProtocol715(Context context) {
		super(context);

		PID = 715;
	}
	
	public WinProtocol715(Context context,M715Request request) {
		super(context);

		PID = 715;
		mRequest=request;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

	@Override
	public void onResult(int protocolId, Response response, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject object=new JSONObject();
		
		try {
			// The value comes from getProId but is sent under the key prodId.
			object.put("prodId", mRequest.getProId());
		} catch (JSONException e) {
			// The error is logged and "{}" is returned.
			WinLog.e(e);
		}
		return object.toString();
	}

	
}

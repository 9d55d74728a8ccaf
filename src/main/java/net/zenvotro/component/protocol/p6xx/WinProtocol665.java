/*
 * Builds the protocol 665 request from an M665Request, sending customerId and payMethods; a null
 * request gives {}. PAYMENT_CLOSE and PAYMENT_OPEN are the strings "0" and "1", exposed for
 * callers and not read in this class.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.component.protocol.p6xx.model.M665Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付设置
 *
 *
 */
public class WinProtocol665 extends WinProtocolBase {


    public static final String PAYMENT_CLOSE = "0";
    public static final String PAYMENT_OPEN = "1";
    private M665Request mRequest;

	public WinProtocol665(Context context, M665Request request) {
		super(context);
		PID = 665;
        mRequest = request;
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
				object.put("customerId", mRequest.getCustomerId());
                // put accepts any JSON-compatible value, so the type returned by getPayMethods
                // decides how payMethods is serialised.
                object.put("payMethods", mRequest.getPayMethods());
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

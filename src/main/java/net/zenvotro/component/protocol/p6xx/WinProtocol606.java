/*
 * Builds the request body for protocol 606: the order string given to the constructor is parsed
 * and nested as a JSON object under "order", next to the payment code under "PaymentCode".
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付
 *
 *
 */
public class WinProtocol606 extends WinProtocolBase {


	private String mOrder;
	private String mPayPsd;

	public WinProtocol606(Context context, String order, String payPsd) {
		super(context);
		PID = 606;
		mOrder = order;
		mPayPsd = payPsd;
	}

	@Override
	public String getRequestInfo() {
		JSONObject object = new JSONObject();
		try {
			// The order string is parsed here. A malformed string throws before PaymentCode is
			// added, so the body is sent as {}.
			object.put("order", new JSONObject(mOrder));
			object.put("PaymentCode", mPayPsd);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return object.toString();
	}

	@Override
	public void onResult(int error, Response response, String sourceInfo) {

	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

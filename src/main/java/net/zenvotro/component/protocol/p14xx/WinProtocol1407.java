/*
 * Builds request 1407, whose JSON body carries only the order number taken from the request model.
 */
package net.zenvotro.component.protocol.p14xx;

import android.content.Context;

import net.zenvotro.component.protocol.p14xx.model.M1407Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1407 extends WinProtocolBase {

	private static final String S_ORDERID = "orderNo";
	
	private M1407Request mRequest;
	
	public WinProtocol1407(Context context, M1407Request requestInfo) {
		super(context);
		// 协议号
		PID = 1407;
		this.mRequest = requestInfo;
	}

	@Override
	public void onResult(int iErrorCode, Response response, String sProtocolInfo) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonRequest = new JSONObject();
		// With no request, or with a null order id, the body is the empty object {}.
		if(mRequest != null){
			try {
				jsonRequest.put(S_ORDERID, mRequest.getOrderId());
			} catch (JSONException e) {
				// Whatever was put before the error is kept and returned as text.
				e.printStackTrace();
			}
		}
		return jsonRequest.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

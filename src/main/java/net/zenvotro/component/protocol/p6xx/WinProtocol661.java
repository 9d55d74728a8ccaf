/*
 * Builds the protocol 661 request from one of two sources set by the constructors: an M661Request,
 * which can also carry coordinates, or four separate strings. getRequestInfo uses the request
 * object whenever it is non-null, so the string fields are read only on the second constructor's
 * path. Both paths emit customerId, payPlatform, payType and orderNo.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p6xx.model.M661Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取支付二维码
 *
 *
 */
public class WinProtocol661 extends WinProtocolBase {
	
	private String mCustomerId;
	private String mPayPlatform;
	private String mPayType;
	private String mOrderId;
	private M661Request mRequest;
	
	public WinProtocol661(Context context, M661Request request) {
		super(context);
		PID = 661;
		mRequest = request;
	}

	public WinProtocol661(Context context, String orderId, String customId, String payPlatform, String payType) {
		super(context);
		PID = 661;
		mOrderId = orderId;
		mCustomerId = customId;
		mPayPlatform = payPlatform;
		mPayType = payType;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

    @Override
	public String getRequestInfo() {
		JSONObject requestInfo = new JSONObject();
		try {
			if (mRequest != null) {
				requestInfo.put("customerId", mRequest.getmCustomerId());
				requestInfo.put("payPlatform", mRequest.getmPayPlatform());
				requestInfo.put("payType", mRequest.getmPayType());
				requestInfo.put("orderNo", mRequest.getmOrderId());
				// lat and lon are added only when non-empty, so a missing location leaves the keys
				// out instead of sending empty strings. For example, lat "" and lon "1.5" gives
				// only lon.
				if (!TextUtils.isEmpty(mRequest.getmLat())) {
					requestInfo.put("lat", mRequest.getmLat());
				}
				if (!TextUtils.isEmpty(mRequest.getmLon())) {
					requestInfo.put("lon", mRequest.getmLon());
				}
			} else {
				// Second constructor's path: no coordinates are sent.
				requestInfo.put("customerId", mCustomerId);
				requestInfo.put("payPlatform", mPayPlatform);
				requestInfo.put("payType", mPayType);
				requestInfo.put("orderNo", mOrderId);
			}


		} catch (JSONException e) {
			WinLog.e(e);
		}
		return requestInfo.toString();
	}

	@Override
	public void onResult(int statusCode, Response response, String sourceInfo) {

	}


}

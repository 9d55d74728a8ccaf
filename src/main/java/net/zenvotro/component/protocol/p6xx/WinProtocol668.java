/*
 * Builds the protocol 668 request with the same two construction paths and the same keys as
 * protocol 661. One path uses an M661Request and adds its non-empty lat and lon; the other uses
 * four separate strings and sends no coordinates. A non-null mRequest takes priority over the
 * string fields.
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
public class WinProtocol668 extends WinProtocolBase {

    private String mCustomerId;
	private M661Request mRequest;
	private String mPayPlatform;
	private String mPayType;
	private String mOrderId;

	public WinProtocol668(Context context, M661Request request) {
		super(context);
		PID = 668;
        mRequest = request;
	}

	public WinProtocol668(Context context, String orderId, String customId, String payPlatform, String payType) {
		super(context);
		PID = 668;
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
		JSONObject object = new JSONObject();
		try {
			// Only the first constructor sets mRequest and the second leaves it null, so the
			// string fields are used only on the second path.
			if (mRequest != null) {
				object.put("customerId", mRequest.getmCustomerId());
				object.put("payPlatform", mRequest.getmPayPlatform());
				object.put("payType", mRequest.getmPayType());
				object.put("orderNo", mRequest.getmOrderId());
				// Empty or null coordinates are skipped. For example, lat "30.1" with lon null
				// yields a body with lat but no lon key.
				if (!TextUtils.isEmpty(mRequest.getmLat())) {
					object.put("lat", mRequest.getmLat());
				}
				if (!TextUtils.isEmpty(mRequest.getmLon())) {
					object.put("lon", mRequest.getmLon());
				}
			}	else {
				object.put("customerId", mCustomerId);
				object.put("payPlatform", mPayPlatform);
				object.put("payType", mPayType);
				object.put("orderNo", mOrderId);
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

/*
 * Builds the protocol 662 request from an M662Request. orderNo is written unconditionally, while
 * lat, lon, nextStep and customerId are added only when non-empty. A null request gives the body
 * {}. The three public constants are not read inside this class; they exist for callers.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p6xx.model.M662Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 确认收货，判断是否支持微信支付有礼
 *
 *
 */
public class WinProtocol662 extends WinProtocolBase {

    public static final String IS_PAY_COUPON = "1";
    public static final String IS_SUPPORTED = "0";
    public static final String NEXT_STEP = "deliverConfirm";

	private M662Request mRequest;

	public WinProtocol662(Context context, M662Request request) {
		super(context);
		PID = 662;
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
				// Unlike the optional keys below, orderNo is put without an emptiness check, so an
				// empty string is sent as is.
				object.put("orderNo", mRequest.getmOrderId());

                if (!TextUtils.isEmpty(mRequest.getmLat())) {
                    object.put("lat", mRequest.getmLat());
                }
                if (!TextUtils.isEmpty(mRequest.getmLon())) {
                    object.put("lon", mRequest.getmLon());
                }
                // TextUtils.isEmpty treats null and "" alike, so either one leaves nextStep out.
                if (!TextUtils.isEmpty(mRequest.getNextStep())) {
                    object.put("nextStep", mRequest.getNextStep());
                }
                if (!TextUtils.isEmpty(mRequest.getCustomerId())) {
                    object.put("customerId", mRequest.getCustomerId());
                }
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

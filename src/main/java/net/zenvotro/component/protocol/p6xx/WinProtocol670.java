/*
 * Handles protocol 670 in both directions. getRequestInfo sends the order number, pay type,
 * coordinates, customer id and request type from an M670Request, adding nextStep only when
 * non-empty. onResult parses the reply content as JSON and copies up to five optional string
 * fields into members, which the getters return. Each getter stays null until onResult has run
 * with a reply holding its key.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p6xx.model.M670Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功后打开优惠券
 */
public class WinProtocol670 extends WinProtocolBase {

	/**
	 * Key names read from the reply in onResult.
	 */
	private static final String ORDERNO = "orderNo";
	private static final String PAYDISCOUNTTYPE = "payDiscountType";
	private static final String PAYDISCOUNT = "payDiscount";
	private static final String PAYOCCURRENCEDISCOUNT = "payOccurrenceDiscount";
	private static final String OTHERTOTAL = "otherTotal";

    private M670Request mRequest;

	private String mOrderId;
	private String mPayType;
	private String mPayDiscountType;
	private String mPayDiscount;
	private String mOrderNo;
	private String mPayOccurrenceDiscount;
	private String mOtherTotal;

	public WinProtocol670(Context context, M670Request request) {
		super(context);
		PID = 670;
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
				object.put("orderNo", mRequest.getOrderId());
				object.put("payType", mRequest.getPayType());
				object.put("lat", mRequest.getLat());
				object.put("lon", mRequest.getLon());
				// Sent as lower-case "customerid", unlike the camel case used for the other keys.
				object.put("customerid", mRequest.getCustomerId());
				object.put("requestType", mRequest.getRequestType());
				if (!TextUtils.isEmpty(mRequest.getNextStep())) {
					object.put("nextStep", mRequest.getNextStep());
				}
			}
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return object.toString();
	}

    @Override
    public void onResult(int statusCode, Response response, String sourceInfo) {
		// A null response or empty content leaves every parsed field at its previous value.
		if (null != response && !TextUtils.isEmpty(response.mContent)) {
			try {
				JSONObject obj = new JSONObject(response.mContent);
				if (obj != null) {
					// Each key is copied only if present, so a reply without it keeps any earlier
					// value. getString also coerces numbers, so 5 becomes "5".
					if (obj.has(ORDERNO)) {
						mOrderNo = obj.getString(ORDERNO);
					}
					if (obj.has(PAYDISCOUNTTYPE)) {
						mPayDiscountType = obj.getString(PAYDISCOUNTTYPE);
					}
					if (obj.has(PAYDISCOUNT)) {
						mPayDiscount = obj.getString(PAYDISCOUNT);
					}
					if (obj.has(PAYOCCURRENCEDISCOUNT)) {
						mPayOccurrenceDiscount = obj.getString(PAYOCCURRENCEDISCOUNT);
					}

					if (obj.has(OTHERTOTAL)) {
						mOtherTotal = obj.getString(OTHERTOTAL);
					}
				}
			} catch (JSONException e) {
				// Parse failures are logged only; fields copied before the exception keep their
				// new values.
				WinLog.e(e.getMessage());
			}
		}
	}

	public String getPayDiscountType() {
		return mPayDiscountType;
	}
	public String getPayDiscount() {
		return mPayDiscount;
	}
	public String getPayOccurrenceDiscount() {
		return mPayOccurrenceDiscount;
	}

	public String getOrderNo() {
		return mOrderNo;
	}

	public String getOtherTotal() {
		return mOtherTotal;
	}

}

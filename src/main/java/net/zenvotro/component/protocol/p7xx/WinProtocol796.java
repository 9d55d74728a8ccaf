/*
 * Builds the protocol 796 request body. The constructor keeps an M796Request and sets PID.
 * getRequestInfo writes the store id, address, business id, name, phone and dealer products under
 * the key constants declared below.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M796Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息弹窗时，分享到商圈链接到用户中心
 *
 */
public class WinProtocol796  extends WinProtocolBase {
	
	private M796Request mRequest796;
	private static final String STORE_ID = "storeId";
	private static final String ADDRESS = "address";
	private static final String BUSINESS_ID = "businessId";
	private static final String NAME = "name";
	private static final String PHONE = "phone";
	private static final String DEALER_PRODUCTS = "dealerProducts";
	
	public WinProtocol796(Context context, M796Request req) {
        super(context);
        PID = 796;
        mRequest796 = req;
    }

	@Override
	public void onResult(int requestId, Response resp, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject result = new JSONObject();
		// A null request does not throw here; the method returns "{}".
		if(mRequest796 != null) {
			try {
				result.put(STORE_ID, mRequest796.getStoreId());
				result.put(ADDRESS, mRequest796.getAddress());
				result.put(BUSINESS_ID, mRequest796.getBusinessId());
				result.put(NAME, mRequest796.getName());
				result.put(PHONE, mRequest796.getPhone());
				// A null from any getter removes that key, so the body carries only the fields
				// that are set.
				result.put(DEALER_PRODUCTS, mRequest796.getDealerProducts());
			} catch(JSONException e){
				// On a failed put the error is logged, and the keys added before it remain in the
				// returned body.
				WinLog.e(e);
			}
		}
		return result.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
	
}

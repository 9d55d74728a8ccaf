/*
 * Builds the protocol 795 request body. getRequestInfo copies the store id, dealer id and product
 * list from the stored M795Request and adds a fixed payInfo value. The constructor only stores the
 * request and sets PID.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M795Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息弹窗时，根据产品获取对应的有货方
 *
 */
public class WinProtocol795  extends WinProtocolBase {
	
	private M795Request mRequest795;
	/**
	 * The store id is sent under the key "storeId" even though the constant is named USER_ID.
	 */
	private static final String USER_ID = "storeId";
	private static final String DEALER_ID = "dealerId";
	private static final String PORDUCT_LIST = "prodList";
	private static final String PAY_INFO = "payInfo";
	
	public WinProtocol795(Context context, M795Request req) {
        super(context);
        PID = 795;
        mRequest795 = req;
    }

	@Override
	public void onResult(int requestId, Response resp, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject result = new JSONObject();
		// With a null request no keys are added and the body is "{}".
		if(mRequest795 != null) {
			try {
				result.put(USER_ID, mRequest795.getStoreId());
				result.put(DEALER_ID, mRequest795.getDealerId());
				result.put(PORDUCT_LIST, mRequest795.getList());
				// payInfo is always "1", whatever the request holds.
				result.put(PAY_INFO, "1");
			} catch(JSONException e){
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

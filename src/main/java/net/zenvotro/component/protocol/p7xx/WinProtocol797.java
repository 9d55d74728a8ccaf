/*
 * Builds the protocol 797 request from an M797Request, sending customer id, type and store id as a
 * JSON object.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M797Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询当前活动下用户是否有服务站的提货信息
 *
 */
public class WinProtocol797  extends WinProtocolBase {
	
	private M797Request mRequest797;
	/**
	 * These key names are public constants, so code outside the class can refer to the same
	 * strings.
	 */
	public static final String CUSTOMER_ID = "customerId";
	public static final String TYPE = "type";
	public static final String STORE_ID = "storeId";
	
	public WinProtocol797(Context context, M797Request reqs) {
        super(context);
        PID = 797;
        mRequest797 = reqs;
    }
    
	@Override
	public void onResult(int requestId, Response resp, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject result = new JSONObject();
		try {
			// The null check sits inside the try, so a null request produces "{}".
			if(mRequest797 != null) {
				result.put(CUSTOMER_ID, mRequest797.getCustomerId());
				result.put(TYPE, mRequest797.getType());
				result.put(STORE_ID, mRequest797.getStoreId());
			}
		} catch(JSONException e) {
			WinLog.e(e);
		}
		return result.toString();
	}

	@Override
	public int getProtocalType() {
		// Returns 1, as most protocols in this package do; 765 and 770 return 0.
		return 1;
	}
	
}

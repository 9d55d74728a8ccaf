/*
 * Builds the request body for protocol 801. The store id, page number and page size from an
 * M801Request are written into a JSON object string. onResult ignores the reply.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;

import net.zenvotro.component.protocol.p8xx.model.M801Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol801 extends WinProtocolBase {
	
	private M801Request mRequest;
	
	private static final String PARAM_STORE_ID = "storeId";

	private static final String PARAM_PAGE_NO = "pageNo";

	private static final String PARAM_PAGE_SIZE = "pageSize";
	
	public WinProtocol801(Context context, M801Request req) {
		super(context);
		this.mRequest = req;
		this.PID = 801;
	}

	@Override
	public void onResult(int errcode, Response response, String content) {

	}
	
	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		try {
			// With a null request nothing is put, and the method returns the empty object "{}".
			if (mRequest != null) {
				obj.put(PARAM_STORE_ID, mRequest.getStoreId());
				// Appending "" turns the page number into text, so a page number of 2 is sent as
				// the JSON string "2" rather than the number 2; the page size is handled the same
				// way.
				obj.put(PARAM_PAGE_NO, mRequest.getPageNo()+"");
				obj.put(PARAM_PAGE_SIZE, mRequest.getPageSize()+"");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
    @Override
    public int getProtocalType() {
        return 1;
    }
    
    
}

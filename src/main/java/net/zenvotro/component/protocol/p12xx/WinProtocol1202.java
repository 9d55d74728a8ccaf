/*
 * Builds the paged request body for protocol 1202 from an M1202Request: user id, mobile, bonus
 * status, page size and page number, plus a keyword for one status only. The response callback
 * does nothing.
 */
package net.zenvotro.component.protocol.p12xx;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.model.M1202Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1202 extends WinProtocolBase {
	
	private M1202Request mRequest = null;
	
	private static final String USERID = "userId";
	public static final String MOBILE = "mobile";
	public static final String BONUSSTATUS = "bonusStatus";
	public static final String KEYWORD = "keyword";
	public static final String PAGESIZE = "pageSize";
	public static final String PAGENO = "pageNo";
	
	public WinProtocol1202(Context context, M1202Request request) {
		super(context);
			
		mRequest = request;
		
		PID = 1202;
	}

	@Override
	public void onResult(int taskId, Response response,
			String requestInfo) {
		
	}

	@Override
	public String getRequestInfo() {
		
		JSONObject mJSONObject = new JSONObject();
		
		try {
			
			mJSONObject.put(USERID, mRequest.getUserId());
			mJSONObject.put(MOBILE, mRequest.getMobile());
			String status = mRequest.getBonusStatus();
			mJSONObject.put(BONUSSTATUS, status);
			
			// The keyword goes in only when the status is exactly "3"; status "1" sends no keyword
			// key. Calling equals on the constant also copes with a null status.
			if("3".equals(status)) {
				mJSONObject.put(KEYWORD, mRequest.getKeyWord());
			}
			
			mJSONObject.put(PAGESIZE, mRequest.getPageSize());
			mJSONObject.put(PAGENO, mRequest.getPageNo());
			
		} catch (JSONException e) {
			// The body then holds only the keys put before the failure.
			WinLog.e(e);
		}
		 
		return mJSONObject.toString();
	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}

}

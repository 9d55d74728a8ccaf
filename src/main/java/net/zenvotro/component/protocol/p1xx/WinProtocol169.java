/*
 * Builds the request body for protocol 169 as a one-key JSON object that maps customerid to the id
 * given at construction. A null id leaves "{}", because JSONObject.put with a null value removes
 * the key. Any exception is logged, and the object built so far is returned.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 员工切换状态
 */
public class WinProtocol169 extends WinProtocolBase {

	private static final String CUSTOMERID = "customerid";
	
	public WinProtocol169(Context context, String id) {
		
		super(context);
		
		mId = id;
		
		PID = 169;
	}
	
	private String mId;
	

	@Override
	public String getRequestInfo() {
		
		JSONObject json = new JSONObject();
		try {
			json.put(CUSTOMERID, mId);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return json.toString();
	}

	@Override
	public void onResult(int protocolType, Response result, String jsonContent) {
		
	}

	@Override
	public int getProtocalType() {
		
		return 1;
	}

}

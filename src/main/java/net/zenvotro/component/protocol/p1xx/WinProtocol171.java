/*
 * Builds the request body for protocol 171: a JSON object with customerid set to the user id. A
 * null id leaves "{}", because put with null removes the key. getProtocalType returns 0 here,
 * while WinProtocol169, 170, 186, 187, 188, 191 and 195 return 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 员工列表拉取数据
 */
public class WinProtocol171 extends WinProtocolBase {

	public WinProtocol171(Context context, String userid) {
		
		super(context);
		
		mUserId = userid;
		
		PID = 171;
	}

	private String mUserId;
	
	@Override
	public String getRequestInfo() {
		
		JSONObject json = new JSONObject();
		try {
			json.put("customerid", mUserId);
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
		
		return 0;
	}

}

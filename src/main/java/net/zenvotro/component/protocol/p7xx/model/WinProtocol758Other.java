/*
 * Describes request 758, which sends a user id and a dealer id. The constructor sets PID to 758 on
 * the base class and stores both ids. getRequestInfo writes them into a JSON text under the keys
 * userid and dealerid, getProtocalType reports type 1, and onResult ignores whatever comes back.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 758协议
 */
public class WinProtocol758Other extends WinProtocolBase {
	
	private String mDealerId;
	private String mUserId;
	
	/**
	 * @param context context
	 * @param dealerId dealer id
	 * @param userId user id
	 */ 
	public WinProtocol758Other(Context context, String dealerId, String userId) {
		super(context);
		PID = 758;
		this.mDealerId = dealerId;
		this.mUserId = userId;
	}
	
	/**
	 * Generate the request parameters.
	 */
	@Override
	public String getRequestInfo()  {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", mUserId);
			json.put("dealerid", mDealerId);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return json.toString();
	}	

	@Override
	public int getProtocalType() {
		return 1;
	}

	@Override
	public void onResult(int trancaction_id, Response response, String raw) {

	}
}

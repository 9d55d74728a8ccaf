/*
 * Sends the region code given to the constructor as the only field of a JSON request for protocol
 * 802. onResult ignores the reply.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol802 extends WinProtocolBase{
	
	private static final String REGION_CODE = "regionCode";
	
	private String mRegionCode;
	
	public WinProtocol802(Context context, String regionCode){
		super(context);
		mRegionCode = regionCode;
		this.PID = 802;
	}

	@Override
	public void onResult(int errcode, Response response, String content) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so a null region code yields "{}".
			// A JSONException is logged, and the object built so far is still returned.
			json.put(REGION_CODE, mRegionCode);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return json.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

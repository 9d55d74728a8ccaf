/*
 * Builds protocol 7161's body from the store id and product id given to the constructor.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol7161 extends WinProtocolBase {

	/**
	 * store id
	 */
	private String mStoreId;
	
	/**
	 * prod id
	 */
	private String mProdId;
	
	public WinProtocol7161(Context context, String storeId, String prodId) {
		super(context);

		PID = 7161;
		
		mStoreId = storeId;
		mProdId = prodId;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

	@Override
	public void onResult(int protocolId, Response response, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject object=new JSONObject();
		
		try {
			// Because put removes the key for a null value, a null id is left out rather than sent
			// as null.
			object.put("storeId", mStoreId);
			object.put("prodId", mProdId);
		} catch (JSONException e) {
			// The error is logged and whatever was put before it is returned.
			WinLog.e(e);
		}
		return object.toString();
	}

}

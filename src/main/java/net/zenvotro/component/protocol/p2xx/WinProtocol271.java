/*
 * Builds the JSON request body for protocol 271 from a latitude, a longitude and a customer id,
 * taken either from an M271Request or from loose strings passed to a constructor. Each constructor
 * sets the inherited PID to 271, getRequestInfo serialises the body, and getProtocalType reports
 * 1.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.component.protocol.p2xx.modle.M271Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol271 extends WinProtocolBase {

	private static final String USERID = "customerId";

	private String mLat;

	private String mLon;

	private String mUserId;

	private M271Request mRequest;

	public WinProtocol271(Context context,M271Request data) {
		super(context);
		PID = 271;
		mRequest = data;
	}

	public WinProtocol271(Context context,String lat,String lon) {
		super(context);
		PID = 271;
		mLat = lat;
		mLon = lon;
	}
	
	public WinProtocol271(Context context,String lat,String lon,String userId) {
		super(context);
		PID = 271;
		mLat = lat;
		mLon = lon;
		mUserId = userId;
	}

	public WinProtocol271(Context context) {
		super(context);
		PID = 271;
	}
	

	@Override
	public void onResult(int statusCode, Response data, String exception) {
        
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
		    // A non-null M271Request wins over the loose fields. With the context-only constructor
		    // both sources are empty, and JSONObject.put drops null values, so the body is just
		    // {}.
		    if (mRequest!=null) {
		        json.put("lat", mRequest.getLat());
                json.put("lon", mRequest.getLon());
                json.put(USERID, mRequest.getUserId());
            }else {
                json.put("lat", mLat);
                json.put("lon", mLon);
                json.put(USERID, mUserId);
            }
		}catch (Exception e) {
			WinLog.e(e);
		}
		return json.toString();
	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}

}

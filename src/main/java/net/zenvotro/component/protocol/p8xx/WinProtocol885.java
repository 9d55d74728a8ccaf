/*
 * Sends a report for protocol 885. getRequestInfo turns the location, mobile, customer, poi code,
 * address, type and error fields of a Request885 into JSON, and getPostFile supplies the request's
 * file bytes to post with it. Both methods read mRequest, so the request has to be passed in
 * through the two-argument constructor before either is called.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol885 extends WinProtocolBase {
	
	private Request885 mRequest;
	
	public WinProtocol885(Context context) {
		super(context);
		PID = 885;
	}
	
	public WinProtocol885(Context context, Request885 request) {
		// Chains to the one-argument constructor so PID is set to 885 before the request is
		// stored.
		this(context);
		mRequest = request;
	}

	@Override
	public void onResult(int errcode, Response response, String content) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		
		try {
			// Each optional string is sent only when it is non-empty; null and "" are both
			// skipped.
			if (!TextUtils.isEmpty(mRequest.getLongitude())) {
				obj.put("longitude", mRequest.getLongitude());
			}
			
			if (!TextUtils.isEmpty(mRequest.getLatitude())) {
				obj.put("latitude", mRequest.getLatitude());
			}
			
			if (!TextUtils.isEmpty(mRequest.getMobile())) {
				obj.put("mobile", mRequest.getMobile());
			}
			
			if (!TextUtils.isEmpty(mRequest.getCustomerId())) {
				obj.put("customerId", mRequest.getCustomerId());
			}
			
			if (!TextUtils.isEmpty(mRequest.getPoiCode())) {
				obj.put("poiCode", mRequest.getPoiCode());
			}
			
			if (!TextUtils.isEmpty(mRequest.getAddress())) {
				obj.put("address", mRequest.getAddress());
			}
			
			if (!TextUtils.isEmpty(mRequest.getType())) {
				obj.put("type", mRequest.getType());
			}
			
			if (!TextUtils.isEmpty(mRequest.getErrId())) {
				obj.put("errId", mRequest.getErrId());
			}
			// parameter with null value is allowed here
			obj.put("uploadFileName", mRequest.getUploadFileName());
			
		} catch (JSONException e) {
			// A JSONException is logged, and the keys put before it are still returned.
			WinLog.e(e);
		}
		return obj.toString();
	}

	@Override
	public int getProtocalType() {
		// Returns 0, as the file-posting protocols 885 and 898 do, while 801, 802 and 884 return
		// 1.
		return 0;
	}
	
	@Override
	public byte[] getPostFile() {
		// Whatever getFileByte returns is what gets posted for this request.
		return mRequest.getFileByte();
	}

}

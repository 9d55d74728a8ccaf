/*
 * Builds the JSON request body for protocol 289 from a customer id, a video id, a pointTimes value
 * and an optional first name, all kept as strings. getRequestInfo writes only the non-empty ones,
 * and getProtocalType reports 1.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol289 extends WinProtocolBase {

	private static final String POINT_TIMES = "pointTimes";

	private static final String VIDEO_ID = "videoId";

	private static final String USER_ID = "customerId";

	private static final String FIRST_NAME = "firstName";

	private String mUserId;

	private String mVideoId;

	private String mPointTimes;

	private String mFirstName;

	public WinProtocol289(Context context,String userId,String videoId,String pointTimes) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		mPointTimes = pointTimes;
		PID = 289;
	}
	
	public WinProtocol289(Context context,String userId,String videoId,String pointTimes,String firstName) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		mPointTimes = pointTimes;
		mFirstName = firstName;
		PID = 289;
	}

	@Override
	public void onResult(int statusCode, Response data, String exception) {
	    
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			// Each key is written only when its value is neither null nor "". A caller passing ""
			// for pointTimes with ids 7 and 9 gets {"customerId":"7","videoId":"9"}.
			if (!TextUtils.isEmpty(mUserId)) {
				json.put(USER_ID, mUserId);
			}
			if (!TextUtils.isEmpty(mVideoId)) {
				json.put(VIDEO_ID, mVideoId);
			}
			if (!TextUtils.isEmpty(mPointTimes)) {
				json.put(POINT_TIMES, mPointTimes);
			}
			if (!TextUtils.isEmpty(mFirstName)) {
				json.put(FIRST_NAME, mFirstName);
			}
		}catch (Exception e) {
			// Only the exception message is logged, and whatever keys were set before the failure
			// are still returned.
			WinLog.e(e.getMessage());
		}
		return json.toString();
	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}

}

/*
 * Builds the JSON request body for protocol 287 from a customer id, a video id and a play record
 * id. These are read from an M287Request when one was given and from the constructor strings
 * otherwise. getRequestInfo puts all three keys, and JSONObject.put drops any null value. Any
 * exception from put is logged, and the object built so far is still returned.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.component.protocol.p2xx.modle.M287Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol287 extends WinProtocolBase {

	private static final String VIDEO_ID = "videoId";

	private static final String PLAY_RECORD_ID = "playRecordId";

	private static final String USERID = "customerId";

	private String mUserId;

	private String mVideoId;

	private String mPlayRecordId;

	private M287Request mRequest;

	public WinProtocol287(Context context,M287Request data) {
		super(context);
		PID = 287;
		mRequest = data;
	}

	public WinProtocol287(Context context,String userId,String videoId,String playRecordId) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		// PID is the inherited protocol number, and every constructor here sets it to 287.
		PID = 287;
		mPlayRecordId = playRecordId;
	}

	@Override
	public void onResult(int statusCode, Response data, String exception) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
		    if (mRequest!=null) {
		        json.put(USERID, mRequest.getUserId());
                json.put(VIDEO_ID, mRequest.getVideoId());
                json.put(PLAY_RECORD_ID, mRequest.getPlayRecordId());
			}else {
				json.put(USERID, mUserId);
				json.put(VIDEO_ID, mVideoId);
				json.put(PLAY_RECORD_ID, mPlayRecordId);
			}
		} catch (Exception ex) {
			WinLog.e(ex);
		}
		return json.toString();
	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}
}

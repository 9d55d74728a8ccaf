/*
 * Builds the JSON request body for protocol 288 from a customer id, a video id and an optional
 * video type. getRequestInfo writes them under customerId, videoId and videoType, and
 * getProtocalType reports 0 where the sibling protocols report 1.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol288 extends WinProtocolBase {

	private static final String VIDEO_TYPE = "videoType";

	private static final String VIDEO_ID = "videoId";

	private static final String USERID = "customerId";

	private String mUserId;

	private String mVideoId;

	private String mVideoType;

	public WinProtocol288(Context context,String userId,String videoId,String videoType) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		mVideoType = videoType;
		PID = 288;
	}

	/**
	 * Without a video type, mVideoType stays null, so JSONObject.put omits videoType and the body
	 * has only customerId and videoId.
	 */
	public WinProtocol288(Context context,String userId,String videoId) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		PID = 288;
	}
	@Override
	public void onResult(int statusCode, Response data, String exception) {
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put(USERID, mUserId);
			json.put(VIDEO_ID, mVideoId);
			json.put(VIDEO_TYPE, mVideoType);
		} catch (Exception ex) {
			WinLog.e(ex);
		}
		return json.toString();
	}

    @Override
    public int getProtocalType() {
        return 0;
    }

}

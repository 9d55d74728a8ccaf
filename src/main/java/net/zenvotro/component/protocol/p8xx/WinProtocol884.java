/*
 * Builds the JSON request for protocol 884 from a customer id, video id, show time and content.
 * The values come either from an M884Request or from the strings passed to the other two
 * constructors. getRequestInfo reads the request object when one was given and the separate fields
 * otherwise. Each value is sent only when it is non-empty, and onResult ignores the reply.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p8xx.model.M884Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol884 extends WinProtocolBase {
	
	/**
	 * Read only when no M884Request was given. The two-string constructor leaves show time and
	 * content null, so those keys are then left out.
	 */
	private String mCustomerId;
	
	private String mVideoId;
	
	private static final String USER_ID = "customerId";
	
	private static final String VIDEO_ID = "videoId";
	
	private M884Request mRequest;
	
	private String mShowTime;
	private static final String SHOW_TIME = "showTime";
	
	private String mShowContent;
	private static final String SHOW_CONTENT = "content";
	
	public WinProtocol884(Context context, M884Request req) {
		super(context);
		this.PID = 884;
		this.mRequest = req;
	}
	
	public WinProtocol884(Context context, String customerId, String videoId) {
		super(context);
		mCustomerId = customerId;
		mVideoId = videoId;
		this.PID = 884;
	}
	
	public WinProtocol884(Context context, String customerId, String videoId, 
							String showTime, String showContent) {
		super(context);
		mCustomerId = customerId;
		mVideoId = videoId;
		mShowTime = showTime;
		mShowContent = showContent;
		this.PID = 884;
	}

	@Override
	public void onResult(int errcode, Response response, String content) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		try {
			// When mRequest is set, the separate string fields are not read at all.
			if (mRequest != null) {
				// TextUtils.isEmpty is true for both null and "", so either kind of missing value
				// drops the key. For example, a request holding only videoId "v1" yields
				// {"videoId":"v1"}.
				if (!TextUtils.isEmpty(mRequest.getCustomerId())) {
					obj.put(USER_ID, mRequest.getCustomerId());
				}
				if (!TextUtils.isEmpty(mRequest.getVideoId())) {
					obj.put(VIDEO_ID, mRequest.getVideoId());
				}
				if (!TextUtils.isEmpty(mRequest.getShowTime())) {
					obj.put(SHOW_TIME, mRequest.getShowTime());
				}
				if (!TextUtils.isEmpty(mRequest.getShowContent())) {
					obj.put(SHOW_CONTENT, mRequest.getShowContent());
				}
			} else {
				if (!TextUtils.isEmpty(mCustomerId)) {
					obj.put(USER_ID, mCustomerId);
				}
				if (!TextUtils.isEmpty(mVideoId)) {
					obj.put(VIDEO_ID, mVideoId);
				}
				if (!TextUtils.isEmpty(mShowTime)) {
					obj.put(SHOW_TIME, mShowTime);
				}
				if (!TextUtils.isEmpty(mShowContent)) {
					obj.put(SHOW_CONTENT, mShowContent);
				}
			}
		} catch (JSONException e) {
			// A JSONException stops the filling early, and the keys already put are still
			// returned.
			WinLog.e(e);
		}
		return obj.toString();
	}
	
    @Override
    public int getProtocalType() {
        return 1;
    }
}

/*
 * Builds the JSON request body for protocol 286, a paged query keyed by customer id with an
 * optional label id or video id filter. Values come either from an M286Request or from the
 * constructor arguments, and getRequestInfo uses the request object whenever it is set. The op key
 * is sent as 2 in every body, and getProtocalType reports 1.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p2xx.modle.M286Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol286 extends WinProtocolBase {

	private static final String LABELID = "labelId";

	private static final String VIDEOID = "videoId";

	private static final String OP = "op";

	private static final String PAGE_NO = "page";

	private static final String PAGE_SIZE = "pagesize";

	private static final String USERID = "customerId";

	private String mUserId;

	private String mPageNo;

	private String mPageSize;

	private String mLabelId;

	private String mVideoId;

	private M286Request mRequest;

	public WinProtocol286(Context context,M286Request data) {
		super(context);
		PID = 286;
		mRequest = data;
	}

	public WinProtocol286(Context context,String userId,int pageNo,int pageSize) {
		super(context);
		mUserId = userId;
		// Page number and size are stored as strings, so a page number of 3 is sent as "3" rather
		// than as a JSON number.
		mPageNo = pageNo + "";
		mPageSize = pageSize + "";
		PID = 286;
	}

	public WinProtocol286(Context context,String userId,int pageNo,int pageSize,String labelId) {
		super(context);
		mUserId = userId;
		mPageNo = pageNo + "";
		mPageSize = pageSize + "";
		PID = 286;
		mLabelId = labelId;
	}
	
	/**
	 * This form leaves page and page size null, so JSONObject.put drops those keys and the body
	 * carries only customerId, op and videoId.
	 */
	public WinProtocol286(Context context,String userId,String videoId) {
		super(context);
		mUserId = userId;
		mVideoId = videoId;
		PID = 286;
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
                json.put(PAGE_NO, mRequest.getPageNo());
                json.put(PAGE_SIZE, mRequest.getPageSize());
                json.put(OP, 2);
                // TextUtils.isEmpty treats null and "" alike, so an unset or blank filter is left
                // out of the body instead of being sent empty.
                if (!TextUtils.isEmpty(mRequest.getLabelId())) {
                    json.put(LABELID, mRequest.getLabelId());
                }
                if (!TextUtils.isEmpty(mRequest.getVideoId())) {
                    json.put(VIDEOID, mRequest.getVideoId());
                }
			}else {
			    json.put(USERID, mUserId);
	            json.put(PAGE_NO, mPageNo);
                json.put(PAGE_SIZE, mPageSize);
                json.put(OP, 2);
                if (!TextUtils.isEmpty(mLabelId)) {
                    json.put(LABELID, mLabelId);
                }
                if (!TextUtils.isEmpty(mVideoId)) {
                    json.put(VIDEOID, mVideoId);
                }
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

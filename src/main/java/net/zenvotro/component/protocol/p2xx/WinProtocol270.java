/*
 * Builds the protocol 270 request with a customer id, a page number, a page size, op fixed at 2,
 * and an optional label id and video id. Four constructors fill either mRequest or the private
 * fields. getRequestInfo picks its branch by whether mRequest is null and reads every value from
 * that one source. The empty onResult keeps nothing from the reply.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p2xx.modle.M270Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol270 extends WinProtocolBase {
    /**
     * The user id is sent under the key "customerId", not "userid".
     */
    private static final String USERID = "customerId";
    private static final String PAGE_NO = "page";
    private static final String PAGE_SIZE = "pagesize";
    private static final String OP = "op";
    private static final String LABELID = "labelId";
    private static final String VIDEOID = "videoId";

    /**
     * These fields are read only when mRequest is null. The constructor taking a video id leaves
     * mPageNo, mPageSize and mLabelId null.
     */
    private String mUserId;
    private String mPageNo;
    private String mPageSize;
    private String mLabelId;
    private String mVideoId;

    private M270Request mRequest;

    /**
     * Only this constructor sets mRequest, so it is the only one whose values come from a request
     * object at send time.
     */
    public WinProtocol270(Context context, M270Request request) {
        super(context);
        this.mRequest = request;
        PID = 270;
    }

    /**
     * Page number and size are stored as decimal strings, so 2 and 20 are sent as "2" and "20".
     */
    public WinProtocol270(Context context, String userid, int pageNo, int pageSize) {
        super(context);
        this.mUserId = userid;
        this.mPageNo = "" + pageNo;
        this.mPageSize = "" + pageSize;
        PID = 270;
    }

    public WinProtocol270(Context context, String userid, int pageNo, int pageSize, String labelId) {
        super(context);
        this.mUserId = userid;
        this.mPageNo = "" + pageNo;
        this.mPageSize = "" + pageSize;
        this.mLabelId = labelId;
        PID = 270;
    }

    /**
     * No page values are set here, so the body holds "customerId", "op" and "videoId". The null
     * page keys are removed by put, and videoId is left out too if it is empty.
     */
    public WinProtocol270(Context context, String userId, String videoId) {
        super(context);
        mUserId = userId;
        mVideoId = videoId;
        PID = 270;
    }

    @Override
    public void onResult(int type, Response response, String msg) {

    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        try {
            // Non-null only after the M270Request constructor. Every other constructor uses the
            // field branch below.
            if (mRequest != null) {
                obj.put(USERID, mRequest.getUserId());
                obj.put(PAGE_NO, mRequest.getPageNo());
                obj.put(PAGE_SIZE, mRequest.getPageSize());
                // Sent as the number 2 in both branches, whatever constructor was used.
                obj.put(OP, 2);
                // Label and video ids are added only when non-empty, so one request can carry
                // both, either or neither.
                if (!TextUtils.isEmpty(mRequest.getLabelId())) {
                    obj.put(LABELID, mRequest.getLabelId());
                }
                if (!TextUtils.isEmpty(mRequest.getVideoId())) {
                    obj.put(VIDEOID, mRequest.getVideoId());
                }
            } else {
                obj.put(USERID, mUserId);
                obj.put(PAGE_NO, mPageNo);
                obj.put(PAGE_SIZE, mPageSize);
                obj.put(OP, 2);
                if (!TextUtils.isEmpty(mLabelId)) {
                    obj.put(LABELID, mLabelId);
                }
                if (!TextUtils.isEmpty(mVideoId)) {
                    obj.put(VIDEOID, mVideoId);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null value from the request, is logged. Keys put before
            // it stay in the returned body.
            WinLog.e(e);
        }
        return obj.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

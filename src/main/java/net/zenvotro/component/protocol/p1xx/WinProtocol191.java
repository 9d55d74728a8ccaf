/*
 * Builds the request body for protocol 191, a paged comment list for one target. It sends page,
 * pagesize, targettype, targetid, votetype and lastTime. The fields are set by the seven-argument
 * constructor or the setters and are read when getRequestInfo runs. Each one is passed to put, so
 * any field that is null is left out of the JSON.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 评论列表
 */
public class WinProtocol191 extends WinProtocolBase {

    public static final String PAGE       = "page";
    public static final String PAGESIZE   = "pagesize";
    public static final String TARGETTYPE = "targettype";
    public static final String TARGETID   = "targetid";
    public static final String VOTETYPE   = "votetype";
    public static final String LASTTIME     = "lastTime";
    
    public static final int DEFAULTPAGESIZE = 20;
    
    private String mPage;
    /**
     * Starts as "20". setPagesize keeps this value for null or empty input, but the seven-argument
     * constructor assigns directly, so a null there removes pagesize from the request.
     */
    private String mPagesize = String.valueOf(DEFAULTPAGESIZE);
    private String mTargetType;
    private String mTargetId;
    private String mVoteType;
    private String mLastTime ;

    public WinProtocol191(Context context) {

        super(context);
        PID = 191;
    }
    
    public WinProtocol191(Context context, String page, String pagesize,
        String targetType, String targetId, String voteType, String lastTime) {
        this(context);
        mPage = page;
        mPagesize = pagesize;
        mTargetType = targetType;
        mTargetId = targetId;
        mVoteType = voteType;
        mLastTime = lastTime;
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(PAGE, mPage);
            json.put(PAGESIZE, mPagesize);
            json.put(TARGETTYPE, mTargetType);
            json.put(TARGETID, mTargetId);
            json.put(VOTETYPE, mVoteType);
            // The key is the mixed-case lastTime, unlike the lowercase keys before it.
            json.put(LASTTIME, mLastTime);
        } catch (Exception e) {
            WinLog.e(e);
        }

        return json.toString();
    }

    public void setPage(String page) {
        mPage = page;
    }

    public void setPagesize(String pagesize) {
        // Example: setPagesize("") keeps the current value, such as the default "20", while
        // setPagesize("50") replaces it.
        if (!TextUtils.isEmpty(pagesize)) {
            mPagesize = pagesize;
        }
    }

    public void setTargetType(String targetType) {
        mTargetType = targetType;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setVoteType(String voteType) {
        mVoteType = voteType;
    }

    public void setLastTime(String lastTime) {
        mLastTime = lastTime;
    }

    @Override
    public void onResult(int protocolType, Response result, String jsonContent) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

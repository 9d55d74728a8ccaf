/*
 * Builds the request body for protocol 195, which names a target by type and id together with a
 * user id. The values come from the four-argument constructor or the setters and are read when
 * getRequestInfo runs.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol195 extends WinProtocolBase
{

    public static final String TARGETTYPE = "targettype";
    public static final String TARGETID   = "targetid";
    public static final String USERID     = "userid";
    
    private String mTargetType;
    private String mTargetId;
    private String mUserId;
    
    
    public WinProtocol195(Context context) {

        super(context);
        PID = 195;
    }
    
    public WinProtocol195(Context context, String targetType, String targetId, String userid) {
        this(context);
        mTargetType = targetType;
        mTargetId = targetId;
        mUserId = userid;

    }
    
    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // Each value goes through put, so a null value is left out. With nothing set after the
            // one-argument constructor, the body is "{}". Any exception is logged, and the object
            // built so far is returned.
            json.put(USERID, mUserId);
            json.put(TARGETTYPE, mTargetType);
            json.put(TARGETID, mTargetId);
        } catch (Exception e) {
            WinLog.e(e);
        }

        return json.toString();
    }

    public void setTargetType(String targetType) {
        mTargetType = targetType;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }


    @Override
    public void onResult(int protocolType, Response result, String jsonContent) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

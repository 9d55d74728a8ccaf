/*
 * Protocol 211 builds a request that carries a user id and a parent area id under the keys named
 * by its two constants.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol211 extends WinProtocolBase {
    
    public static final String USER_ID = "userid";
    public static final String PARENT_AREA_ID = "parentAreaId";
    
    /**
     * Both fields start as empty strings. Only the parent area id is guarded, so a null userid
     * passed to the constructor replaces its default.
     */
    private String mUserId    = "";
    private String mParentAreaId = "";
    
    public WinProtocol211(Context cxt, String userid, String parentareaid) {
        super(cxt);
        PID = 211;
        mUserId = userid;
        // A null or empty parent area id keeps the empty-string default, so parentAreaId is always
        // present in the request as a string.
        if (!TextUtils.isEmpty(parentareaid)) {
            mParentAreaId = parentareaid;
        }
    }
    
    @Override
    public int getProtocalType(){
        return 1;
    }
    
    @Override
    public void onResult(int type, Response response, String requestInfo) {
        
    }
    
    @Override
    public String getRequestInfo() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(USER_ID, mUserId);
            jo.put(PARENT_AREA_ID, mParentAreaId);
        } catch (Exception ex) {
            WinLog.e(ex);
        }
        return jo.toString();
    }
}

/*
 * Builds protocol 204 as a non-post request whose JSON body carries up to five string fields:
 * type, guestId, sessionId, serviceGrp and name. The values come either from an M204Request or
 * from the five-argument constructor, and when a request object is given only it is read. onResult
 * here does nothing with the response, so a caller fills Result204 from the reply body through
 * Json.from.
 */
package net.zenvotro.component.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.zenvotro.component.protocol.p2xx.modle.M204Request;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol204 extends WinProtocolBase {
    public static final String TYPE = "type";
    public static final String GUESTID = "guestId";
    public static final String SESSIONID = "sessionId";
    public static final String SERVICEGRP = "serviceGrp";
    public static final String NAME = "name";
    
    private String mType;
    private String mGuestId;
    private String mSessionId;
    private String mServiceGrp;
    private String mName;
    private M204Request mRequest;
    
    /**
     * When request is non-null, getRequestInfo reads only this object and the string fields stay
     * null.
     */
    public WinProtocol204(Context context, M204Request request) {
        super(context);
        PID = 204;
        mRequest = request;
    }
    
    /**
     * Used without a request object; mRequest stays null, which makes getRequestInfo read these
     * fields.
     */
    public WinProtocol204(Context context, String type, String guestId, String sessionId, String serviceGrp, String name) {
        super(context);
        PID = 204;
        this.mType = type;
        this.mGuestId = guestId;
        this.mSessionId = sessionId;
        this.mServiceGrp = serviceGrp;
        this.mName = name;
    }
    
    @Override
    public void onResult(int protocolType, Response response, String extra) {
        
    }

    @Override
    public int getProtocalType() {
        // 1 is the value Protocol reports for non-post requests.
        return 1;
    }

    @Override
    public String getRequestInfo() {
        // Each field is added only when it is neither null nor empty, so type "chat", guestId ""
        // and the rest null give {"type":"chat"}, and nothing set gives {}.
        JSONObject js =  new JSONObject();
        try {
            if(this.mRequest != null) {
                if(!TextUtils.isEmpty(this.mRequest.getType())) {
                    js.put(TYPE, this.mRequest.getType());
                }
                if(!TextUtils.isEmpty(this.mRequest.getGuestId())) {
                    js.put(GUESTID, this.mRequest.getGuestId());
                }
                if(!TextUtils.isEmpty(this.mRequest.getSessionId())) {
                    js.put(SESSIONID, this.mRequest.getSessionId());
                }
                if(!TextUtils.isEmpty(this.mRequest.getServiceGrp())) {
                    js.put(SERVICEGRP, this.mRequest.getServiceGrp());
                }
                if(!TextUtils.isEmpty(this.mRequest.getName())) {
                    js.put(NAME, this.mRequest.getName());
                }
            }else {
                if(!TextUtils.isEmpty(this.mType)) {
                    js.put(TYPE, this.mType);
                }
                if(!TextUtils.isEmpty(this.mGuestId)) {
                    js.put(GUESTID, this.mGuestId);
                }
                if(!TextUtils.isEmpty(this.mSessionId)) {
                    js.put(SESSIONID, this.mSessionId);
                }
                if(!TextUtils.isEmpty(this.mServiceGrp)) {
                    js.put(SERVICEGRP, this.mServiceGrp);
                }
                if(!TextUtils.isEmpty(this.mName)) {
                    js.put(NAME, this.mName);
                }
            }
        }catch (Exception e) {
            // A failing put is logged and the keys added before it are still returned.
            WinLog.e(e);
        }
        return js.toString();
    }
    
    public static class Result204 {
        @JsonColumn(opt = true)
        public String serviceId; 
        
        @JsonColumn(opt = true)
        public List<Result204Session> session;
        
        /**
         * Parsing errors from Json.from pass straight to the caller.
         */
        public static Result204 createFromJsonStr(String jsBody) throws Exception {
            return Json.from(jsBody, Result204.class);
        }
        
        public static class Result204Session {
            @JsonColumn(opt = true)
            public String contact_id;
            @JsonColumn(opt = true)
            public String contact_name;
        }
    }
    
}

/*
 * Sends a user id and a first-time flag for protocol 766 as a JSON object.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Winprotocol766 extends WinProtocolBase{
    private boolean mFirst;
    private String mUserId;
    
    public Winprotocol766(Context context, String userid, boolean first) {
        super(context);
        PID = 766;
        mUserId = userid;
        mFirst = first;
    }

    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
    	JSONObject ret = new JSONObject();
    	try {
    		// A null user id leaves the userid key out of the body entirely.
    		ret.put("userid", mUserId);
			// Concatenating with "" sends the flag as a string, so true becomes "true" rather than
			// a JSON boolean.
			ret.put("first", "" + mFirst);
		} catch (JSONException e) {
			WinLog.e(e);
		}
        return ret.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    
    
}

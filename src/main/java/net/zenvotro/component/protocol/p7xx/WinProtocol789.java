/*
 * Builds the JSON request body for protocol 789. The constructor stores an M789Request and sets
 * PID, and getRequestInfo copies seven of its fields into a JSON string.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M789Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol789  extends WinProtocolBase{
    private M789Request mRequest;

    public WinProtocol789(Context context,M789Request req) {
        super(context);
        PID = 789;
        mRequest = req;
    }

    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
    	JSONObject ret = new JSONObject();
    	try {
    		// Each getter's value goes under the key shown. Under Android's org.json, putting a
    		// null value removes the key instead of writing null, so unset fields are left out of
    		// the body.
    		ret.put("status", mRequest.getmStatus());
    		ret.put("smDid", mRequest.getmSmdid());
    		ret.put("customerId", mRequest.getmCustomerId());
    		ret.put("phone", mRequest.getmPhone());
    		ret.put("code", mRequest.getmCode());
    		ret.put("pkg", mRequest.getmPkg());
    		ret.put("grp", mRequest.getmGrp());
		} catch (JSONException e) {
			// Every key is a literal, so a failed put is logged and the keys already added are
			// still returned.
			WinLog.e(e);
		}
        return ret.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    
    
}

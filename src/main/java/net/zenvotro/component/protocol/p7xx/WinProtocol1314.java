/*
 * Builds the JSON body for protocol 1314 from an M1314Request by copying its user, product and
 * activity ids, and does nothing with the reply.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M1314Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1314 extends WinProtocolBase {

    private M1314Request mRequest;

    public WinProtocol1314(Context context, M1314Request request) {
        super(context);
        // PID is assigned after super(context) returns, so this instance carries 1314 whatever the
        // base constructor set.
        PID = 1314;
        mRequest = request;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int protocolId, Response response, String status) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // A null request gives the empty object "{}" rather than an exception.
            if (mRequest != null) {
            json.put("userId", mRequest.getUserId());
            json.put("prodId", mRequest.getProdId());
            json.put("activityId", mRequest.getActivityId());
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and any keys put before it are still returned.
            WinLog.e(e);
        }
        return json.toString();
    }
}

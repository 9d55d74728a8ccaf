/*
 * Serialises an M771Request into the protocol 771 body, which holds just a user id and a type.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M771Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol771 extends WinProtocolBase {
    private static final String USER_ID = "userid";

    private static final String TYPE = "type";

    private M771Request mRequest;

    public WinProtocol771(Context ctx, M771Request model) {
        super(ctx);
        PID = 771;
        mRequest = model;
    }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // The model is read without a null check, so a non-null M771Request is required at
            // construction. A null getter value leaves its key out.
            json.put(USER_ID, mRequest.getUserId());
            json.put(TYPE, mRequest.getType());
        } catch (JSONException e) {
            // Logged only; the body built so far is returned.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

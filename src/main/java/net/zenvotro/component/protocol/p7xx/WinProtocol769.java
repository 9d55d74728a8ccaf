/*
 * Serialises an M769Request into the protocol 769 body, writing its from, to and msgtype values
 * under the private key constants.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M769Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol769 extends WinProtocolBase {

    private static final String FROM    = "from";
    
    private static final String TO = "to";

    private static final String MSGTYPE    = "msgtype";

    private M769Request mRequest;


    /**
     * 构造函数
     * 
     */
    public WinProtocol769(Context ctx, M769Request model) {
        super(ctx);
        PID = 769;
        mRequest = model;
    }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // The model is read without a null check, so the constructor must be given a non-null
            // M769Request. A null getter value leaves its key out.
            json.put(FROM, mRequest.getFrom());
            json.put(TO, mRequest.getTo());
            json.put(MSGTYPE, mRequest.getMsgtype());
        } catch (JSONException e) {
            // Logged only; whatever was put before the error is returned.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

/*
 * Sends protocol 216 with only the user id in the body. onResult is empty, so nothing from the
 * reply is kept.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol216 extends WinProtocolBase {

    public static final String USER_ID = "userid";
    private String mUserId;

    public WinProtocol216(Context context, String userid) {
        super(context);
        PID = 216;
        mUserId = userid;
    }

    @Override
    public void onResult(int type, Response response, String msg) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        try {
            // A null user id leaves the object empty, since put with a null value removes the key,
            // and the body is then "{}".
            obj.put(USER_ID, mUserId);
        } catch (Exception e) {
            WinLog.e(e);
        }
        return obj.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

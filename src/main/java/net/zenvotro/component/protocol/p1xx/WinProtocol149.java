/*
 * Builds the body of protocol 149. The constructor stores a mobile number and a password in an
 * M149Request, and getRequestInfo writes them under "mobile" and "pwd" each time it is called.
 * onResult does nothing here, and getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M149Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 149: checks a new password for a mobile number before it is set. A non-zero
 * error means the password is refused.
 */
public class WinProtocol149 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String PWD = "pwd";

    private M149Request mRequest;

    public WinProtocol149(Context context, String mobile, String pwd) {
        super(context);
        this.PID = 149;
        mRequest = new M149Request();
        mRequest.setMobile(mobile);
        mRequest.setPwd(pwd);
    }

    @Override
    public String getRequestInfo() {
        // Values come back through the request model's getters. A null one drops its key, since
        // JSONObject.put removes a key set to null.
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol149.MOBILE, mRequest.getMobile());
            rqRoot.put(WinProtocol149.PWD, mRequest.getPwd());
        } catch (Exception ex) {
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

/*
 * Builds the JSON request body for protocol 115 from a mobile number, an SMS code and a new
 * password. These come either from an M115Request or from constructor arguments.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M115Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol115 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String SMSCODE = "smsCode";
    private static final String NEW_PWD = "newPwd";

    private String mMobile;
    private String mSmsCode;
    private String mNewPwd;

    private M115Request mRequest;

    public WinProtocol115(Context context, M115Request request) {
        super(context);
        this.PID = 115;
        mRequest = request;
    }

    public WinProtocol115(Context context , String mobile, String smscode, String newpwd) {
        super(context);
        this.PID = 115;
        mMobile = mobile;
        mSmsCode = smscode;
        mNewPwd = newpwd;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            // The request is read when the body is built, so changes made to it after construction
            // are sent. A null value in any of the three fields is left out by JSONObject.put.
            if(mRequest != null) {
                rqRoot.put(WinProtocol115.MOBILE, mRequest.getMobile());
                rqRoot.put(WinProtocol115.SMSCODE, mRequest.getSmsCode());
                rqRoot.put(WinProtocol115.NEW_PWD, mRequest.getNewPwd());
            } else {
                rqRoot.put(WinProtocol115.MOBILE, mMobile);
                rqRoot.put(WinProtocol115.SMSCODE, mSmsCode);
                rqRoot.put(WinProtocol115.NEW_PWD, mNewPwd);
            }
        } catch (Exception ex) {
            // Any exception is logged and the keys added so far are still returned.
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

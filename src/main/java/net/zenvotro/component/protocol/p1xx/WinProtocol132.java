/*
 * Builds the body of protocol 132. The constructor stores the mobile number and SMS code, and
 * getRequestInfo writes them into a JSON object under "mobile" and "smsCode". onResult does
 * nothing here, and getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 132: checks the SMS code sent to a mobile number before a store is
 * activated.
 */
public class WinProtocol132 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String SMSCODE = "smsCode";

    private String mSmsCode;
    private String mMobile;

    public WinProtocol132(Context context, String smsCode, String mobile) {
        super(context);
        this.PID = 132;
        mSmsCode = smsCode;
        mMobile = mobile;
    }

    @Override
    public String getRequestInfo() {
        // A null mobile or code leaves its key out of the body, because JSONObject.put removes a
        // key whose value is null.
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol132.MOBILE, mMobile);
            rqRoot.put(WinProtocol132.SMSCODE, mSmsCode);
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

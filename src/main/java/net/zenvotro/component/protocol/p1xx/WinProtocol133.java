/*
 * Builds the body of login protocol 133 from three strings fixed at construction, and writes them
 * under "mobile", "pwd" and "brandcode" on each getRequestInfo call. The getters return the same
 * stored strings, so the body and the values read back always match. onResult does nothing here,
 * and getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Login request, protocol 133, with mobile, password and brand code. The login handler reads the
 * three fields back to save the account.
 */
public class WinProtocol133 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String PWD = "pwd";
    private static final String BRANDCODE = "brandcode";

    private String mMobile;
    private String mPwd;
    private String mBrandcode;

    public WinProtocol133(Context context, String mobile, String pwd, String brandcode) {
        super(context);
        this.PID = 133;
        mMobile = mobile;
        mPwd = pwd;
        mBrandcode = brandcode;
    }

    @Override
    public String getRequestInfo() {
        // Any null argument drops its key, since JSONObject.put removes a key set to null.
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol133.MOBILE, mMobile);
            rqRoot.put(WinProtocol133.PWD, mPwd);
            rqRoot.put(WinProtocol133.BRANDCODE, mBrandcode);
        } catch (Exception ex) {
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }

    public String getMobile() {
        return mMobile;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getBrandcode() {
        return mBrandcode;
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

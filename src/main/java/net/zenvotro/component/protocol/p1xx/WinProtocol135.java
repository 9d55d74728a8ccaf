/*
 * Builds the body of protocol 135 from two mobile numbers, the salesperson's as "srMobile" and the
 * store owner's as "preUserMobile". Both are fixed at construction and written on each
 * getRequestInfo call. onResult does nothing here, and getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 135: fetches the store information a salesperson prepared for a store
 * owner. The reply carries it under "preUserInfo".
 */
public class WinProtocol135 extends WinProtocolBase {

    private static final String SRMOBILE = "srMobile";
    private static final String PREUSERMOBILE = "preUserMobile";

    private String mSrMobile;
    private String mPreUserMobile;

    public WinProtocol135(Context context, String srMobile, String preUserMobile) {
        super(context);
        this.PID = 135;
        mSrMobile = srMobile;
        mPreUserMobile = preUserMobile;
    }

    @Override
    public String getRequestInfo() {
        // A null number is left out of the body, because JSONObject.put removes a key given a null
        // value.
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol135.SRMOBILE, mSrMobile);
            rqRoot.put(WinProtocol135.PREUSERMOBILE, mPreUserMobile);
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

/*
 * Builds the JSON request body for protocol 110 with a mobile number and an SMS type. Values come
 * from an M110Request when one was given, and from constructor arguments otherwise.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M110Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol110 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String SMSTYPE = "smsType";

    private String mMobile;
    private String mSmsType;

    private M110Request mRequest;

    public WinProtocol110(Context context, M110Request request) {
        super(context);
        this.PID = 110;
        mRequest = request;
    }

    public WinProtocol110(Context context, String mobile, String smsType) {
        super(context);
        this.PID = 110;
        mMobile = mobile;
        mSmsType = smsType;
    }

    public WinProtocol110(Context context, String mobile) {
        super(context);
        this.PID = 110;
        // smsType stays null here, so JSONObject.put leaves that key out and the body carries only
        // mobile.
        mMobile = mobile;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            // Whenever the request is non-null it is used, and the loose fields are ignored.
            if(mRequest != null) {
                rqRoot.put(WinProtocol110.MOBILE, mRequest.getMobile());
                rqRoot.put(WinProtocol110.SMSTYPE, mRequest.getSmsType());
            } else {
                rqRoot.put(WinProtocol110.MOBILE, mMobile);
                rqRoot.put(WinProtocol110.SMSTYPE, mSmsType);
            }
        } catch (Exception ex) {
            // Exceptions are logged, and the JSON gathered so far is returned rather than the
            // exception being thrown.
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

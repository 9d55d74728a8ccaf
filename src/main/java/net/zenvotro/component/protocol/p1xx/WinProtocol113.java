/*
 * Builds the JSON request body for protocol 113 with a mobile number, user id, verification type
 * and SMS type. Values come from an M113Request or from loose arguments. The one- and
 * three-argument constructors chain to the four-argument one, and only the five-argument
 * constructor sets the SMS type.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M113Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol113 extends WinProtocolBase {

    private static final String MOBILE = "mobile";
    private static final String USERID = "userid";
    private static final String VERIFYTYPE = "verifyType";
    private static final String SMSTYPE = "smsType";

    private String mMobile;
    private String mUserid;
    private int mType;
    private String mSmsType;

    private M113Request mRequest;

    // 验证类型定义
    public static final int VERIFYTYPE_REGIST = 1;
    /**
     * Callers pass these codes as verifyType; the mobile-only constructor passes 0, which matches
     * none of them.
     */
    public static final int VERIFYTYPE_FINDPWD = 2;
    public static final int VERIFYTYPE_LOGIN = 3;

    public WinProtocol113(Context context, M113Request request) {
        super(context);
        this.PID = 113;
        mRequest = request;
    }

    public WinProtocol113(Context context, String mobile) {
        // With type 0 and a null userid, the body holds only mobile and verifyType "0"; userid and
        // smsType are skipped because their values are null.
        this(context, mobile, 0, null);
    }

    public WinProtocol113(Context context, String mobile, int verifyType) {
        this(context, mobile, verifyType, null);
    }

    public WinProtocol113(Context context, String mobile, int verifyType, String userid) {
        super(context);
        this.PID = 113;
        mMobile = mobile;
        mUserid = userid;
        mType = verifyType;
    }

    public WinProtocol113(Context context, String mobile, int verifyType, String userid, String smsType) {
        super(context);
        this.PID = 113;
        mMobile = mobile;
        mUserid = userid;
        mType = verifyType;
        mSmsType = smsType;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            if(mRequest != null) {
                rqRoot.put(WinProtocol113.USERID, mRequest.getUserid());
                rqRoot.put(WinProtocol113.MOBILE, mRequest.getMobile());
                // The type is sent as a decimal string, so VERIFYTYPE_FINDPWD becomes "2"; smsType
                // is skipped when null.
                rqRoot.put(WinProtocol113.VERIFYTYPE, Integer.toString(mRequest.getType()));
                rqRoot.put(WinProtocol113.SMSTYPE, mRequest.getSMSType());
            } else {
                rqRoot.put(WinProtocol113.USERID, mUserid);
                rqRoot.put(WinProtocol113.MOBILE, mMobile);
                rqRoot.put(WinProtocol113.VERIFYTYPE, Integer.toString(mType));
                rqRoot.put(WinProtocol113.SMSTYPE, mSmsType);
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

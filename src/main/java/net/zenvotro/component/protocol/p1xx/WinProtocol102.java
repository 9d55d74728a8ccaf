/*
 * Builds the JSON request body for protocol 102 with user, password and message channel, plus
 * optional validation and SMS code fields. Values come from an M102Request when one is given, and
 * otherwise from fields set by the two loose-argument constructors. Every constructor takes the
 * message channel from the WinProperty parameter "MSG_CHANNEL" at construction time. getUser and
 * getPassword return the values captured in the constructor.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol102 extends WinProtocolBase {

    private static final String PWC = "pwc";

    private static final String PWD = "pwd";

    private static final String USER = "user";

    private static final String MSGCHANNEL = "msgchl";

    private static final String ISVALIDATION = "isvalidation";

    private static final String SMSCODE = "smsCode";

    private String mPassword;
    private String mUser;
    private String mMsgChannel;
    private String mIsvalidation;
    private M102Request mRequest;

    public WinProtocol102(Context context, M102Request request) {
        super(context);
        this.PID = 102;
        mRequest = request;
        // Overwrites the caller's request in place, so any channel the caller set is replaced
        // before the body is built.
        mRequest.setMsgChannel(WinProperty.getInstance().getParameter("MSG_CHANNEL"));
        mPassword = mRequest.getPassword();
        mUser = mRequest.getUser();
    }

    public WinProtocol102(Context context, String password, String user) {
        super(context);
        this.PID = 102;
        mPassword = password;
        mUser = user;
        mMsgChannel = WinProperty.getInstance().getParameter("MSG_CHANNEL");
    }

    public WinProtocol102(Context context, String password, String user, String isvalidation) {
        super(context);
        this.PID = 102;
        mPassword = password;
        mUser = user;
        mIsvalidation = isvalidation;
        mMsgChannel = WinProperty.getInstance().getParameter("MSG_CHANNEL");
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            if(mRequest != null) {
                rqRoot.put(WinProtocol102.PWD, mRequest.getPassword());
                rqRoot.put(WinProtocol102.USER, mRequest.getUser());
                rqRoot.put(WinProtocol102.MSGCHANNEL, mRequest.getMsgChannel());
                // Optional keys are added only when non-empty. smsCode can only come from the
                // request path, since no constructor takes it.
                if (!TextUtils.isEmpty(mRequest.getIsvalidation())) {
                    rqRoot.put(WinProtocol102.ISVALIDATION, mRequest.getIsvalidation());
                }
                if (!TextUtils.isEmpty(mRequest.getSmsCode())) {
                    rqRoot.put(WinProtocol102.SMSCODE, mRequest.getSmsCode());
                }
            } else {
                // The two-argument constructor leaves mIsvalidation null, so isvalidation is left
                // out on this path.
                rqRoot.put(WinProtocol102.PWD, mPassword);
                rqRoot.put(WinProtocol102.USER, mUser);
                rqRoot.put(WinProtocol102.MSGCHANNEL, mMsgChannel);
                if (!TextUtils.isEmpty(mIsvalidation)) {
                    rqRoot.put(WinProtocol102.ISVALIDATION, mIsvalidation);
                }
            }

            // pwc is added as "1" after the branch, so both paths send it.
            rqRoot.put(WinProtocol102.PWC, "1");
        } catch (Exception ex) {
            // Any exception is logged and the partly built JSON is still returned.
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }
    public String getUser(){
        return this.mUser;
    }
    public String getPassword(){
        return this.mPassword;
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    public static class RequestPara{};
    /**
     * MD5 32位长度
     */
    public static final int MD5_LENGTH = 32;
    /**
     * SHA1 40
     */
    public static final int SHA1_LENGTH = 40;

}

/*
 * Builds the JSON request body for protocol 107 with the current password, a new password, a
 * customer id and a role code. Values come from an M107Request or from loose arguments. The
 * four-argument constructor chains to the five-argument one with a null role code.
 * getHashedNewPassword returns the new password captured at construction.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M107Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol107 extends WinProtocolBase {

    private static final String PWD = "pwd";
    private static final String CUSTOMERID = "customerId";
    private static final String NEWPWD = "newPwd";
    private static final String ROLECODE = "roleCode";

    private String mCustomId;
    private String mPassword;
    private String mNewPassword;
    private String mRoleCode;

    private M107Request mRequest;

    public WinProtocol107(Context context, M107Request request) {
        super(context);
        this.PID = 107;
        mRequest = request;
        // Only the new password is copied out of the request. getRequestInfo still reads every
        // value from the request when the body is built, so later changes to it are sent.
        mNewPassword = mRequest.getNewPassword();
    }

    public WinProtocol107(Context context, String customid, String password, String newpwd) {
        // A null role code makes JSONObject.put skip roleCode, so the body then carries only pwd,
        // newPwd and customerId.
        this(context, customid, password, newpwd, null);
    }

    public WinProtocol107(Context context, String customid, String password, String newpwd, String roleCode) {
        super(context);
        this.PID = 107;
        mPassword = password;
        mCustomId = customid;
        mNewPassword = newpwd;
        mRoleCode = roleCode;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            if(mRequest != null) {
                rqRoot.put(WinProtocol107.PWD, mRequest.getPassword());
                rqRoot.put(WinProtocol107.NEWPWD, mRequest.getNewPassword());
                rqRoot.put(WinProtocol107.CUSTOMERID, mRequest.getCustomId());
                rqRoot.put(WinProtocol107.ROLECODE, mRequest.getRoleCode());
            } else {
                rqRoot.put(WinProtocol107.PWD, mPassword);
                rqRoot.put(WinProtocol107.NEWPWD, mNewPassword);
                rqRoot.put(WinProtocol107.CUSTOMERID, mCustomId);
                rqRoot.put(WinProtocol107.ROLECODE, mRoleCode);
            }
        } catch (Exception ex) {
            // Any exception is logged and the partly built JSON is still returned.
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }

    public String getHashedNewPassword() {
        return this.mNewPassword;
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {


    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

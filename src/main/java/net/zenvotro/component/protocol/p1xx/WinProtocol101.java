/*
 * Builds the login request body for protocol 101 from either an M101Request or loose password,
 * user and login type values. For the device-id login type, each constructor replaces both user
 * and password with the phone's device id. When a request object was given, getRequestInfo uses it
 * and reads its values at call time. It also adds a millisecond timestamp and, behind a config
 * switch, an organisation filter. getUser and getPassword return the values captured during
 * construction.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.telephony.TelephonyManager;

import net.zenvotro.component.protocol.p1xx.model.g133.M101Request;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol101 extends WinProtocolBase {

    public static final String PWD = "pwd";
    public static final String USER = "user";
    public static final String LIGINTYPE = "logintype";
    public static final String TIME = "time";
    private String mPassword;
    private String mUser;
    private M101Request mRequest;
    private int mLoginType;

    public WinProtocol101(Context context, M101Request request) {
        super(context);
        this.PID = 101;
        mRequest = request;
        //loginType == 2 设备号登陆
        if(mRequest.getLoginType() == IWinUserManager.LOGIN_TYPE_IEMI) {
            mRequest.setPassword(getIMEI());
            mRequest.setUser(getIMEI());
        }
        mPassword = mRequest.getPassword();
        mUser = mRequest.getUser();
    }

    //手机设备号,可以作为手机设备的唯一标示
    protected String getIMEI() {
        // getDeviceId returns null when no id is available, and JSONObject.put with a null value
        // adds no key, so user and pwd would then be missing from the body.
        TelephonyManager tm = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public WinProtocol101(Context context, String password, String user, int logintype) {
        super(context);
        this.PID = 101;
        //loginType == 2 设备号登陆
        if(logintype == IWinUserManager.LOGIN_TYPE_IEMI) {
            mPassword = getIMEI();
            mUser = getIMEI();
        } else {
            mPassword = password;
            mUser = user;
        }
        mLoginType = logintype;
    }

    @Override
    public String getRequestInfo() {
        JSONObject registerInfo = new JSONObject();
        try {
            if(mRequest != null) {
                registerInfo.put(WinProtocol101.PWD, mRequest.getPassword());
                registerInfo.put(WinProtocol101.USER, mRequest.getUser());
                // The login type is sent as a decimal string, so type 2 becomes "2".
                registerInfo.put(WinProtocol101.LIGINTYPE, String.valueOf(mRequest.getLoginType()));
            } else {
                registerInfo.put(WinProtocol101.PWD, mPassword);
                registerInfo.put(WinProtocol101.USER, mUser);
                registerInfo.put(WinProtocol101.LIGINTYPE, String.valueOf(mLoginType));
            }
            // The time is read when the body is built, not when the protocol is constructed.
            registerInfo.put(WinProtocol101.TIME, getSystemTime());
            // 需要开关控制是否向接口带附加信息
            if (UtilsConfigProperties.getPoiSwitch()) {
                // The filter value is read from shared storage under "key_org_code" with the
                // application context rather than mContext.
                registerInfo.put("filter",
                    WinBaseShared.getShared(WinBase.getApplicationContext() , "key_org_code"));

            }
        } catch (Exception e) {
            // Any exception is logged and the JSON built up to that point is still returned.
            WinLog.e(e);
        }
        return registerInfo.toString();
    }


    protected String getSystemTime() {
        long time = System.currentTimeMillis() ;
        return String.valueOf(time);
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {
    }

    public String getUser() {
        return this.mUser;
    }

    public String getPassword() {
        return this.mPassword;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

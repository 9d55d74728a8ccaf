/*
 * Builds the JSON request body for protocol 103 from an M103Request holding account, contact,
 * profile, location and name fields. setOtherProp copies position, company and role code into that
 * request. It must be called before getRequestInfo, because the body is read from the request each
 * time it is built. On a response whose mError is 0, onResult sets the shared boolean setting
 * "first_register_login" to true. getMobile and getHashedPassward read straight from the request,
 * so they reflect any later change to it.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol103 extends WinProtocolBase {

    public static final String PWD = "pwd";
    public static final String INVITECODE = "invitecode";
    public static final String NICKNAME = "nickname";
    public static final String SMCODE = "smsCode";
    public static final String COMPANY = "company";
    public static final String CITY = "cityId";
    public static final String BABY_NAME = "babyName";
    public static final String BABY_BRITHDAY = "babyBrithday";
    public static final String BABY_GENDER = "babyGender";
    public static final String POI = "poi"; // 商圈
    public static final String LAT_CURRENT = "latCurrent";
    public static final String LON_CURRENT = "lonCurrent";
    public static final String MOBILE = "userMobile";
    public static final String LAC = "accuracy";     // 定位精度
    public static final String LCO = "coordinate";   // 坐标系类型
    public static final String LAT = "lat";
    public static final String LNG = "lon";
    public static final String EMAIL = "userEmail";

    public static final String FIRSTNAME = "firstName";
    public static final String MIDDLENAME = "middleName";
    public static final String LASTNAME = "lastName";
    public static final String KEY_POSITION = "position";
    public static final String KEY_ROLECODE = "roleCode";

    /**
     * Set only by the single constructor; getRequestInfo, the getters and setOtherProp all
     * dereference it.
     */
    private M103Request mRequest;

    public WinProtocol103(Context context, M103Request request) {
        super(context);
        this.initID();
        mRequest = request;
    }

    private void initID() {
        this.PID = 103;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            // These keys are always put, but JSONObject.put adds nothing for a null value. A
            // request with no email therefore yields a body without userEmail rather than one with
            // a null. Empty strings, by contrast, are sent as "".
            rqRoot.put(WinProtocol103.PWD, mRequest.getPassword());
            rqRoot.put(WinProtocol103.MOBILE, mRequest.getMobile());
            rqRoot.put(WinProtocol103.EMAIL, mRequest.getEmail());
            rqRoot.put(WinProtocol103.SMCODE, mRequest.getSmCode());
            rqRoot.put(WinProtocol103.INVITECODE, mRequest.getInviteCode());
            rqRoot.put(WinProtocol103.NICKNAME, mRequest.getNickName());
            rqRoot.put(WinProtocol103.COMPANY, mRequest.getCompany());
            rqRoot.put(WinProtocol103.CITY, mRequest.getCity());
            rqRoot.put(WinProtocol103.BABY_NAME, mRequest.getBabyName());
            rqRoot.put(WinProtocol103.BABY_BRITHDAY, mRequest.getBabyBirth());
            rqRoot.put(WinProtocol103.BABY_GENDER, mRequest.getBabyGender());

            rqRoot.put(WinProtocol103.POI, mRequest.getPoi());

            // 上传经纬度
            if (!TextUtils.isEmpty(mRequest.getLongitude())) {
                // The longitude goes under "lon" and the latitude under "lat", separate from the
                // current-position pair lonCurrent and latCurrent below.
                rqRoot.put(WinProtocol103.LNG, mRequest.getLongitude());
            }

            if (!TextUtils.isEmpty(mRequest.getLatitude())) {
                rqRoot.put(WinProtocol103.LAT, mRequest.getLatitude());
            }
            
            // 上传当前位置
            if (!TextUtils.isEmpty(mRequest.getLatCurrent())) {
                rqRoot.put(WinProtocol103.LAT_CURRENT, mRequest.getLatCurrent());
            }
            if (!TextUtils.isEmpty(mRequest.getLonCurrent())) {
                rqRoot.put(WinProtocol103.LON_CURRENT, mRequest.getLonCurrent());
            }
            
            if (!TextUtils.isEmpty(mRequest.getLocAccuracy())) {
                rqRoot.put(WinProtocol103.LAC, mRequest.getLocAccuracy());
            }

            if (!TextUtils.isEmpty(mRequest.getCoordinateType())) {
                rqRoot.put(WinProtocol103.LCO, mRequest.getCoordinateType());
            }

            if (!TextUtils.isEmpty(mRequest.getPosition())) {
                rqRoot.put(WinProtocol103.KEY_POSITION, mRequest.getPosition());
            }

            if (!TextUtils.isEmpty(mRequest.getRoleCode())) {
                rqRoot.put(WinProtocol103.KEY_ROLECODE, mRequest.getRoleCode());
            }

            // 增加用户姓名
            if (!TextUtils.isEmpty(mRequest.getFirstName())) {
                rqRoot.put(WinProtocol103.FIRSTNAME, mRequest.getFirstName());
            }

            if (!TextUtils.isEmpty(mRequest.getMiddleName())) {
                rqRoot.put(WinProtocol103.MIDDLENAME, mRequest.getMiddleName());
            }

            if (!TextUtils.isEmpty(mRequest.getLastName())) {
                rqRoot.put(WinProtocol103.LASTNAME, mRequest.getLastName());
            }

        } catch (Exception ex) {
            // An exception from any getter is logged here and the keys added before it are still
            // returned; with a null request the body is "{}".
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }


    public String getMobile() {
        return this.mRequest.getMobile();
    }

    public String getHashedPassward() {
        return mRequest.getPassword();
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {
        // Any mError other than 0 leaves the setting untouched.
        if (resp.mError == 0) {
            // 自注册登录程序标识
            UtilsSharedPreferencesCommonSetting.setBooleanValue("first_register_login", true);
        }
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    
    public void setOtherProp(HashMap<String, String> prop) {
        // A null or empty map changes nothing, and keys absent from the map leave the request's
        // current values alone. A key present with a null value sets that field to null. Example:
        // a map holding only "company" replaces just the company.
        if (null != prop && !prop.isEmpty()) {
            // The map keys are the same strings as the JSON keys, so "position", "company" and
            // "roleCode" mean the same thing here as in the request body.
            if (prop.containsKey(KEY_POSITION)) {
                mRequest.setPosition(prop.get(KEY_POSITION));
            }
            if (prop.containsKey(WinProtocol103.COMPANY)) {
                mRequest.setCompany(prop.get(WinProtocol103.COMPANY));
            }
            if (prop.containsKey(WinProtocol103.KEY_ROLECODE)) {
                mRequest.setRoleCode(prop.get(WinProtocol103.KEY_ROLECODE));
            }
        }
    }
}

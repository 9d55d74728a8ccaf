/*
 * Builds the request body for protocol 162: a JSON object with the customer id, device brand,
 * model, SDK level and app version, plus a pkginfos array with one entry per package name passed
 * in. The constructor copies the given list and reads all device and version values once, so they
 * reflect the moment of construction. getRequestInfo calls list2Json and, if that throws
 * JSONException, logs it and returns the empty object "{}". Each package entry gets its display
 * label from the application's PackageManager.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传应用信息
 */
public class WinProtocol162 extends WinProtocolBase
{
    private static final String CUSTID = "custID";
    private static final String PHONEBRAND = "phonebrand";
    private static final String PHONEMODEL = "phonemodel";
    private static final String SDKVERSION = "sdkversion";
    private static final String APPVERSION = "appversion";
    private static final String PKGINFOS = "pkginfos";
    private static final String PKGNAME = "pkgname";
    private static final String APPNAME = "appname";

    private String mCustID;
    private String mPhoneBrand;
    private String mPhoneModel;
    private String mSdkVersion;
    private String mAppVersion;

    /**
     * Holds its own copy of the caller's list, so later changes to the caller's list do not reach
     * the request.
     */
    private List<String> mList = new ArrayList<>();

    public WinProtocol162(String custID, ArrayList<String> list) {
        super(WinBase.getApplicationContext());
        mList.clear();
        // addAll throws NullPointerException for a null list, so callers must pass a list, which
        // may be empty.
        mList.addAll(list);
        mCustID = custID;
        mPhoneBrand = Build.BRAND; //手机品牌，如:HUAWEI
        mPhoneModel = Build.MODEL; //手机型号，如：HUAWEI AL10
        // Concatenation turns the int into text; for example, SDK_INT 18 becomes "18".
        mSdkVersion = Build.VERSION.SDK_INT + ""; //Android系统sdk版本，如：18
        mAppVersion = UtilsApplication.getApplicationVersion(WinBase.getApplicationContext()); //客户版本号
        PID = 162;
    }

    private JSONObject list2Json() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put (CUSTID, mCustID);
        json.put(PHONEBRAND,mPhoneBrand);
        json.put(PHONEMODEL,mPhoneModel);
        json.put(SDKVERSION,mSdkVersion);
        json.put(APPVERSION,mAppVersion);
        JSONArray array = new JSONArray();
        // When the helper reports the list as empty, pkginfos is still written, as an empty array.
        if (!UtilsCollections.isEmpty(mList)) {
            JSONObject object;
            for (String pkg : mList) {
                object = new JSONObject();
                object.put(PKGNAME, pkg);
                // For a package that is not installed, getAppName throws. The exception is logged,
                // and the entry is still added with only pkgname and no appname.
                try {
                    object.put(APPNAME, getAppName(pkg));
                } catch (PackageManager.NameNotFoundException e) {
                    WinLog.e(e);
                }
                array.put(object);
            }
        }
        json.put(PKGINFOS, array);

        return json;
    }

    private String getAppName(String pkgname) throws PackageManager.NameNotFoundException {
        PackageManager pm = WinBase.getApplication().getPackageManager();
        // Flag 0 asks for no extra package details, because only applicationInfo is needed to load
        // the label.
        ApplicationInfo ai = pm.getPackageInfo(pkgname, 0).applicationInfo;
        return ai.loadLabel(pm).toString();
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            json = list2Json();
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public void onResult(int protocolType, Response result, String jsonContent) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

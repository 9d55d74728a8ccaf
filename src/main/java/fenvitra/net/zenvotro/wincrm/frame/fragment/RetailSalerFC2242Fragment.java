/*
 * Builds a device diagnosis screen that shows phone, OS, app, network, permission, user and crash
 * details, and collects the same values into one JSON object that the user can upload.
 * onCreateView fills the first four sections at once, and the network section starts two
 * background HTTP checks. One check targets a fixed public site, the other the scheme, host and
 * port of the app's query URL. When the app-server check finishes, its onPostExecute runs the
 * permission, user and crash sections as a chain, and only the crash step reveals the upload
 * button and hides the progress bar. Every section writes into mDiagnosisInfo through putJsonStr,
 * and the upload sends that object's text with the stored mobile number through WinProtocol446New.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p4xx.WinProtocol446New;
import net.zenvotro.component.usermgr.UserAddress;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerFC2242Fragment extends WinResBaseFragment {
    /**
     * Fixed URL for the first reachability check; onPostExecute compares a task's URL with it to
     * decide which line and JSON key receive the result.
     */
    private static final String URL_BAIDU = "http://www.baidu.com";
    /**
     * Found in setNetWorkInfoText and updated by NetPing when each check finishes.
     */
    private TextView mIsConnectBaidu;
    private TextView mIsConnectRetail;
    /**
     * Scrolled to the bottom after each section appears, so the newest section stays in view.
     */
    private ScrollView mScrollView;
    /**
     * Collects every reported value under a fixed key; created in onCreateView before any section
     * writes to it, and sent as text when the report is uploaded.
     */
    private JSONObject mDiagnosisInfo;
    /**
     * Set in setUserInfoText and sent with the upload, so it is filled only after the app-server
     * check has led to the user section.
     */
    private String mMobile;

    /**
     * Adds the app's tag to the User-agent header at most once. For example, "abc" becomes
     * "abc;wincrm;zenvotro", and a header that already contains the tag is left as it is.
     */
    public static void changeUserAgent(HttpURLConnection conn) {
        String ua = conn.getRequestProperty("User-agent");
        String addUa = getAddedUserAgentString();

        if(TextUtils.isEmpty(ua)) {
            ua = addUa;
            conn.setRequestProperty("User-agent", ua);
        } else if (!ua.contains(addUa)) {
            ua += ";" + addUa;
            conn.setRequestProperty("User-agent", ua);
        }
    }


    /**
     * The platform name is appended only when the "platform_name" string resource exists and is
     * not empty; otherwise the tag is just "wincrm;zenvotro".
     */
    private static String getAddedUserAgentString() {
        String sdkUa = "wincrm;zenvotro";
        String platformName;
        // A non-positive id is treated as a missing resource and gives an empty platform name.
        int platformId = UtilsResource.getStringResIdByName("platform_name");
        if(platformId <= 0) {
            platformName = "";
        } else {
            platformName = WinBase.getApplication().getString(platformId);
            if (platformName == null || platformName.equals("")) {
                platformName = "";
            }
        }

        if(!TextUtils.isEmpty(platformName)) {
            sdkUa += ";" + platformName;
        }

        return sdkUa;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and mDiagnosisInfo must exist
        // before the section methods call putJsonStr.
        setContentView(R.layout.saler_acvt_software_diagnosis);
        mDiagnosisInfo = new JSONObject();
        mScrollView = (ScrollView) findViewById(R.id.sll_check_list);
        // These four sections are filled synchronously in this order; the rest of the report waits
        // on the network check started in setNetWorkInfoText.
        setPhoneInfoText();
        setSoftWareInfoText();
        setAppInfoText();
        setNetWorkInfoText();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setNetWorkInfoText() {
        String netType = UtilsNetwork.getNetworkType(mActivity);
        String netWorkType = String.format(getString(R.string.diagnosis_network_environment), netType);
        setText(R.id.tv_network_environment, netWorkType);
        putJsonStr("netInfo", netType);

        boolean isWifiNetWork = UtilsNetwork.isWifiConnected(mActivity);
        StringBuilder sb = new StringBuilder();
        // On Wi-Fi the status starts with the SSID; otherwise it reuses the whole formatted
        // network-environment line, not just the raw type.
        if(isWifiNetWork) {
            sb.append(getConnectWifiSsid());
        } else {
            sb.append(netWorkType);
        }
        boolean isConnect = UtilsNetwork.isNetworkConnected(mActivity);
        if(isConnect) {
            sb.append(getString(R.string.diagnosis_network_connected));
        } else {
            sb.append(getString(R.string.diagnosis_network_disconnected));
        }
        String networkStatus = String.format(getString(R.string.diagnosis_network_status), sb.toString());
        setText(R.id.tv_network_status, networkStatus);
        // The wifis key receives the status text whether or not Wi-Fi is connected.
        putJsonStr("wifis", sb.toString());

        //ping test
        mIsConnectBaidu = (TextView) findViewById(R.id.tv_network_connect_baidu);
        mIsConnectRetail = (TextView) findViewById(R.id.tv_network_connect_retail);
        // Both reachability lines show a connecting placeholder until their NetPing task reports.
        String connectIng = getString(R.string.diagnosis_network_connecting);
        mIsConnectBaidu.setText(String.format(getString(R.string.diagnosis_network_connect_baidu), connectIng));
        mIsConnectRetail.setText(String.format(getString(R.string.diagnosis_network_connect_retail), connectIng));

        // AsyncTask.execute runs tasks one at a time by default, so this check finishes before the
        // app-server check starts.
        new NetPing().execute(URL_BAIDU);
        String url = NaviHelper.getInstance(mActivity).getQueryUrl();
        Uri mUri = Uri.parse(url);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mUri.getScheme()).append("://").append(mUri.getHost());
        if(-1 != mUri.getPort()) {
            stringBuilder.append(":").append(mUri.getPort());
        }
        // The result of this task is what triggers setAuthorityInfoText and the rest of the
        // report.
        new NetPing().execute(stringBuilder.toString());

        findViewById(R.id.rl_network_info).setVisibility(View.VISIBLE);
        scrollBottom();
    }

    private String getConnectWifiSsid() {
        // Reads the SSID of the current connection through the application context's WifiManager
        // and returns it exactly as WifiInfo reports it.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        WinLog.t("wifiInfo", wifiInfo.toString());
        WinLog.t("SSID", wifiInfo.getSSID());//获得SSID
        return wifiInfo.getSSID();//获得SSID
    }

    private void setAppInfoText() {
        String appVer = UtilsApplication.getApplicationVersion(mActivity);
        String appVersion = String.format(getString(R.string.diagnosis_app_version), appVer);
        setText(R.id.tv_app_version, appVersion);
        putJsonStr("appver", appVer);
        findViewById(R.id.rl_app_info).setVisibility(View.VISIBLE);
        scrollBottom();
    }

    private void setSoftWareInfoText() {
        // The software environment is always reported as the fixed text Android.
        putJsonStr("softEnviroment", "Android");
        String releaseVersion = String.format(getString(R.string.diagnosis_system_model), Build.VERSION.RELEASE);
        setText(R.id.tv_system_model, releaseVersion);
        putJsonStr("osver", Build.VERSION.RELEASE);

        findViewById(R.id.rl_software_info).setVisibility(View.VISIBLE);
        scrollBottom();
    }

    private void setPhoneInfoText() {
        String deviceBrand = String.format(getString(R.string.diagnosis_phone_brand), Build.BRAND);
        setText(R.id.tv_phone_brand, deviceBrand);
        putJsonStr("manufacturer", Build.BRAND);
        String phoneModel = String.format(getString(R.string.diagnosis_phone_type), Build.MODEL);
        setText(R.id.tv_phone_type, phoneModel);
        putJsonStr("deviceType", Build.MODEL);
        String cpuName = String.format(getString(R.string.diagnosis_phone_cpu), UtilsHardwareInfo.getCpuType());
        setText(R.id.tv_phone_cpu, cpuName);
        putJsonStr("cpu", UtilsHardwareInfo.getCpuType());
        // The ROM and RAM totals come back as ready-made strings and are used as they are, while
        // the free sizes below are numbers converted through calcRomSize.
        String romSize = UtilsHardwareInfo.getRomSize();

        String ramSize = UtilsHardwareInfo.getRamSize();

        // The label receives RAM first and ROM second, while the JSON value below lists ROM first.
        String phoneStorageInfo = String.format(getString(R.string.diagnosis_phone_storage), ramSize, romSize);
        setText(R.id.tv_phone_storage, phoneStorageInfo);
        putJsonStr("totalDiskSpaceInBytes", romSize + "(ROM)," + ramSize + "(RAM)");

        long freeRomSize = UtilsHardwareInfo.getFreeRomSize();
        // calcRomSize is used for both free ROM and free RAM; it divides by 1024 three times, so
        // both numbers are treated as byte counts.
        String calcRomSize = calcRomSize(String.valueOf(freeRomSize));

        long freeRamSize = UtilsHardwareInfo.getAvailMemory();
        String calcRamSize = calcRomSize(String.valueOf(freeRamSize));

        String phoneAvaiStorageInfo = String.format(getString(R.string.diagnosis_phone_available_storage), calcRamSize, calcRomSize);
        setText(R.id.tv_phone_available_storage, phoneAvaiStorageInfo);
        putJsonStr("freeDiskSpaceInBytes", calcRomSize + "(ROM)," + calcRamSize + "(RAM)");
        scrollBottom();
    }

    private void scrollBottom(){
        // post defers the scroll until the UI thread finishes its current work, so sections just
        // made visible are laid out before fullScroll measures the content.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // 滚动到底部
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Converts a byte count given as a decimal string into gigabytes; dividing by 1024 always
     * yields an exact decimal, so BigDecimal.divide without a scale does not throw here. Example:
     * 3221225472 becomes 3145728, then 3072, then 3, giving 3.0GB, and 0 gives 0.0GB.
     */
    private String calcRomSize(String size){
        BigDecimal bigDecimal = new BigDecimal(size);
        BigDecimal temp = new BigDecimal("1024");
        BigDecimal divide = bigDecimal.divide(temp);
        bigDecimal = divide.divide(temp);
        bigDecimal = bigDecimal.divide(temp);
        // Math.ceil on the value times 100 rounds up to two decimals, never down: 1325000000 bytes
        // is about 1.2340 GB, 123.40 rounds up to 124, giving 1.24GB.
        Double aDouble = Math.ceil(Double.valueOf(bigDecimal.toString()) * 100) / 100;
        return aDouble.toString() + "GB";
    }

    /**
     * Runs only from the app-server NetPing result. The listener is registered first so that
     * answers to the requests made below reach it. Until the user answers, a needed permission is
     * shown and stored as closed, and the listener then overwrites both the line and the JSON key.
     */
    private void setAuthorityInfoText() {
        mActivity.setPermissionListener(new IPermissionListener() {
            @Override
            public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                String authorityOpen = getString(R.string.diagnosis_authority_open);
                String authorityClose = getString(R.string.diagnosis_authority_close);
                // Only the location and camera request codes are handled; results for any other
                // code are ignored.
                if (UtilsPermission.CODE_ACCESS_FINE_LOCATION == requestCode) {
                    String location;
                    if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                        location = String.format(getString(R.string.diagnosis_authority_location), authorityOpen);
                        putJsonStr("locationPermittion", authorityOpen);
                    } else {
                        location = String.format(getString(R.string.diagnosis_authority_location), authorityClose);
                        putJsonStr("locationPermittion", authorityClose);
                        // On denial the line stays closed and the permission dialog helper is
                        // shown as well.
                        UtilsPermission.permissionDialog(mActivity);
                    }
                    setText(R.id.tv_authority_location, location);
                } else if (UtilsPermission.CODE_CAMERA == requestCode) {
                    String camera;
                    if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                        camera = String.format(getString(R.string.diagnosis_authority_camera), authorityOpen);
                        putJsonStr("takePhotoPermittion", authorityOpen);
                    } else {
                        camera = String.format(getString(R.string.diagnosis_authority_camera), authorityClose);
                        putJsonStr("takePhotoPermittion", authorityClose);
                        UtilsPermission.permissionDialog(mActivity);
                    }
                    setText(R.id.tv_authority_camera, camera);
                }
            }
        });

        String authorityOpen = getString(R.string.diagnosis_authority_open);
        //默认三项权限都是开启的
        String authorityClose = getString(R.string.diagnosis_authority_close);

        // Network, gallery and push are reported as open without any check.
        String network = String.format(getString(R.string.diagnosis_authority_network), authorityOpen);
        setText(R.id.tv_authority_network, network);
        putJsonStr("netPermittion", authorityOpen);

        //地理位置权限
        String location;
        // When the permission still has to be requested, closed is reported now and the request is
        // sent; the listener above replaces this once the user answers.
        boolean needPermissionLocation = UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_ACCESS_FINE_LOCATION);
        if (needPermissionLocation) {
            location = String.format(getString(R.string.diagnosis_authority_location), authorityClose);
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_ACCESS_FINE_LOCATION);
            putJsonStr("locationPermittion", authorityClose);
        } else {
            location = String.format(getString(R.string.diagnosis_authority_location), authorityOpen);
            putJsonStr("locationPermittion", authorityOpen);
        }
        setText(R.id.tv_authority_location, location);

        //拍照权限
        String camera;
        boolean needPermissionCamera = UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_CAMERA);
        if (needPermissionCamera) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_CAMERA);
            camera = String.format(getString(R.string.diagnosis_authority_camera), authorityClose);
            putJsonStr("takePhotoPermittion", authorityClose);
        } else {
            camera = String.format(getString(R.string.diagnosis_authority_camera), authorityOpen);
            putJsonStr("takePhotoPermittion", authorityOpen);
        }
        setText(R.id.tv_authority_camera, camera);

        //图库权限
        String gallery = String.format(getString(R.string.diagnosis_authority_gallery), authorityOpen);
        setText(R.id.tv_authority_gallery, gallery);
        putJsonStr("libraryPermittion", authorityOpen);

        //消息推送权限
        String pushMsg = String.format(getString(R.string.diagnosis_authority_push_msg), authorityOpen);
        setText(R.id.tv_authority_push_msg, pushMsg);
        putJsonStr("pushPermittion", authorityOpen);
        findViewById(R.id.rl_authority_info).setVisibility(View.VISIBLE);
        scrollBottom();
        // The chain continues with user info and then crash info, which finally reveals the upload
        // button.
        setUserInfoText();
    }

    private void setUserInfoText() {
        // mUserInfo is provided by the base fragment.
        String storename = mUserInfo.getString("storeName");
        String wincrmName = String.format(getString(R.string.diagnosis_user_saler_name), storename);
        setText(R.id.tv_user_saler_name, wincrmName);
        putJsonStr("storename", storename);

        // Kept in a field because the upload request sends it alongside the report.
        mMobile = mUserInfo.getString("mobile");
        String mobile = String.format(getString(R.string.diagnosis_user_phone_num), mMobile);
        setText(R.id.tv_user_phone_num, mobile);
        putJsonStr("mobile", mMobile);

        List<UserAddress> addresss = mUserInfo.getAddresses(mActivity);
        // Without a stored address an empty one is shown, so the crash section is still reached.
        UserAddress mUserAddress = addresss.isEmpty() ? new UserAddress() : addresss.get(0);
        // Only the address2 part of the first stored address is reported.
        String addressAddr = mUserAddress.getAddress2();
        String address = String.format(getString(R.string.diagnosis_user_address), addressAddr);
        setText(R.id.tv_user_address, address);
        putJsonStr("address", addressAddr);
        findViewById(R.id.rl_user_info).setVisibility(View.VISIBLE);
        scrollBottom();
        setCrashInfoText();
    }

    private void setCrashInfoText() {
        // Both branches format the same label, so an empty or null class name just leaves the
        // value blank on screen.
        String crashClass = WinBaseShared.getShared(mActivity, "crashclass");
        String crashCls = "";
        if (!TextUtils.isEmpty(crashClass)) {
            crashCls = String.format(getString(R.string.diagnosis_crash_page), crashClass);
        } else {
            crashCls = String.format(getString(R.string.diagnosis_crash_page), "");
        }
        setText(R.id.tv_crash_page, crashCls);
        // The raw value is stored; with org.json on Android, putting null removes the key instead
        // of storing it.
        putJsonStr("lastCrashView", crashClass);

        WinStatHelper.CrashTime mCrashTime = WinStatHelper.getInstance().getCrashTime();
        String crashLog = "";
        String crashTime = "";
        // Without a recorded crash, the log path and the time stay empty strings.
        if (mCrashTime != null) {
            crashLog = mCrashTime.path;
            crashTime = UtilsDate.getyyyyMMddHHmmss(mCrashTime.crashEventTime);
        }

        String formatCrashLog = String.format(getString(R.string.diagnosis_crash_log), crashLog);
        setText(R.id.tv_crash_log, formatCrashLog);
        putJsonStr("lastCrashLog", crashLog);

        String formatCrashTime = String.format(getString(R.string.diagnosis_crash_time), crashTime);
        setText(R.id.tv_crash_time, formatCrashTime);
        putJsonStr("lastCrashTime", crashTime);
        // These three lines end the loading state: the report can be uploaded only after the
        // app-server check and the permission and user sections have run.
        findViewById(R.id.rl_crash_info).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_upload).setVisibility(View.VISIBLE);
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        final View uploadBtn = findViewById(R.id.btn_upload_report);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showProgressDialog();
                // The JSON text is taken at click time, so later updates such as permission
                // answers are included if they arrived before the tap.
                String path = mDiagnosisInfo.toString();
                // The report is sent as bytes in the platform default charset, which is UTF-8 on
                // Android, together with the mobile number from setUserInfoText.
                WinProtocol446New protocol = new WinProtocol446New(mActivity, mMobile, path.getBytes());
                protocol.setCallback(new IOnResultCallback() {
                    @Override
                    public void onProtocolResult(int resultCode, Response response, String tag) {
                        // The progress dialog is hidden before the result is checked, so it closes
                        // on success and on failure.
                        mActivity.hideProgressDialog();
                        // Only an mError of 44600 leads to the success dialog; any other code
                        // shows the message looked up for that code.
                        if (response.mError == 44600) {
                            showSuccessDialog();
                        } else {
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                        }
                    }
                });
                protocol.sendRequest(true);
            }
        });
        scrollBottom();
    }

    /**
     * Wraps JSONObject.put so callers need not handle JSONException; a put with an existing key
     * replaces the earlier value, which is how permission answers and check results update the
     * report.
     */
    private void putJsonStr(String key, String value) {
        try {
            mDiagnosisInfo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog() {
        // The dialog cannot be dismissed by tapping outside it; pressing OK finishes the hosting
        // activity.
        WinDialogParam param = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).
                setMsgTxt(getString(R.string.diagnosis_upload_report_success)).
                setCancelableonoutside(false).
                setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                });
        createDialog(param).show();
    }

    /**
     * Checks one URL per task: doInBackground records the URL and runs the HTTP check off the UI
     * thread, and onPostExecute runs on the UI thread to update the matching line and JSON key.
     */
    private class NetPing extends AsyncTask<String, Integer, Boolean> {
        private String mPingUrl;
        @Override
        protected Boolean doInBackground(String... strings) {
            // Only the first argument is used; mPingUrl is read later in onPostExecute to tell the
            // two checks apart.
            mPingUrl = strings[0];
            return isInternetAccess(mPingUrl);
        }

        @Override
        protected void onPostExecute(Boolean isConnect) {
            // The user may have left the screen while the ping ran.
            if (!isAdded()) {
                return;
            }

            // Any URL other than URL_BAIDU is treated as the app server, and only that branch
            // continues to the permission section.
            if(mPingUrl.equals(URL_BAIDU)) {
                String baidu;
                if(isConnect) {
                    baidu = getString(R.string.select_coupon_yes);
                } else {
                    baidu = getString(R.string.select_coupon_no);
                }
                String connectBaidu = String.format(getString(R.string.diagnosis_network_connect_baidu), baidu);
                mIsConnectBaidu.setText(connectBaidu);
                putJsonStr("isEnableLinkToBaidu", baidu);
            } else {
                String appserver;
                if(isConnect) {
                    appserver = getString(R.string.select_coupon_yes);
                } else {
                    appserver = getString(R.string.select_coupon_no);
                }
                String connectRetail = String.format(getString(R.string.diagnosis_network_connect_retail), appserver);
                mIsConnectRetail.setText(connectRetail);
                putJsonStr("isEnableLinkToWinRetail", appserver);
                setAuthorityInfoText();
            }

        }

        /**
         * @param url 请求连接的URL
         *             进行ping网络操作，返回能否与当前这个网络地址连通
         */
        private boolean isInternetAccess(String url){
            // With no network connection, the HTTP request is skipped and false is returned.
            boolean isSuccess = UtilsNetwork.isNetworkConnected(mActivity);
            if (isSuccess){
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Asks the server not to keep the connection open, since each check makes a
                    // single request.
                    connection.setRequestProperty("Connection","close");
                    connection.setConnectTimeout(3000);//应该加Timeout，否则有可能会阻塞
                    // Adds the app tag to the User-agent header before connecting.
                    changeUserAgent(connection);
                    connection.connect();
                    // Only status 200 counts as reachable; any other code, a malformed URL or an
                    // I/O error gives false.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                        isSuccess = true;
                    }else {
                        isSuccess = false;
                    }
                } catch (MalformedURLException e) {
                    isSuccess = false;
                    WinLog.e(e);
                } catch (IOException e) {
                    isSuccess = false;
                    WinLog.e(e);
                }finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }
            return isSuccess;
        }
    }

}

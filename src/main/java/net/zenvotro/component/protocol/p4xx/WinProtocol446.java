/*
 * Builds and posts a diagnostic upload for protocol 446 whose payload is one of four record kinds,
 * each held in a nested static class: app, box, device or download details. getRequestInfo always
 * writes a log file name derived from the current time, then the fields of the first non-null
 * record, checked in the order app, box, device, download, tagged with a subtype code. sendRequest
 * replaces the base send step: it builds that JSON once and posts it as both the info string and
 * the body bytes to the upload address from the inherited navigation helper. The holders are plain
 * mutable beans read only at build time, so changes made before sending are picked up.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public class WinProtocol446 extends WinProtocolBase {
    /**
     * Public error number that onResult compares with the response's mError.
     */
    public static final int ERR_CODE = 4466;

    /**
     * Several may be non-null, but only the first one in app, box, device, download order is
     * serialised; the rest are ignored.
     */
    private AppInfo mAppInfo = null;
    private BoxInfo mBoxInfo = null;
    private DeviceInfo mDeviceInfo = null;
    private AppDownlaod mAppDownlaod = null;

    /**
     * json data
     */
    private static final String SUBTYPE = "subtype";
    // app json begin
    private static final String APNSTOKEN = "apnsToken";
    private static final String APPVERSION = "appVersion";
    private static final String SVNVERSION = "svnVersion";
    private static final String NAVIURL = "naviURL";
    private static final String PLATFORM = "platform";
    private static final String GROUP = "group";
    private static final String SRC = "src";
    private static final String CURRENTACCOUNT = "currentAccount";
    private static final String LASTCRASHVIEW = "lastCrashView";
    private static final String LASTCRASHLOG = "lastCrashLog";

    // box json begin
    private static final String SSID = "ssid";
    private static final String BOXTYPE = "boxType";
    private static final String REMINDTIME = "remindTime";
    private static final String NAVIFILEINFO = "naviFileInfo";
    private static final String JSONSTROF398 = "jsonStrOf398";

    // device json begin
    private static final String IDENTITY = "identity";
    private static final String LANG = "lang";
    private static final String IPADDRESS = "ipAddress";
    private static final String REMINDSPACE = "remindSpace";
    private static final String DEVICETYPE = "deviceType";
    /**
     * Key is all uppercase, unlike the camel-case keys around it; this exact spelling is what goes
     * into the JSON.
     */
    private static final String OSVERSION = "OSVERSION";

    // app download json begin
    private static final String ARRDOWNLOADRESOURCE = "arrDownloadResource";
    private static final String SYNC302RESULT = "sync302Result";

    // upload file
    private static final String UPLOADFILE = "uploadFile";
    private static final String UPLOADFILEDATA = "uploadFileData";
    private static final String UPLOADFILENAME = "uploadFileName";

    /**
     * Subtype codes written under the subtype key to say which record group follows; the numbering
     * does not follow the check order: the app record, tested first, is tagged 4463, box 4461,
     * device 4462 and download 4464.
     */
    private static final String JSONSBOX = "4461";
    private static final String JSONSDEVICE = "4462";
    private static final String JSONSAPP = "4463";
    private static final String JSONSDOWNLOAD = "4464";

    /**
     * Any argument may be null; with all four null the payload holds only the three upload file
     * keys.
     */
    public WinProtocol446(Context context, AppInfo appInfo, BoxInfo boxInfo,
            DeviceInfo deviceInfo, AppDownlaod appDownlaod) {
        super(context);
        mAppInfo = appInfo;
        mBoxInfo = boxInfo;
        mDeviceInfo = deviceInfo;
        mAppDownlaod = appDownlaod;
        PID = 446;
    }

    @Override
    public void onResult(int errorNo, Response data, String errMsg) {
        // Dereferences data directly, so a null Response would throw NullPointerException here.
        if (data.mError == 0) {

        } else if (data.mError == ERR_CODE) {

        }
    }

    @Override
    public void sendRequest() {
        // mNaviHelper and mParserManager are inherited from WinProtocolBase; the upload address is
        // fetched again on every send.
        String uploadurl = mNaviHelper.getUploadUrl();
        // getRequestInfo() runs once, and its result serves as both the info string and the body.
        // getBytes() uses the platform default charset.
        String info = getRequestInfo();
        mParserManager.postInfo(PID, uploadurl, info,
                info.getBytes(), true);
    }

    @Override
    public String getRequestInfo() {
        // Built fresh on each call, so the time-based names change between calls; sendRequest
        // calls this once per send so the info string and body match.
        JSONObject obj = new JSONObject();
        try {
            // The formatted time has every colon replaced by an underscore and .log appended, so a
            // value ending in 10:15:30 yields a name ending in 10_15_30.log.
            String fileStr = UtilsDate.getyyyyMMddHHmmss(System
                    .currentTimeMillis());
            fileStr = fileStr.replace(":", "_") + ".log";

            obj.put(UPLOADFILE, fileStr);
            // Formats the clock a second time without replacing colons, so if the time ticks
            // between the two calls this value can differ from the file name.
            obj.put(UPLOADFILEDATA, UtilsDate
                    .getyyyyMMddHHmmss(System.currentTimeMillis()));
            // uploadFile and uploadFileName carry the same string.
            obj.put(UPLOADFILENAME, fileStr);
            if (mAppInfo != null) {
                obj.put(SUBTYPE, JSONSAPP);
                obj.put(APNSTOKEN, mAppInfo.getApnsToken());
                obj.put(APPVERSION, mAppInfo.getAppVersion());
                obj.put(SVNVERSION, mAppInfo.getSvnVersion());
                obj.put(NAVIURL, mAppInfo.getNaviURL());
                obj.put(PLATFORM, mAppInfo.getPlatform());
                obj.put(GROUP, mAppInfo.getGroup());
                obj.put(SRC, mAppInfo.getSrc());
                obj.put(CURRENTACCOUNT, mAppInfo.getCurrentAccount());
                obj.put(LASTCRASHVIEW, mAppInfo.getLastCrashView());
                // The key is written with an empty string; the holder's own crash log value is not
                // read here.
                obj.put(LASTCRASHLOG, "");
            } else if (mBoxInfo != null) {
                obj.put(SUBTYPE, JSONSBOX);
                obj.put(SSID, mBoxInfo.getSsid());
                obj.put(BOXTYPE, mBoxInfo.getBoxType());
                obj.put(REMINDTIME, mBoxInfo.getRemindTime());
                obj.put(NAVIFILEINFO, mBoxInfo.getNaviFileInfo());
                // The stored JSON text is put as a string value, so it arrives quoted and escaped
                // inside this object rather than as a nested object.
                obj.put(JSONSTROF398, mBoxInfo.getJsonStrOf398());
            } else if (mDeviceInfo != null) {
                obj.put(SUBTYPE, JSONSDEVICE);
                obj.put(IDENTITY, mDeviceInfo.getIdentity());
                obj.put(LANG, mDeviceInfo.getLang());
                obj.put(IPADDRESS, mDeviceInfo.getIpAddress());
                obj.put(REMINDSPACE, mDeviceInfo.getRemindSpace());
                obj.put(DEVICETYPE, mDeviceInfo.getDeviceType());
                obj.put(OSVERSION, mDeviceInfo.getOSVersion());
            } else if (mAppDownlaod != null) {
                obj.put(SUBTYPE, JSONSDOWNLOAD);
                // A null array is passed to put as null, which org.json treats as removing the
                // key; otherwise the strings are wrapped in a JSONArray, so an array holding a and
                // b becomes ["a","b"].
                String[] resources = mAppDownlaod.getArrDownloadResource();
                obj.put(ARRDOWNLOADRESOURCE,
                        resources == null ? null : new JSONArray(Arrays.asList(resources)));
                // Sent as a plain string value, not parsed as JSON.
                obj.put(SYNC302RESULT, mAppDownlaod.getSync302Result());
            }
        } catch (Exception e) {

            // A failed put is logged and the keys written so far are still logged and returned.
            WinLog.e(e);
        }
        // Logs the exact payload that sendRequest posts; toString runs twice but yields the same
        // text for the unchanged object.
        WinLog.t(obj.toString());
        return obj.toString();
    }

    @Override
    public int getProtocalType() {
        return 0;
    }
    
    /**
     * Mutable holder for the app record; all fields start null, and getRequestInfo reads each of
     * them except mLastCrashLog.
     */
    public static class AppInfo {
        private String mApnsToken;
        private String mAppVersion;
        private String mSvnVersion;
        private String mNaviURL;
        private String mPlatform;
        private String mGroup;
        private String mSrc;
        private String mCurrentAccount;
        private String mLastCrashView;
        private String mLastCrashLog;

        /**
         * @return the mApnsToken
         */
        public String getApnsToken() {
            return mApnsToken;
        }

        /**
         * @param mApnsToken the mApnsToken to set
         */
        public void setApnsToken(String apnsToken) {
            this.mApnsToken = apnsToken;
        }

        /**
         * @return the mAppVersion
         */
        public String getAppVersion() {
            return mAppVersion;
        }

        /**
         * @param mAppVersion the mAppVersion to set
         */
        public void setAppVersion(String appVersion) {
            this.mAppVersion = appVersion;
        }

        /**
         * @return the mSvnVersion
         */
        public String getSvnVersion() {
            return mSvnVersion;
        }

        /**
         * @param mSvnVersion the mSvnVersion to set
         */
        public void setSvnVersion(String svnVersion) {
            this.mSvnVersion = svnVersion;
        }

        /**
         * @return the mNaviURL
         */
        public String getNaviURL() {
            return mNaviURL;
        }

        /**
         * @param mNaviURL the mNaviURL to set
         */
        public void setNaviURL(String naviURL) {
            this.mNaviURL = naviURL;
        }

        /**
         * @return the mPlatform
         */
        public String getPlatform() {
            return mPlatform;
        }

        /**
         * @param mPlatform the mPlatform to set
         */
        public void setPlatform(String platform) {
            this.mPlatform = platform;
        }

        /**
         * @return the mGroup
         */
        public String getGroup() {
            return mGroup;
        }

        /**
         * @param mGroup the mGroup to set
         */
        public void setGroup(String group) {
            this.mGroup = group;
        }

        /**
         * @return the mSrc
         */
        public String getSrc() {
            return mSrc;
        }

        /**
         * @param mSrc the mSrc to set
         */
        public void setSrc(String src) {
            this.mSrc = src;
        }

        /**
         * @return the mCurrentAccount
         */
        public String getCurrentAccount() {
            return mCurrentAccount;
        }

        /**
         * @param mCurrentAccount
         *            the mCurrentAccount to set
         */
        public void setCurrentAccount(String currentAccount) {
            this.mCurrentAccount = currentAccount;
        }

        /**
         * @return the mLastCrashView
         */
        public String getLastCrashView() {
            return mLastCrashView;
        }

        /**
         * @param mLastCrashView
         *            the mLastCrashView to set
         */
        public void setLastCrashView(String lastCrashView) {
            this.mLastCrashView = lastCrashView;
        }

        /**
         * @return the mLastCrashLog
         */
        public String getLastCrashLog() {
            return mLastCrashLog;
        }

        /**
         * @param mLastCrashLog
         *            the mLastCrashLog to set
         */
        public void setLastCrashLog(String lastCrashLog) {
            this.mLastCrashLog = lastCrashLog;
        }

    }

    /**
     * Mutable holder for the box record; getRequestInfo reads all five fields, and those left null
     * are dropped from the JSON.
     */
    public static class BoxInfo {
        private String mSsid;
        private String mBoxType;
        private String mRemindTime;
        private String mNaviFileInfo;
        private String mJsonStrOf398;

        /**
         * @return the mSsid
         */
        public String getSsid() {
            return mSsid;
        }

        /**
         * @param mSsid the mSsid to set
         */
        public void setSsid(String ssid) {
            this.mSsid = ssid;
        }

        /**
         * @return the mBoxType
         */
        public String getBoxType() {
            return mBoxType;
        }

        /**
         * @param mBoxType the mBoxType to set
         */
        public void setBoxType(String boxType) {
            this.mBoxType = boxType;
        }

        /**
         * @return the mRemindTime
         */
        public String getRemindTime() {
            return mRemindTime;
        }

        /**
         * @param mRemindTime the mRemindTime to set
         */
        public void setRemindTime(String remindTime) {
            this.mRemindTime = remindTime;
        }

        /**
         * @return the mNaviFileInfo
         */
        public String getNaviFileInfo() {
            return mNaviFileInfo;
        }

        /**
         * @param mNaviFileInfo the mNaviFileInfo to set
         */
        public void setNaviFileInfo(String naviFileInfo) {
            this.mNaviFileInfo = naviFileInfo;
        }

        /**
         * @return the mJsonStrOf398
         */
        public String getJsonStrOf398() {
            return mJsonStrOf398;
        }

        /**
         * @param mJsonStrOf398 the mJsonStrOf398 to set
         */
        public void setJsonStrOf398(String jsonStrOf398) {
            this.mJsonStrOf398 = jsonStrOf398;
        }

    }

    /**
     * Mutable holder for the device record; getRequestInfo reads all six fields, with getOSVersion
     * feeding the uppercase OSVERSION key.
     */
    public static class DeviceInfo {
        private String mDeviceType;
        private String mLang;
        private String mIpAddress;
        private String mRemindSpace;
        private String mOsVersion;
        private String mIdentity;

        /**
         * @return the mIdentity
         */
        public String getIdentity() {
            return mIdentity;
        }

        /**
         * @param identity the mIdentity to set
         */
        public void setIdentity(String identity) {
            this.mIdentity = identity;
        }

        /**
         * @return the mLang
         */
        public String getLang() {
            return mLang;
        }

        /**
         * @param mLang the mLang to set
         */
        public void setLang(String lang) {
            this.mLang = lang;
        }

        /**
         * @return the mIpAddress
         */
        public String getIpAddress() {
            return mIpAddress;
        }

        /**
         * @param mIpAddress the mIpAddress to set
         */
        public void setIpAddress(String ipAddress) {
            this.mIpAddress = ipAddress;
        }

        /**
         * @return the mRemindSpace
         */
        public String getRemindSpace() {
            return mRemindSpace;
        }

        /**
         * @param mRemindSpace the mRemindSpace to set
         */
        public void setRemindSpace(String remindSpace) {
            this.mRemindSpace = remindSpace;
        }

        /**
         * @return the mDeviceType
         */
        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * @param mDeviceType the mDeviceType to set
         */
        public void setDeviceType(String deviceType) {
            this.mDeviceType = deviceType;
        }

        /**
         * @return the mOsVersion
         */
        public String getOSVersion() {
            return mOsVersion;
        }

        /**
         * @param mOsVersion the mOSVersion to set
         */
        public void setOSVersion(String osversion) {
            this.mOsVersion = osversion;
        }

    }

    /**
     * Mutable holder for the download record: an array of resource strings plus one result string.
     */
    public static class AppDownlaod {
        private String[] mArrDownloadResource;
        private String mSync302Result;

        /**
         * @return the mArrDownloadResource
         */
        public String[] getArrDownloadResource() {
            // Returns the stored array itself; null here makes getRequestInfo leave out
            // arrDownloadResource.
            return mArrDownloadResource;
        }

        /**
         * @param mArrDownloadResource the mArrDownloadResource to set
         */
        public void setArrDownloadResource(String[] arrDownloadResource) {
            // Stores the caller's array itself, not a copy, so later changes to its elements show
            // up in the next request body.
            this.mArrDownloadResource = arrDownloadResource;
        }

        /**
         * @return the mSync302Result
         */
        public String getSync302Result() {
            return mSync302Result;
        }

        /**
         * @param mSync302Result the mSync302Result to set
         */
        public void setSync302Result(String sync302Result) {
            this.mSync302Result = sync302Result;
        }

    }
}

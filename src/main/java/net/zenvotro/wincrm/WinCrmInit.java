/*
 * Runs app-wide startup in two stages on the application WinBase holds, so WinBase.setApplication
 * must run before construction. init resolves the channel source, registers resource strings and
 * the city code, then starts the map, retail, frame, IM and hot-fix components.
 * startAppNeedPermission prepares directories, the download queue, logging and crash capture. On
 * the first launch of a new version name, it also wipes cached images, some database rows,
 * resource tables and the app and advert directories. onTerminate unregisters the network receiver
 * if one is set and stops the download queue.
 */
package net.zenvotro.wincrm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winandfixhelper.IWinAndFix;
import net.zenvotro.component.libadapter.winandfixhelper.WinAndFixHelper;
import net.zenvotro.component.libadapter.wincrashcapture.CrashCaptureHelper;
import net.zenvotro.component.libadapter.winframe.WinFrameHelper;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.libadapter.winwalle.WinWalleHelper;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.libadapter.testin.WinTestinHelper;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;
import net.zenvotro.winbase.parser.db.NaviDBOperator;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.LogFileHelper;
import net.zenvotro.winbase.winlog.WinLog;

public class WinCrmInit {

    private final static String TAG = WinCrmInit.class.getSimpleName();

    private Application mApplication = null;

    /**
     * Set in startAppNeedPermission when the installed version name differs from the stored one;
     * it is never reset on this object.
     */
    private boolean mIsAppFirstLaunchedOnNewVersion = false;

    private BroadcastReceiver mNetStateReceiver = null;

    public WinCrmInit() {
        super();
        mApplication = WinBase.getApplication();
    }

    public void init() {

        String appName = mApplication.getString(R.string.platform_name);
        // Source precedence is the saved "src" value, then the Walle channel, then the src_name
        // resource; each fallback applies only when the previous value is null or empty.
        String src = WinBaseShared.getShared(mApplication, "src");
        if (TextUtils.isEmpty(src)) {
            src = WinWalleHelper.getChannel();
        }

        if (TextUtils.isEmpty(src)) {
            src = mApplication.getString(R.string.src_name);
        }

        String city = mApplication.getString(R.string.group_name);
        WinBase.setResourcesStrings(
                mApplication.getString(R.string.app_name),
                appName,
                src,
                city);
        // The city code is derived from the resolved source, so this must come after the fallbacks
        // above.
        UtilsSharedPreferencesCommonSetting.initCityCode(src);

        // The cast passes a null array, not an array holding one null element.
        WinBase.setActiveMsgFormat(mApplication.getString(R.string.sms_content),
                mApplication.getString(R.string.app_name),
                (String[])null);

        WinLibInitHelper.initLibSDK(mApplication);
        BaiduMapHelper.initBdLocationService();
        WinRetailHelper.initData(mApplication);

        WinFrameHelper.getFrameImpl().init();

        IWinChatIF winChatIF = WinChatParserHelper.getWinChatLibHelper();
        // IM and hot-fix implementations may be absent; a null helper is skipped.
        if (winChatIF != null) {
            winChatIF.init(mApplication);
        }

        IWinAndFix iWinAndFix = WinAndFixHelper.getAndFixImpl();
        if (iWinAndFix != null) {
            iWinAndFix.init();
            iWinAndFix.load();
        }
    }

    public void startAppNeedPermission() {
        // A directory failure is logged and shown but does not stop the rest of this method.
        try {
            UtilsDir.createDirs();
        } catch (Exception exp) {
            WinLog.e(exp);
            WinToast.show(mApplication, "create dir failed, please reboot your phone.");
        }
        // 启动下载队列
        WinDownLoadManager.getInstance().startDownloadQueue(mApplication);

        // log初始化
        File logDir = new File(UtilsDir.getJmdnslogPath());

        WinLog.initLogInfo();

        // UAT builds turn logs on and pass true to crash capture. Testin runs turn logs on and
        // pass false. Otherwise the saved log setting decides logging, and crash capture gets
        // true.
        if (UtilsConfigProperties.isUatCondition()) {
            WinLog.logSwither(true);
            CrashCaptureHelper.initCrashCapture(true, logDir);
        } else {
            if (WinTestinHelper.isTestin()) {
                WinLog.logSwither(true);
                CrashCaptureHelper.initCrashCapture(false, logDir);
            } else {
                if (UtilsSharedPreferencesCommonSetting.getLogEnable()) {
                    WinLog.logSwither(true);
                } else {
                    WinLog.logSwither(false);
                }
                CrashCaptureHelper.initCrashCapture(true, logDir);
            }
        }

        LogFileHelper.getInstance().initLogfileHelper(logDir);

        PackageInfo pi = null;
        // Fallback version name, kept if the package lookup fails.
        String version = "1.0.0";

        // The stored key is "WinCrmInit_version", built from the simple class name.
        final String versionKey = TAG + "_version";
        String curVersion = UtilsSharedPreferencesCommonSetting.getStringValue(versionKey);
        PackageManager pm = mApplication.getPackageManager();
        try {
            pi = pm.getPackageInfo(mApplication.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            WinLog.e(ex);
        }

        // equalsIgnoreCase(null) is false, so a first install with nothing stored counts as a new
        // version. Example: stored "2.1.0" and installed "2.2.0" set the flag and store "2.2.0",
        // so the next launch skips this block.
        if (!version.equalsIgnoreCase(curVersion)) {
            mIsAppFirstLaunchedOnNewVersion = true;
            WinImageLoaderHelper.setImagePoolSize(20);
            UtilsSharedPreferencesCommonSetting.setStringValue(versionKey, version);
        }

        // The disk cache is cleared only if ImageManager has already been initialized.
        if (this.mIsAppFirstLaunchedOnNewVersion && ImageManager.getInstance().isInited()) {
            ImageManager.getInstance().clearDiskCache();
        }

        if (mIsAppFirstLaunchedOnNewVersion) {
            // Deletes info records whose type column equals 301, passed as a bound argument.
            String wh = "type=?";
            String[] whArgs = new String[] { String.valueOf(301) };
            BaseDBOperator.getInstance(mApplication).deleteInfoRecord(wh, whArgs);
            NaviDBOperator.getInstance(mApplication).delete(null, null);

            // 新版本安装时，资源就要重新配置
            TreeCodeRecord tempRecord = new TreeCodeRecord();
            tempRecord.clearTable();
            UtilsDir.deleteDir(UtilsDir.getAppPath());
            UtilsDir.deleteDir(UtilsDir.getAdvertPath());

            UtilsSharedPreferencesCommonSetting.enableAdvert(false);
        }
    }

    public void onTerminate(WinCRMApp application) {
        // The receiver is only unregistered when non-null, so a receiver that was never set is not
        // passed to unregisterReceiver.
        if (null != mNetStateReceiver) {
            WinBase.getApplication().unregisterReceiver(mNetStateReceiver);
        }
        WinDownLoadManager.getInstance().sotpDownloadQueue(application);
    }
}

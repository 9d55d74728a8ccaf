/*
 * Runs app upgrade checks from an Activity that must implement IActivityProgressDialog and
 * IActivityDialog, since it is cast to both. checkUpgradeInBg sends protocol 301 behind a progress
 * dialog and handles the reply in onProtocolResult, while checkUpgrade reads the last stored 301
 * record without a network call. Both paths end in doChecked on the UI thread, which re-checks
 * versions, prepares the tip text, and validates the URL and file name. It then either installs an
 * already downloaded matching file through tryUpgrade or shows a forced or normal download dialog.
 * The "commonNeedUpdate" preference is reset to false when the app is current and set to true when
 * an update is offered or installed.
 */
package net.zenvotro.winupgrade;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

import net.zenvotro.component.libadapter.winupgrade.INeedForceUpgrade;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.component.protocol.p3xx.WinProtocol301;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.db.BaseDBColumns;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * 升级功能
 */
public class UtilsUpgrade implements IOnResultCallback {

    /**
     * Cast to dialog interfaces throughout, so the Activity passed in must implement them.
     */
    private Activity mActivity = null;
    private BaseDBOperator mBaseDBOperator;
    private NaviHelper mNaviHelper;
    /**
     * Assigned only in checkUpgradeInBg, and onProtocolResult reads it, so a result must follow
     * that call.
     */
    private WinProtocol301 mWinProtocol301;

    /**
     * Package-private, so instances can only be created inside this package.
     */
    UtilsUpgrade(Activity activity) {
        mActivity = activity;
        mBaseDBOperator = BaseDBOperator.getInstance(WinBase.getApplicationContext());
        mNaviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());
    }

    /**
     * 后台进行软件版本检测
     */
    public void checkUpgradeInBg() {
        // The progress dialog shown here stays up until onProtocolResult hides it.
        WinLog.t();

        // 显示等待进度框,后台检测
        IActivityProgressDialog iProgress = (IActivityProgressDialog) mActivity;
        iProgress.showProgressDialog(R.string.download_check_app_upd);

        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo();
        String identityId = userInfo.getId();

        mWinProtocol301 = new WinProtocol301(mActivity, identityId);
        mWinProtocol301.setCallback(this);
        // The reply comes back through onProtocolResult because of the callback registered just
        // above.
        mWinProtocol301.sendRequest(true);
    }

    /**
     * 把协议301的返回报文保存到数据库中
     * @param dbVersion 数据库版本
     * @param response 301协议返回
     */
    private void saveInfo(String dbVersion, Response response) {
        // The stored response is what checkUpgrade and UtilsApkUpgrade.isForced later read back
        // from the info table.
        ContentValues contentValues = mBaseDBOperator.mapInfoToValues(dbVersion,
                response);
        mBaseDBOperator.addInfoRecord(contentValues);
    }

    /**
     * 协议处理结果
     * @param msgType   类型
     * @param response  结果Value对象
     * @param extra     消息
     */
    @Override
    public void onProtocolResult(int msgType, final Response response, final String extra) {
        // All handling of the reply, including hiding the progress dialog, runs inside this
        // ForeTask.
        new ForeTask() {

            @Override
            public void onFore() {

                WinLog.t();
                // 隐藏等待进度框
                IActivityProgressDialog iProgress = (IActivityProgressDialog) mActivity;
                // Hidden before any branch, so every outcome removes the progress dialog.
                iProgress.hideProgressDialog();

                // 与服务器连接正常
                if (0 == response.mError) {

                    WinLog.t();
                    // When no update is needed, the preference flag is reset and a cancellable
                    // "already latest" dialog is shown.
                    if (mWinProtocol301.isNeedUpdate()) {
                        // 检测到新版本APK的升级

                        WinLog.t();
                        G301UpdateModel.ApkInFo info = mWinProtocol301.getNewApkInfo();

                        // A null entry ends handling silently, since the progress dialog is
                        // already gone and no dialog follows.
                        if (null != info) {
                            WinLog.t();
                            // Saved before doChecked because the forced decision made there is
                            // read from the stored record, not from this response.
                            saveInfo(String.valueOf(mNaviHelper.getDver()), response);
                            // Passing true means a version that turns out not to be newer still
                            // produces the "already latest" dialog.
                            doChecked(info, mWinProtocol301.getG301Model(), true);
                        }
                    } else {
                        // 已经是最新版本

                        WinLog.t();
                        // 恢复检测升级开关
                        UtilsSharedPreferencesCommonSetting.setBooleanValue(
                                "commonNeedUpdate",
                                false);
                        ((IActivityDialog) mActivity).createDialog(new WinDialogParam(
                                11)
                                .setTitleTxt(mActivity.getString(R.string.download_app_title))
                                .setCancelableOnBack(true).setMsgTxt(mActivity.getString(R.string.download_app_isnew)))
                                .show();
                    }
                } else {
                    // An error of -1 shows the message from ErrorInfoConstants, and any other
                    // nonzero error shows the generic check-failed text.
                    WinLog.t();
                    if (-1 == response.mError) {

                        WinLog.t();
                        // 服务器异常
                        ((IActivityDialog) mActivity).createDialog(new WinDialogParam(
                                11)
                                .setTitleTxt(mActivity.getString(R.string.download_app_title))
                                .setCancelableOnBack(true).setMsgTxt(ErrorInfoConstants.getErrMsg(response.mError)))
                                .show();
                    } else {

                        WinLog.t();
                        // 检测版本更新失败
                        ((IActivityDialog) mActivity).createDialog(new WinDialogParam(
                                11)
                                .setTitleTxt(mActivity.getString(R.string.download_app_title))
                                .setCancelableOnBack(true)
                                .setMsgTxt(mActivity.getString(R.string.download_check_app_fail)))
                                .show();
                    }
                }
            }
        }.start();

        // The callback is detached right after the task starts, so only this one result is handled
        // per request.
        mWinProtocol301.removeCallback();
    }

    /**
     * 设备端软件升级检测
     *
     * @param callback 升级检测
     */
    public void checkUpgrade(INeedForceUpgrade callback) {
        // 软件版本检测
        final String whereClause = "type=?";
        // checkUpgrade works offline from the stored record: the callback first learns the forced
        // status, then doChecked runs with showLatestTip false, so an up-to-date app stays silent.
        final String[] whereArgs = {String.valueOf(301)};
        G301UpdateModel g301UpdateModel = new G301UpdateModel();
        Cursor cursor = BaseDBOperator.getInstance(mActivity).getInfoRecord(
                BaseDBColumns.INFO_TABLE_ALL_COLUMNS, whereClause, whereArgs,
                null, null, null);

        G301UpdateModel.ApkInFo apkInFo = null;

        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String content = cursor.getString(cursor
                        .getColumnIndex("content"));
                if (null != content) {
                    g301UpdateModel.instance(content);
                }
            }
            cursor.close();
        }

        // The first entry naming this app's package is used, and the rest are ignored.
        for (final G301UpdateModel.ApkInFo apk : g301UpdateModel.mApkInFos) {
            if (apk.mPackageName.equals(mActivity.getPackageName())) {
                apkInFo = apk;
                break;
            }
        }

        // The callback is invoked even when no matching entry exists, in which case isForced
        // returns false.
        if (null != callback) {
            callback.needForceUpgrade(UtilsApkUpgrade.isForced());
        }

        // Without a matching entry no dialog or install is attempted.
        if (null != apkInFo) {
            doChecked(apkInFo, g301UpdateModel, false);
        }
    }

    /**
     * 执行检测
     *
     * @param model 协议301中的model对象
     */
    private void doChecked(final G301UpdateModel.ApkInFo apkInfo, final G301UpdateModel model, final boolean showLatestTip) {
        // Dialogs and toasts must be created on the UI thread, so the whole check is posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WinLog.t();
                // Versions are compared locally even after the server reported an update, and the
                // flow stops when the installed version is equal or newer.
                if (!UtilsApkUpgrade.needUpdate(apkInfo.mPackageName, apkInfo.mVersion.trim())) {
                    // 恢复检测升级开关
                    UtilsSharedPreferencesCommonSetting.setBooleanValue(
                            "commonNeedUpdate",
                            false);
                    if (showLatestTip) {
                        ((IActivityDialog) mActivity).createDialog(new WinDialogParam(
                                11).setCancelableOnBack(false)
                                .setTitleTxt(mActivity.getString(R.string.download_app_title))
                                .setMsgTxt(mActivity.getString(R.string.download_app_isnew))).show();
                    }
                    return;
                }

                WinLog.t();
                String desc = apkInfo.mTips;

                if (!TextUtils.isEmpty(desc)) {
                    // Tips carry literal backslash sequences, so the two characters backslash and
                    // n become a real line break, for example "a\nb" turns into two lines.
                    desc = desc.replace("\\r", "\r").replace("\\n", "\n");
                }

                // Checked again after the replacement, so a null or empty tip falls back to the
                // default ticker text.
                if (TextUtils.isEmpty(desc)) {
                    desc = mActivity.getString(R.string.download_confirm_ticker);
                }
                // Every description gets a leading line break, whether it came from the tip or the
                // default.
                desc = "\n" + desc;

                WinLog.t();
                String fileName;
                // Each of the three validations shows the same toast and returns without touching
                // the preference flag.
                if (TextUtils.isEmpty(apkInfo.mPackageName)) {
                    WinToast.show(mActivity, "参数无效");
                    return;
                }

                WinLog.t();
                if (TextUtils.isEmpty(apkInfo.mUrl)) {
                    WinToast.show(mActivity, "参数无效");
                    return;
                }

                WinLog.t();
                // The file name comes from the URL, the same way the download manager names its
                // file, so tryUpgrade can find a finished download.
                fileName = FileHelper.getNameFromUri(apkInfo.mUrl);
                if (TextUtils.isEmpty(fileName)) {
                    WinToast.show(mActivity, "参数无效");
                    return;
                }

                WinLog.t();
                // A true result means the installer was already launched, so no download dialog is
                // needed.
                if (!tryUpgrade(mActivity, fileName, apkInfo, desc)) {

                    WinLog.t();
                    // The network is checked only on the download path, since installing an
                    // existing file needs none.
                    if (!UtilsNetwork.isNetworkConnected(WinBase.getApplicationContext())) {
                        String netErr = WinBase.getApplication().getString(R.string.network_err);
                        WinToast.show(WinBase.getApplicationContext(), netErr);
                        return;
                    }

                    WinLog.t();
                    // 确认升级
                    if(WinApkDownloadManager.getInstance().isDownloading()) { //如果升级任务正在下载，则先暂停
                        WinApkDownloadManager.getInstance().pause();
                    }
                    // The dialog type follows the stored record; in the checkUpgradeInBg path that
                    // record was saved just before.
                    if (UtilsApkUpgrade.isForced()) {
                        new ShowForceDownloadDialog(mActivity, desc, apkInfo);
                    } else {
                        new ShowNormalDownloadDialog(mActivity, desc, apkInfo);
                    }
                    // Set only after a dialog has been shown, marking that an update is pending.
                    UtilsSharedPreferencesCommonSetting.setBooleanValue(
                            "commonNeedUpdate",
                            true);
                    WinLog.t();
                }
            }
        });
    }

    /**
     * 如果文件已经存在，可直接尝试升级，不要再下载了
     * @param context  上下文
     * @param fileName 文件名
     * @param apkInfo apk对象
     * @param desc 升级描述信息
     * @return 是否已直接开始安装
     */
    private boolean tryUpgrade(Activity context, final String fileName,
                               final G301UpdateModel.ApkInFo apkInfo, final String desc) {
        boolean result = false;

        // The file is looked up in UtilsDir.getAppPath() under the name taken from the URL.
        final File file = new File(UtilsDir.getAppPath(), fileName);

        // Both checks run every time, so the MD5 is computed even when the package already fails
        // to match.
        boolean isPkgMatch = UtilsApkUpgrade.checkUpdateFile(apkInfo, file);
        boolean isMD5Match = UtilsCrypto.checkMD5(apkInfo.mMD5, file);

        // Installation happens only when the package name and the MD5 both match; a missing file
        // fails the package check.
        if (isPkgMatch && isMD5Match) {
            final String filePath = file.getPath();

            if (!TextUtils.isEmpty(filePath)) {
                // The open intent for the APK is launched through NaviEngineBase to start
                // installation.
                Intent openIntent = FileHelper.getOpenIntent(context, filePath);
                NaviEngineBase.doJumpForward(context, openIntent);
            }

            UtilsSharedPreferencesCommonSetting.setBooleanValue(
                    "commonNeedUpdate",
                    true);
            // For a forced update the app exits after the installer is launched, so the old
            // version cannot keep running.
            if (UtilsApkUpgrade.isForced()) {
                WinStatBaseActivity.exitAPP();
            }

            // Returned true on the matching-file path whether or not the install intent was
            // launched.
            result = true;
        }

        return result;
    }
}

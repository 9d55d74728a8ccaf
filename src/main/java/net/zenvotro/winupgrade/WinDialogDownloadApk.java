/*
 * Presents an APK upgrade prompt in the host activity's dialog and runs the download through the
 * WinApkDownloadManager singleton, showing its progress on an FpBar. show pauses any running
 * download and chooses the forced or normal dialog from UtilsApkUpgrade.isForced(). After either
 * dialog is shown, it records a pending-update flag in the common settings. Each dialog builds its
 * own WinDownloadListener whose callbacks post all view work through runOnUiThread. Both dialogs
 * are created by casting the activity to IActivityDialog, so the activity passed in must implement
 * it.
 */
package net.zenvotro.winupgrade;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.windialog.WinMessageDialog;

/**
 * Shows the upgrade dialog, forced or normal, and starts the APK download when the progress bar is
 * tapped. mStart is shared by both dialogs and is reset only when a download fails, so one instance
 * runs at most one download at a time.
 */
public class WinDialogDownloadApk {

    /**
     * The normal dialog's OK action also reads this flag, and hands the download to
     * backgroundDownload only after a tap has started it.
     */
    boolean mStart = false;

    /**
     * A null or empty desc is replaced with the download_confirm_ticker string, so the message
     * view always has text. The commonNeedUpdate flag is set to true once a dialog is shown,
     * whether or not the user then starts the download.
     */
    public void show(Activity acvt, String desc, G301UpdateModel.ApkInFo apkInfo) {
        WinLog.t();

        // Pausing first stops a download left running from an earlier prompt while the new dialog
        // is up. Only the new dialog's tap calls begin again, with that dialog's own listener.
        if (WinApkDownloadManager.getInstance().isDownloading()) {
            WinApkDownloadManager.getInstance().pause();
        }

        if (TextUtils.isEmpty(desc)) {
            desc = acvt.getString(R.string.download_confirm_ticker);
        }

        if (UtilsApkUpgrade.isForced()) {
            showForcedDialog(acvt, desc, apkInfo);
        } else {
            showNormalDialog(acvt, desc, apkInfo);
        }
        UtilsSharedPreferencesCommonSetting.setBooleanValue("commonNeedUpdate", true);
    }

    /**
     * Builds the non-forced dialog: an inflated message view plus a progress bar in a
     * MESSAGE_NORMAL dialog that back and outside touches cannot dismiss. The activity window is
     * dimmed while the dialog is open and restored on dismiss. Once the download starts, the
     * dialog's single button offers a background download.
     */
    private void showNormalDialog(final Activity acvt, String desc, final G301UpdateModel.ApkInFo apkInfo) {
        WinLog.t();

        View dlgView = LayoutInflater.from(acvt).inflate(R.layout.upgrade_dlg_normal_download_main_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlgView.setLayoutParams(lp);

        final FpBar sFlikerProgressBar = dlgView.findViewById(R.id.flikerbar);
        final TextView tv = dlgView.findViewById(R.id.dlg_cmmn_alert_msg);

        // Each callback posts its work through runOnUiThread, so the bar is only touched on the UI
        // thread, whichever thread the manager reports on.
        WinDownloadListener sListener = new WinDownloadListener<String>() {

            @Override
            public void onStart() {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sFlikerProgressBar.setStop(false);
                        sFlikerProgressBar.setStarted(true);
                    }
                });
            }

            @Override
            public void onComplete() {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finished download completes the bar and then exits the whole app
                        // through WinStatBaseActivity.exitAPP.
                        sFlikerProgressBar.finishLoad();
                        WinStatBaseActivity.exitAPP();
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing mStart lets the next tap call begin again. The bar goes back to
                        // the stopped state with the upgrade_now label, as when the dialog first
                        // opened.
                        mStart = false;
                        sFlikerProgressBar.setStarted(false);
                        sFlikerProgressBar.setStop(true);
                        sFlikerProgressBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
                    }
                });
            }

            @Override
            public void updateProgress(final long readLength, final long countLength) {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage is bytes read over total, multiplied before dividing so
                        // integer division keeps precision: 512000 of 2048000 gives 51200000 /
                        // 2048000 = 25. A total of zero or less leaves progress at 0 instead of
                        // dividing by zero.
                        int progress = 0;
                        if (countLength > 0) {
                            progress = (int) ((readLength * 100) / countLength);
                        }
                        sFlikerProgressBar.setProgress(progress);
                    }
                });
            }

            // The pause and onNext callbacks are not used by this dialog.
            @Override
            public void onPause() {

            }

            @Override
            public void onNext(String s) {

            }

        };

        tv.setText(desc);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        WinDialogParam wdp = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setCancelableOnBack(false).setCancelableonoutside(false)
                .setmMainView(dlgView)
                .setLayoutResid(R.layout.upgrade_dlg_normal_download_constrantlayout)
                .setWidthratio(0.75f)
                .setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the dimming applied right after show: alpha goes back to 1.0 and
                        // FLAG_DIM_BEHIND is cleared, so the activity is not left faded once the
                        // dialog closes.
                        WindowManager.LayoutParams aclp = acvt.getWindow().getAttributes();
                        aclp.alpha = 1.0f;
                        acvt.getWindow().setAttributes(aclp);
                        acvt.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                })
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        // If no download was started, the OK action does nothing here.
                        if (mStart) {
                            WinApkDownloadManager.getInstance().backgroundDownload();
                        }
                    }
                })
                .setHeighratio(0.562f);
        final WinMessageDialog sDialog = (WinMessageDialog) ((IActivityDialog) acvt).createDialog(wdp);
        sDialog.show();

        // Dims the activity behind the dialog. The dismiss action must reverse exactly these two
        // changes.
        WindowManager.LayoutParams aclp = acvt.getWindow().getAttributes();
        aclp.alpha = 0.6f;
        acvt.getWindow().setAttributes(aclp);
        acvt.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Initial bar state: stopped and labelled upgrade_now, waiting for the tap that starts the
        // download.
        sFlikerProgressBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
        sFlikerProgressBar.setStop(true);
        sFlikerProgressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first tap starts the download. mStart then stays true unless the
                // download fails, so later taps, and later dialogs from this instance, do nothing.
                if (!mStart) {
                    mStart = true;
                    // The button becomes download_background, which pairs with the OK action that
                    // passes the running download to backgroundDownload.
                    sDialog.setOneBtnText(WinBase.getApplication().getString(R.string.download_background));
                    sFlikerProgressBar.setStarted(true);
                    sFlikerProgressBar.toggle();
                    sFlikerProgressBar.setStop(false);
                    WinApkDownloadManager.getInstance().begin(apkInfo, sListener);
                }
            }
        });
    }

    /**
     * Builds the forced dialog. It uses the same listener and tap logic as the normal dialog, but
     * in a BLANK_NORMAL dialog that back and outside touches cannot dismiss. It has no OK action,
     * dismiss handler or window dimming, so this code offers no way to move the download to the
     * background.
     */
    private void showForcedDialog(final Activity acvt, String desc, final G301UpdateModel.ApkInFo apkInfo) {
        WinLog.t();

        View dlgView = LayoutInflater.from(acvt).inflate(R.layout.upgrade_dlg_force_download_main_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlgView.setLayoutParams(lp);

        final FpBar sFlikerProgressBar = dlgView.findViewById(R.id.flikerbar);
        final TextView tv = dlgView.findViewById(R.id.dlg_cmmn_alert_msg);

        WinDownloadListener sListener = new WinDownloadListener<String>() {

            @Override
            public void onStart() {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sFlikerProgressBar.setStop(false);
                        sFlikerProgressBar.setStarted(true);
                    }
                });
            }

            @Override
            public void onComplete() {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sFlikerProgressBar.finishLoad();
                        WinStatBaseActivity.exitAPP();
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStart = false;
                        sFlikerProgressBar.setStarted(false);
                        sFlikerProgressBar.setStop(true);
                        sFlikerProgressBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
                    }
                });
            }

            @Override
            public void updateProgress(final long readLength, final long countLength) {
                acvt.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int progress = 0;
                        if (countLength > 0) {
                            progress = (int) ((readLength * 100) / countLength);
                        }
                        sFlikerProgressBar.setProgress(progress);
                    }
                });

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onNext(String s) {
            }

        };

        tv.setText(desc);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Because no OK or dismiss runnable is set, mStart is read here only by the tap handler.
        WinDialogParam wdp = new WinDialogParam(WinDialogParam.BLANK_NORMAL)
                .setCancelableOnBack(false).setCancelableonoutside(false)
                .setmMainView(dlgView)
                .setLayoutResid(R.layout.upgrade_dlg_force_download_constrantlayout)
                .setWidthratio(0.75f)
                .setHeighratio(0.53f);

        ((IActivityDialog) acvt).createDialog(wdp).show();


        sFlikerProgressBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
        sFlikerProgressBar.setStop(true);
        sFlikerProgressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mStart) {
                    mStart = true;
                    sFlikerProgressBar.setStarted(true);
                    sFlikerProgressBar.toggle();
                    sFlikerProgressBar.setStop(false);
                    WinApkDownloadManager.getInstance().begin(apkInfo, sListener);
                }
            }
        });
    }

}

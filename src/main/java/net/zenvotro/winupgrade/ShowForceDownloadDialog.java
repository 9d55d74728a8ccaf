/*
 * Shows a dialog that cannot be cancelled, holding the update description and an FpBar, and dims
 * the host activity behind it. The first tap on the bar starts the APK download through
 * WinApkDownloadManager, passing a listener. The listener moves every callback onto the UI thread
 * to update the bar. An error returns the bar to its tap-to-start state, and completion only marks
 * the bar finished.
 */
package net.zenvotro.winupgrade;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;

class ShowForceDownloadDialog {

    private Activity mActivity;
    private FpBar mFpBar;
    private G301UpdateModel.ApkInFo mApkInfo;
    /**
     * Guards against repeated taps, so one tap starts one download; onError clears it so the user
     * can retry.
     */
    private boolean mStart = false;

    /**
     * The activity must implement IActivityDialog, or the cast below throws ClassCastException.
     */
    ShowForceDownloadDialog(Activity acvt, String desc, G301UpdateModel.ApkInFo apkInfo) {

        mActivity = acvt;
        mApkInfo = apkInfo;

        WinLog.t();

        View dlgview = LayoutInflater.from(acvt).inflate(R.layout.upgrade_dlg_force_download_main_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dlgview.setLayoutParams(lp);

        mFpBar = (FpBar) dlgview.findViewById(R.id.flikerbar);

        TextView msg = (TextView) dlgview.findViewById(R.id.dlg_cmmn_alert_msg);
        msg.setText(desc);
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Neither the back key nor a touch outside closes it, so the user cannot skip the
        // download.
        WinDialogParam param = new WinDialogParam(WinDialogParam.BLANK_NORMAL)
                .setCancelableOnBack(false)
                .setCancelableonoutside(false)
                .setmMainView(dlgview)
                .setLayoutResid(R.layout.upgrade_dlg_force_download_constrantlayout)
                .setWidthratio(0.75f)
                .setHeighratio(0.53f);
        IActivityDialog fa = (IActivityDialog) acvt;
        fa.createDialog(param).show();

        // Sets the activity window to 60% opacity and turns on dimming behind the dialog.
        WindowManager.LayoutParams aclp = acvt.getWindow().getAttributes();
        aclp.alpha = 0.6f;
        acvt.getWindow().setAttributes(aclp);
        acvt.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mFpBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
        // Not started and stopped, so the bar shows a full fill in the stop colour with the
        // upgrade_now label.
        mFpBar.setStop(true);

        mFpBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle flips the bar from stopped to running because it is not finished, and
                // setStop(false) then makes running certain before the download begins.
                if (!mStart) {
                    mStart = true;
                    mFpBar.setStarted(true);
                    mFpBar.toggle();
                    mFpBar.setStop(false);
                    WinApkDownloadManager.getInstance().begin(mApkInfo, mDownloadListener);
                }
            }
        });
    }

    /**
     * Callbacks may arrive off the UI thread, so each one posts its View changes through
     * runOnUiThread.
     */
    private WinDownloadListener mDownloadListener = new WinDownloadListener<String>() {
        @Override
        public void onStart() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Repeats the running state in case the bar changed between the tap and the
                    // start callback.
                    mFpBar.setStop(false);
                    mFpBar.setStarted(true);
                }
            });
        }

        @Override
        public void onNext(String s) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onError(Throwable e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Returns the bar to its tap-to-start state so a tap begins the download again.
                    mStart = false;
                    mFpBar.setStarted(false);
                    mFpBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
                    mFpBar.setStop(true);
                }
            });
        }

        @Override
        public void onComplete() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The finished label appears, and the dialog stays open.
                    mFpBar.finishLoad();
                }
            });
        }

        @Override
        public void updateProgress(final long readLength, final long countLength) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The division uses long arithmetic before the cast, so 512 of 2048 gives 25.
                    // A total of zero or less keeps 0 and avoids dividing by zero.
                    int progress = 0;
                    if (countLength > 0) {
                        progress = (int)(readLength * 100 / countLength);
                    }
                    mFpBar.setProgress(progress);
                }
            });

        }
    };

}

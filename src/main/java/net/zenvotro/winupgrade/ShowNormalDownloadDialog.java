/*
 * Shows a message dialog with the update description and an FpBar, and dims the host activity
 * while it is open. The first tap on the bar starts the download through WinApkDownloadManager and
 * relabels the dialog's button. After that, the OK action hands the download to the background.
 * Download callbacks are moved onto the UI thread to update the bar. Completion restores the
 * activity window and closes the dialog. Dismissing the dialog also restores the window through
 * the private dismiss helper.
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
import net.zenvotro.wingui.windialog.WinMessageDialog;

class ShowNormalDownloadDialog {

    private Activity mActivity;
    private FpBar mFpBar;
    private G301UpdateModel.ApkInFo mApkInfo;
    /**
     * Set by the first tap and cleared on error; it gates both repeated starts and the OK action's
     * hand-off to the background.
     */
    private boolean mStart = false;
    /**
     * Kept so the button can be relabelled once the download starts and the dialog can be closed
     * when it completes.
     */
    private WinMessageDialog mMessageDialog;

    ShowNormalDownloadDialog(Activity acvt, String desc, G301UpdateModel.ApkInFo apkInfo) {

        mActivity = acvt;
        mApkInfo = apkInfo;

        WinLog.t();

        View dlgview = LayoutInflater.from(acvt).inflate(R.layout.upgrade_dlg_normal_download_main_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dlgview.setLayoutParams(lp);

        mFpBar = (FpBar) dlgview.findViewById(R.id.flikerbar);

        TextView msg = (TextView) dlgview.findViewById(R.id.dlg_cmmn_alert_msg);
        msg.setText(desc);
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        WinDialogParam param = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                .setCancelableOnBack(false)
                .setCancelableonoutside(false)
                .setmMainView(dlgview)
                .setDisablemsgviewgravity(true)
                .setLayoutResid(R.layout.upgrade_dlg_normal_download_constrantlayout)
                .setWidthratio(0.75f)
                .setOnDismiss(new Runnable() {
                    // Any dismissal undoes the dimming applied in the constructor.
                    @Override
                    public void run() {
                        dismiss();
                    }
                })
                .setOnOK(new Runnable() {
                    @Override
                    public void run() {
                        // Before the first tap nothing is downloading, so OK skips the background
                        // hand-off.
                        if (mStart)
                            WinApkDownloadManager.getInstance().backgroundDownload();
                    }
                })
                .setHeighratio((float) 0.562);
        IActivityDialog fa = (IActivityDialog) acvt;
        // The cast assumes that createDialog returns a WinMessageDialog for a MESSAGE_NORMAL
        // param.
        mMessageDialog = (WinMessageDialog) fa.createDialog(param);
        mMessageDialog.show();

        WindowManager.LayoutParams aclp = acvt.getWindow().getAttributes();
        aclp.alpha = 0.6f;
        acvt.getWindow().setAttributes(aclp);
        acvt.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mFpBar.setProgressText(WinBase.getApplication().getString(R.string.upgrade_now));
        mFpBar.setStop(true);

        mFpBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mStart) {
                    mStart = true;
                    // The button now offers the background download that the OK action performs.
                    mMessageDialog.setOneBtnText(WinBase.getApplication().getString(R.string.download_background));
                    mFpBar.setStarted(true);
                    // toggle changes the bar from stopped to running, and setStop(false) then
                    // makes running certain before the download starts.
                    mFpBar.toggle();
                    mFpBar.setStop(false);
                    WinApkDownloadManager.getInstance().begin(mApkInfo, mDownloadListener);
                }
            }
        });
    }

    /**
     * Every callback posts its View updates through runOnUiThread, because the download may report
     * from another thread.
     */
    private WinDownloadListener mDownloadListener = new WinDownloadListener<String>() {
        @Override
        public void onStart() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
                    // The cleared mStart means OK will not call backgroundDownload until the bar
                    // is tapped again.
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
                    mFpBar.finishLoad();
                    // Restores the activity window directly before closing the dialog.
                    dismiss();
                    mMessageDialog.dismiss();
                }
            });
        }

        @Override
        public void updateProgress(final long readLength, final long countLength) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = 0;
                    if (countLength > 0) {
                        // Computed in long before the cast, so 3 of 4 gives 75. A non-positive
                        // total leaves 0, and FpBar ignores the value while stopped.
                        progress = (int)(readLength * 100 / countLength);
                    }
                    mFpBar.setProgress(progress);
                }
            });

        }
    };

    /**
     * Reads the current window attributes, puts opacity back to 1.0 and clears the dim flag set in
     * the constructor.
     */
    private void dismiss() {
        WindowManager.LayoutParams aclp = mActivity.getWindow().getAttributes();
        aclp.alpha = 1.0f;
        mActivity.getWindow().setAttributes(aclp);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}

/*
 * Shows one reusable progress dialog per activity, attached to the outermost parent activity.
 * Every show request first calls hideProgressDialog and then posts the show to the UI handler, so
 * the cancel runs before the new show. Hides are posted while the activity is resumed and queued
 * in mRunnableOnResume while it is paused; a delayed show can be withdrawn by the next hide.
 * Turning mShowProgressBar off makes every show and hide return at once.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winprogress.WinCrmProgressDialog;

public class WinProgressDialogBaseActivity extends WinFragmentActivityManager implements
        IActivityProgressDialog {
    private static final int DEFAULTMESSAGEID = R.string.start_activity_waiting;

    @Keep
    public static class ProgressDialogParam {
        private String mTitleTxt = null;
        private boolean mCancelAble = false;
        private boolean mCancelAbleOnTouchOutside = true;
        private int mType = 0;
        /**
         * When non-empty, mMessage is used instead of mMessageId.
         */
        private String mMessage = null;
        private int mMessageId = DEFAULTMESSAGEID;
        private int mProgress = 0;

        public ProgressDialogParam setMessageId(int messageId) {
            mMessageId = messageId;
            return this;
        }

        public ProgressDialogParam setProgress(int progress) {
            mProgress = progress;
            return this;

        }

        public ProgressDialogParam setMessage(String message) {
            mMessage = message;
            return this;
        }

        public ProgressDialogParam setTitleTxt(String titleTxt) {
            mTitleTxt = titleTxt;
            return this;
        }

        public ProgressDialogParam setCancelAble(boolean isCancelAble) {
            mCancelAble = isCancelAble;
            return this;
        }

        public ProgressDialogParam setCancelAbleOnTouchOutside(boolean isCancelAbleOnTouchOutside) {
            mCancelAbleOnTouchOutside = isCancelAbleOnTouchOutside;
            return this;
        }

        public ProgressDialogParam setType(int type) {
            mType = type;
            return this;
        }
    }

    private WinCrmProgressDialog mProgressDialog;

    private FragmentActivity mFragmentActivity;

    /**
     * Set in onResume and cleared in onPause; decides whether a hide is posted now or queued.
     */
    private boolean mIsForeground;

    private boolean mShowProgressBar = true;

    /**
     * Filled only while paused; run and cleared in the next onResume, or dropped when a later
     * show is requested.
     */
    private List<Runnable> mRunnableOnResume = new ArrayList<>();

    /**
     * At most one delayed show is pending, since every show call runs hideProgressDialog first,
     * which removes the previous one.
     */
    private Runnable mDelayedShowRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // After onPause this only withdraws a delayed show and queues a cancel for a resume that
        // will not follow, so a showing dialog is dismissed directly below.
        hideProgressDialog();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setShowProgressBar(boolean isShow) {
        mShowProgressBar = isShow;
        if(!mShowProgressBar){
            // The cancel is posted, so it runs after any show already posted.
            UtilsThread.getUIHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.cancel();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void showProgressDialog() {
        WinLog.t();
        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        hideProgressDialog();
        showProgressDialogImpl(new ProgressDialogParam());
    }

    public void showProgressDialog(String message) {
        WinLog.t();
        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        hideProgressDialog();
        showProgressDialogImpl(new ProgressDialogParam().setMessage(message));
    }

    @Override
    public void showProgressDialog(int messageId) {
        WinLog.t();
        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        hideProgressDialog();
        showProgressDialogImpl(new ProgressDialogParam().setMessageId(
                messageId));
    }

    @Override
    public void showProgressDialog(ProgressDialogParam pdp) {
        WinLog.t();
        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        hideProgressDialog();
        showProgressDialogImpl(pdp);
    }

    @Override
    public void showProgressDialog(final int messageId, final int delay) {
        WinLog.t();
        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        hideProgressDialog();

        final ProgressDialogParam sPdp = new ProgressDialogParam().setMessageId(messageId);
        // With delay 500 the dialog appears 500 ms later unless a hide runs first, and queued
        // resume work is dropped. A delay of 0 or less shows as soon as the posted runnable runs.
        if (delay > 0) {
            mRunnableOnResume.clear();
            mDelayedShowRunnable = new Runnable() {
                @Override
                public void run() {
                    // Already running on the UI handler, so it calls showProgressImpl directly.
                    showProgressImpl(sPdp);
                }
            };
            UtilsThread.getUIHandler().postDelayed(mDelayedShowRunnable, delay);
        } else {
            showProgressDialogImpl(sPdp);
        }

    }

    @Override
    public void showProgressDialogProgress(int progress) {
        WinLog.t();

        if (!mShowProgressBar) {
            WinLog.t();
            return;
        }

        // Progress 100 cancels the dialog; any other value updates it in place without a hide, so
        // 40 calls setProgress(40). Each call builds fresh parameters, so title, message and flags
        // return to their defaults, and 0 leaves the bar's value as it was.
        if (100 == progress) {
            hideProgressDialog();
        } else {
            showProgressDialogImpl(new ProgressDialogParam().setProgress(progress));
        }


    }

    private void showProgressDialogImpl(final ProgressDialogParam pdp) {
        // Without this clear, a cancel queued while paused would run at onResume and close the
        // dialog just shown.
        mRunnableOnResume.clear();
        UtilsThread.getUIHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        showProgressImpl(pdp);
                    }
                }
        );
    }

    private void showProgressImpl(ProgressDialogParam pdp) {
        // Climbs to the outermost parent activity, stopping early at one that is finishing; if the
        // activity reached is finishing, nothing is shown.
        Activity fa = mFragmentActivity;
        while (fa.getParent() != null && !fa.isFinishing()) {
            fa = fa.getParent();
        }

        if (!fa.isFinishing()) {
            // The dialog is created once, with the activity found on the first show, and reused
            // afterwards.
            if (mProgressDialog == null) {
                mProgressDialog = new WinCrmProgressDialog(fa);
            }
            mProgressDialog.setTitle(pdp.mTitleTxt);
            mProgressDialog.setCancelable(pdp.mCancelAble);
            if (pdp.mProgress != 0) {
                mProgressDialog.setProgress(pdp.mProgress);
            }
            mProgressDialog.setCanceledOnTouchOutside(pdp.mCancelAbleOnTouchOutside);
            if (pdp.mType != 0) {
                mProgressDialog.getWindow().setType(pdp.mType);
            }

            if (!TextUtils.isEmpty(pdp.mMessage)) {
                mProgressDialog.setMessage(pdp.mMessage);
            } else {
                mProgressDialog.setMessage(pdp.mMessageId);
            }

            if (!mProgressDialog.isShowing()) {
                // Exceptions from show() are logged rather than thrown.
                try {
                    mProgressDialog.show();
                } catch (Exception ex) {
                    WinLog.e(ex);
                }
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        WinLog.t();
        if (!mShowProgressBar) {
            return;
        }

        // The pending delayed show is removed first, so a hide always wins over a delayed show
        // that has not run yet.
        if (mDelayedShowRunnable != null) {
            UtilsThread.getUIHandler().removeCallbacks(mDelayedShowRunnable);
            mDelayedShowRunnable = null;
        }

        if (mIsForeground) {
            UtilsThread.getUIHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.cancel();
                            }
                        }
                    }
            );
        } else {
            mRunnableOnResume.add(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.cancel();
                            }
                        }
                    }
            );
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsForeground = true;

        if (mRunnableOnResume.size() > 0) {
            for (Runnable runnable : mRunnableOnResume) {
                runnable.run();
            }
        }
        // Cleared after running so each queued cancel runs only once.
        mRunnableOnResume.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsForeground = false;

    }
}

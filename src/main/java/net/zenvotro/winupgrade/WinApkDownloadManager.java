/*
 * Keeps one process-wide downloader for the update APK that launches the installer when the
 * download finishes. begin stores the entry and an optional dialog listener, then about 100 ms
 * later, on a new thread, starts IWinDownload into UtilsDir.getAppPath() with a validity check
 * requiring both the MD5 and the package to match. The internal mDownloadListener forwards each
 * event to the dialog listener when one is attached, and tracks the downloading flag, the error
 * count and the last progress figures. backgroundDownload and pause drop the dialog listener, so
 * later events update only this object's state.
 */
package net.zenvotro.winupgrade;

import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.windownload2018.IDownloadValid;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadHelper;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;
import net.zenvotro.winbase.parser.model.G301UpdateModel;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class WinApkDownloadManager {

    /**
     * Created eagerly, and all callers share its fields.
     */
    private static WinApkDownloadManager INSTANCE = new WinApkDownloadManager();
    /**
     * Null until begin is called, so pause does nothing before the first download.
     */
    private G301UpdateModel.ApkInFo mApkInfo;
    private WinDownloadListener mDialogListener;
    /**
     * Increased on each onError call and never reset, and returned by getRetryCounts.
     */
    private int mNums = 0;
    private long mRead;
    private long mCount;
    private IWinDownload mDownload = WinDownloadHelper.getNewInstance();

    /**
     * Set true on onStart and false on error, pause and completion; UtilsUpgrade reads it to pause
     * a running download.
     */
    private boolean mDownloading = false;

    public static WinApkDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * After this call, events are no longer forwarded to a dialog, but progress, error count and
     * the downloading flag keep updating.
     */
    public void backgroundDownload(){
        mDialogListener = null;
    }

    public int getRetryCounts() {
        return mNums;
    }

    /**
     * The listener is replaced on each call, so only the latest caller's dialog receives events.
     */
    public void begin(final G301UpdateModel.ApkInFo apkInfo, WinDownloadListener dialogListener){
        mDialogListener = dialogListener;
        mApkInfo = apkInfo;
        // An empty Observable only completes, so the delay postpones that completion by 100 ms,
        // and doOnComplete then starts the download on a new thread.
        Observable.empty()
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.newThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The name is derived from the URL as in UtilsUpgrade, so both look at the
                        // same file.
                        final String fileName = FileHelper.getNameFromUri(mApkInfo.mUrl);
                        mDownload.start(mApkInfo.mUrl, fileName, UtilsDir.getAppPath(),
                                new WinDownloadStrategy().setError(2).setRetrys(200), mDownloadListener, new IDownloadValid() {
                                    @Override
                                    public boolean fileValid(File file) {
                                        // The MD5 is checked first, and the package check runs
                                        // only if it passes.
                                        return UtilsCrypto.checkMD5(mApkInfo.mMD5, file) &&
                                                UtilsApkUpgrade.checkUpdateFile(mApkInfo, file);
                                    }
                                });
                    }
                }).subscribe();
    }

    /**
     * All download events pass through here whether or not a dialog listener is attached.
     */
    private WinDownloadListener<String> mDownloadListener = new WinDownloadListener<String>() {
        @Override
        public void onNext(String content) {
            if (mDialogListener != null) {
                mDialogListener.onNext(content);
            }
        }

        @Override
        public void onStart() {
            if (mDialogListener != null) {
                mDialogListener.onStart();
            }
            // Set after forwarding, so a dialog's onStart still sees the flag as false.
            mDownloading = true;
        }

        @Override
        public void onComplete() {
            // Installation waits one second and then runs on the Android main thread.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long o) throws Exception {
                            boolean apkvalid = false;
                            try{
                                WinLog.t();
                                String fileName = FileHelper.getNameFromUri(mApkInfo.mUrl);
                                // The file path is built by joining the directory path and the
                                // file name as strings.
                                final File file = new File(UtilsDir.getAppPath() + fileName);
                                // The installer is opened only when both the MD5 and the package
                                // match; otherwise apkvalid stays false.
                                if(UtilsCrypto.checkMD5(mApkInfo.mMD5, file)){
                                    WinLog.t();
                                    if (UtilsApkUpgrade.checkUpdateFile(mApkInfo, file)) {
                                        WinLog.t();
                                        Intent intent = null;
                                        if (file.exists()) {
                                            intent = FileHelper.getOpenIntent(WinBase.getApplicationContext(), file.getPath());
                                        }
                                        WinLog.t();
                                        // Started from the application context, not from an
                                        // Activity.
                                        WinBase.getApplicationContext().startActivity(intent);
                                        apkvalid = true;
                                    }
                                }
                            }finally {
                                // The finally block notifies the dialog and clears the downloading
                                // flag even if launching the installer throws.
                                WinLog.t();
                                if (mDialogListener != null) {
                                    mDialogListener.onComplete();
                                }
                                mDownloading = false;
                                // The app exits only for a forced update whose installer was
                                // actually launched.
                                if (UtilsApkUpgrade.isForced() && apkvalid) {
                                    WinStatBaseActivity.exitAPP();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors from the timer chain are only logged.
                            WinLog.t(String.valueOf(throwable));
                        }
                    });
        }

        @Override
        public void updateProgress(long read, long count) {
            if (mDialogListener != null) {
                mDialogListener.updateProgress(read, count);
            }
            // Stored so onError can log the last progress, and exposed through getRead and
            // getCount.
            mRead = read;
            mCount = count;

            // The zero check avoids dividing by zero; for example, 512 of 2048 bytes logs
            // 512*100/2048 = 25 percent.
            if (mCount != 0) {
                WinLog.t(mNums
                        + "   "
                        + (int) (mRead * 100 / mCount)
                        + "   "
                        + mRead
                        + "/"
                        + mCount);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Incremented before logging, so the log shows the running error count with the last
            // known progress.
            mNums++;

            if (mCount != 0) {
                WinLog.t(mNums
                        + "   "
                        + (int) (mRead * 100 / mCount)
                        + "   "
                        + mRead
                        + "/"
                        + mCount);
            }
            if (mDialogListener != null) {
                mDialogListener.onError(e);
            }
            mDownloading = false;
        }

        @Override
        public void onPause() {
            // Only clears the flag; a pause is never forwarded to the dialog listener.
            mDownloading = false;
        }
    };

    public void pause(){
        // The URL from the last begin identifies which download to pause.
        if(mApkInfo != null){
            mDownload.pause(mApkInfo.mUrl);
            // Detaching the dialog means a later begin must supply a new listener to show progress
            // again.
            mDialogListener = null;
        }
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    /**
     * Returns the last reported byte counts, which stay set after the download ends.
     */
    public long getRead() {
        return mRead;
    }

    public long getCount() {
        return mCount;
    }
}

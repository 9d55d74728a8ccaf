/*
 * Drives preview playback and cutting of one video through a TXVideoEditer and reports to an
 * IVodEditerImpl listener. The constructor starts a background thread that reads the video's info.
 * That result is posted back to a main-thread handler, which passes it to the listener and starts
 * playback from time 0. Each play, pause, restart, cut and cancel goes through the synchronized
 * handleOp, which moves mCurrentState among none, playing, paused and cutting and refuses some
 * moves. Call-state changes pause playback or cancel a cut, and onGenerateProgress and
 * onGenerateComplete update a progress dialog and, on success, run a thumbnail task whose result
 * goes to the listener. onDestroy must be called to stop the thread and unregister the call
 * listener.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVodEditerImpl;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.utils.FileUtils;
import net.zenvotro.qcloudsdk.view.VideoWorkProgressFragment;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;

/**
 * 视频编辑功能类
 * <p>
 * 包括截取和预览播放
 */
public class VodEditerPresenter extends BasePresenter {

    /**
     * Operation codes accepted by handleOp; they are not states.
     */
    private static final int OP_PLAY = 0;
    private static final int OP_PAUSE = 1;
    private static final int OP_SEEK = 2;
    private static final int OP_CUT = 3;
    private static final int OP_CANCEL = 4;

    /**
     * Values held in mCurrentState, which handleOp and onGenerateComplete change and the public
     * methods read to pick an operation.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RESUME = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_CUT = 3;
    private static final int MSG_LOAD_VIDEO_INFO = 1000;
    private static final int MSG_RET_VIDEO_INFO = 1001;
    private int mCurrentState = STATE_NONE;
    private IVodEditerImpl mListener;
    private HandlerThread mHandlerThread;
    private BackGroundHandler mHandler;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the presenter; it receives the video info loaded by BackGroundHandler.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RET_VIDEO_INFO:
                    // Skips a result that was already queued when onDestroy ran.
                    if (mDestroyed) {
                        break;
                    }
                    mVideoInfo = (TXVideoEditConstants.TXVideoInfo) msg.obj;
                    if (mVideoInfo == null) {
                        break;
                    }
                    // Preview comes first, then OP_SEEK starts playback from 0; in STATE_NONE no
                    // stopPlay is issued.
                    mListener.preview(mVideoInfo);
                    opSeek();
                default:
                    break;
            }
        }
    };
    private TXVideoInfoReader mVideoInfoReader;
    private TXVideoEditer mVideoEditer;
    private TCVideoFileInfo mVideoFileInfo;
    private VideoWorkProgressFragment mWorkProgressDialog;
    private TXVideoEditConstants.TXVideoInfo mVideoInfo;
    private boolean mIsStopManually; // 标识是用户手动暂停还是系统来电话导致的暂停；
    /**
     * Set only in onDestroy and read by mMainHandler.
     */
    private boolean mDestroyed;

    private PhoneStateListener mPhonelistener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Also called once on registration, before the video info is known.
                    onStartVideo();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    opPause();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // An active call aborts a running cut and closes its dialog; otherwise
                    // playback is only paused.
                    if (mCurrentState == STATE_CUT) {
                        opCancel();
                        if (mWorkProgressDialog != null && mWorkProgressDialog.isAdded())
                            mWorkProgressDialog.dismiss();
                    } else {
                        opPause();
                    }
                    // Runs in both branches, so the right button is enabled again whenever a call
                    // is picked up.
                    mListener.updateRightBtn(true);
                    break;
            }
        }
    };

    private void opPause() {
        handleOp(OP_PAUSE);
    }

    private void opPlay() {
        handleOp(OP_PLAY);
    }

    public void opSeek() {
        handleOp(OP_SEEK);
    }

    private void opCancel() {
        handleOp(OP_CANCEL);
    }

    public void opCut() {
        // Stops the shared info reader first, in case it is still loading, before transcoding
        // starts.
        mVideoInfoReader.cancel();
        handleOp(OP_CUT);
    }

    public VodEditerPresenter(IVodEditerImpl listener, TCVideoFileInfo viewFileInfo, TXVideoEditer editer) {
        mListener = listener;

        // The thread must be started before getLooper is called, or the handler would have no
        // looper to bind to.
        mHandlerThread = new HandlerThread("LoadData");
        mHandlerThread.start();
        mHandler = new BackGroundHandler(mHandlerThread.getLooper());
        mVideoFileInfo = viewFileInfo;

        mVideoInfoReader = TXVideoInfoReader.getInstance();
        mVideoEditer = editer;
        // The info load runs on the "LoadData" thread, and its result comes back through
        // mMainHandler.
        mHandler.sendEmptyMessage(MSG_LOAD_VIDEO_INFO);
        TelephonyManager tm = (TelephonyManager) WinBase.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Registering for call states starts callbacks at once; the first one is the idle case
        // noted in mPhonelistener.
        tm.listen(mPhonelistener, PhoneStateListener.LISTEN_CALL_STATE);
        initWorkProgressPopWin();
    }

    public void playVideo() {
        // The flag flips on every tap. Example: while playing, a tap sets it true and pauses, so a
        // later idle call state will not resume playback; the next tap sets it false and plays.
        mIsStopManually = !mIsStopManually;
        if (mCurrentState == STATE_RESUME) {
            opPause();
        } else {
            opPlay();
        }
        boolean isPlaying = false;
        if (mCurrentState == STATE_RESUME) {
            isPlaying = true;
        }
        // The listener is told the state that results after the operation.
        mListener.playVideo(isPlaying);
    }

    public void onStartVideo() {
        // Resumes only a pause that was not requested by the user, such as the one caused by a
        // ringing call.
        if (mCurrentState == STATE_PAUSE && !mIsStopManually) {
            opPlay();
            boolean isPlaying = false;
            if (mCurrentState == STATE_RESUME) {
                isPlaying = true;
            }
            mListener.playVideo(isPlaying);
        }
    }

    public void onPauseVideo() {
        // isPlaying is taken before any operation runs.
        boolean isPlaying = false;
        if (mCurrentState == STATE_RESUME) {
            isPlaying = true;
        }
        // A cut in progress is cancelled outright, which leaves STATE_NONE; otherwise the pause
        // counts as not manual, so onStartVideo may resume it later.
        if (mCurrentState == STATE_CUT) {
            opCancel();
            if (mWorkProgressDialog != null && mWorkProgressDialog.isAdded())
                mWorkProgressDialog.dismiss();
        } else {
            mIsStopManually = false;
            opPause();
        }
        mListener.playVideo(isPlaying);
        mListener.updateRightBtn(true);
    }

    public void onRetartVideo() {
        // Restarts playback only when idle, such as after a finished or cancelled cut; paused or
        // playing states are left alone.
        if (mCurrentState == STATE_NONE) {
            opSeek();
        }
    }

    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result, String path) {
        // On success, a thumbnail is made only if the video info was loaded, because the thumbnail
        // task reads its duration.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            if (mVideoInfo != null) {
                createThumbFile(path);
            }
        } else {
            WinToast.show(WinBase.getApplicationContext(), result.descMsg);
            mListener.updateRightBtn(true);
        }
        // Reset in both outcomes, so later seek and play operations are accepted again.
        mCurrentState = STATE_NONE;
    }

    public void onGenerateProgress(float progress) {
        // The fraction is scaled to a whole percent and truncated; for example 0.376 becomes 37
        // and 0.999 becomes 99.
        int sProg = (int) (progress * 100);
        mWorkProgressDialog.setProgress(sProg);
    }

    private void initWorkProgressPopWin() {
        // The dialog is built once; later calls only reset its progress.
        if (mWorkProgressDialog == null) {
            mWorkProgressDialog = new VideoWorkProgressFragment();
            mWorkProgressDialog.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWorkProgressDialog.dismiss();
                    mListener.updateRightBtn(true);
                    WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.qcloud_video_editer_cancel));
                    mWorkProgressDialog.setProgress(0);
                    // The state is cleared before opSeek so the seek is not refused as STATE_CUT
                    // and playback restarts from 0.
                    mCurrentState = STATE_NONE;
                    if (mVideoEditer != null) {
                        mVideoEditer.cancel();
                    }
                    opSeek();
                }
            });
        }
        mWorkProgressDialog.setProgress(0);
    }

    private void createThumbFile(final String path) {
        // Carries the cut file's path, thumbnail and duration to the listener once the task ends.
        final TCVideoFileInfo sFileInfo = new TCVideoFileInfo();
        sFileInfo.setFilePath(path);
        AsyncTask<Void, String, String> task = new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File outputVideo = new File(path);
                if (null != outputVideo && outputVideo.exists()) {
                    // The sample image is read from the new file only when it exists; with no
                    // bitmap, no thumbnail path is set.
                    final Bitmap bitmap = mVideoInfoReader.getSampleImage(0, path);
                    if (null != bitmap) {
                        final String mediaFileName = outputVideo.getAbsolutePath();
                        File file = FileUtils.getVideoImgPath(mediaFileName);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // The frame is written as JPEG at quality 100 next to the video path
                            // chosen by FileUtils; on an I/O error the thumbnail path stays empty.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            sFileInfo.setThumbPath(file.getAbsolutePath());
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // onPostExecute runs on the main thread, so dismissing the dialog here is done on
                // the UI thread.
                if (mWorkProgressDialog != null && mWorkProgressDialog.isAdded()) {
                    mWorkProgressDialog.dismiss();
                }

                // If no thumbnail was written, the source video's thumbnail is reused.
                if (TextUtils.isEmpty(sFileInfo.getThumbPath())) {
                    sFileInfo.setThumbPath(mVideoFileInfo.getThumbPath());
                }
                // 设置时长
                sFileInfo.setDuration(mVideoInfo.duration);

                mListener.transCodeSuccess(sFileInfo);

            }
        };
        task.execute();
    }


    /**
     * Runs on the "LoadData" thread so reading the file's info does not block the main thread; the
     * result, possibly null, is handed to mMainHandler.
     */
    class BackGroundHandler extends Handler {
        public BackGroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_VIDEO_INFO:
                    TXVideoEditConstants.TXVideoInfo videoInfo = mVideoInfoReader.getVideoFileInfo(mVideoFileInfo.getFilePath());
                    Message mainMsg = new Message();
                    mainMsg.what = MSG_RET_VIDEO_INFO;
                    mainMsg.obj = videoInfo;
                    mMainHandler.sendMessage(mainMsg);
                default:
                    break;
            }
        }
    }

    /**
     * Synchronized so the phone listener, UI calls and the dialog's stop button change
     * mCurrentState under one lock; the parameter takes OP_* codes.
     */
    private synchronized boolean handleOp(int state) {
        switch (state) {
            case OP_PLAY:

                // Plays from 0 to the whole duration, truncated to int, from any state.
                mVideoEditer.startPlayFromTime(0, (int) mVideoInfo.duration);
                mCurrentState = STATE_RESUME;
                break;
            case OP_PAUSE:
                // Pause is accepted only from STATE_NONE or STATE_RESUME; pausing an already
                // paused player or a running cut is refused and leaves the state unchanged.
                if (mCurrentState != STATE_NONE && mCurrentState != STATE_RESUME) {
                    return false;
                }
                mVideoEditer.pausePlay();
                mCurrentState = STATE_PAUSE;
                return true;
            case OP_SEEK:
                // A running cut blocks seeking; any active playback is stopped before playback
                // restarts from 0.
                if (mCurrentState == STATE_CUT) {
                    return false;
                }
                if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PAUSE) {
                    mVideoEditer.stopPlay();
                }
                mVideoEditer.startPlayFromTime(0, (int) mVideoInfo.duration);

                mCurrentState = STATE_RESUME;
                return true;
            case OP_CUT:
                // Playback is stopped before the listener starts transcoding with the shared
                // progress dialog and the duration.
                if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PAUSE) {
                    mVideoEditer.stopPlay();
                }
                mListener.startTranscode(mWorkProgressDialog, (int) mVideoInfo.duration);
                mCurrentState = STATE_CUT;
                return true;
            case OP_CANCEL:
                // Stops playback or cancels the cut, depending on the state; in STATE_NONE it only
                // confirms that state.
                if (mCurrentState == STATE_RESUME || mCurrentState == STATE_PAUSE) {
                    mVideoEditer.stopPlay();

                } else if (mCurrentState == STATE_CUT) {
                    mVideoEditer.cancel();
                }
                mCurrentState = STATE_NONE;
                return true;

            default:
                return false;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set first so any info result still delivered is ignored, then queued
        // main-thread messages are removed and the loader thread is stopped.
        mDestroyed = true;
        mMainHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        opCancel();
        mVideoInfoReader.cancel();
        TelephonyManager tm = (TelephonyManager) WinBase.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE unregisters the call listener, so no pause or cancel reaches the presenter
        // after it is destroyed.
        tm.listen(mPhonelistener, PhoneStateListener.LISTEN_NONE);
    }
}

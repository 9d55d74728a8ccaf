/*
 * Previews the camera in an embedded SurfaceView and records up to ten seconds of MPEG-4 video
 * with microphone audio into a new file. The camera is opened when the surface is created and
 * released when it is destroyed; record() reuses it or opens one, hands it to a MediaRecorder and
 * starts a one-second tick on the main looper. Each tick counts a second, and the tenth stops
 * recording and calls the listener. stop() ends recording and the tick but leaves the camera open
 * for preview.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;

import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 录制短视频的控件：预览后置摄像头，record()开始录像并每秒计时，
 * 录满最长时间（10秒）后自动停止并回调。
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    /**
     * In seconds, counted by mTick.
     */
    private static final int RECORD_MAX_TIME = 10;

    private final SurfaceView mSurfaceView;
    /**
     * Main looper, so ticks, the automatic stop and the listener all run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mVecordFile;
    private int mTimeCount;
    private OnRecordFinishListener mOnRecordFinishListener;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            // Ticks come at 1s, 2s and so on; the tenth stops recording, so a clip lasts about ten
            // seconds.
            if (mTimeCount >= RECORD_MAX_TIME) {
                stop();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                // Posts itself again for the next second.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Starts recording into a new file under the video folder; a camera that cannot be opened
     * records nothing.
     */
    public void record(OnRecordFinishListener listener) {
        mOnRecordFinishListener = listener;
        // Resets the count before a new recording.
        mTimeCount = 0;
        File dir = new File(UtilsDir.getVideoPath());
        dir.mkdirs();
        // Current time in milliseconds makes a new file name for each call.
        mVecordFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            // The camera must be unlocked before MediaRecorder can use it.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            // MediaRecorder needs this order: sources, then output format, then encoders and file,
            // then prepare before start; another order throws IllegalStateException.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            WinLog.e(e);
            // Releases any half-built recorder and relocks the camera; the file is cleared so
            // getmVecordFile returns null, and the tick is never started.
            stop();
            mVecordFile = null;
            return;
        }
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Stops recording and the timer; the recorded file stays.
     */
    public void stop() {
        // Removes any pending tick so the count stops.
        mHandler.removeCallbacks(mTick);
        if (mMediaRecorder != null) {
            try {
                // MediaRecorder.stop throws when no valid data was recorded, e.g. right after
                // start; it is logged and release still runs.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                WinLog.e(e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                // Takes the camera back from MediaRecorder so preview can go on.
                mCamera.lock();
            } catch (RuntimeException e) {
                WinLog.e(e);
            }
        }
    }

    /** 已录制的秒数 */
    public int getTimeCount() {
        return mTimeCount;
    }

    /** 录像文件，未录制时为null */
    public File getmVecordFile() {
        return mVecordFile;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If a later step fails, the camera stays open and record() will reuse it.
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops recording first so the recorder lets go of the camera before it is released.
        stop();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}

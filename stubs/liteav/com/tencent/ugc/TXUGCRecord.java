/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCRecord, the short-video recorder. The device
 * is the platform camera (android.hardware.Camera), previewing into a TXCloudVideoView; the last
 * preview picture, with the chosen filter and whitening, becomes the cover. There is no encoder
 * here, so the video file it writes is an MP4 that holds the recorded length (the sum of the parts
 * between pauses) and no tracks (TXMediaFile). Progress is reported every 200 ms; recording stops
 * by itself at the configured maximum. Files go to the app's cache folder "txugc".
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TXUGCRecord {

    private static final long PROGRESS_INTERVAL = 200;
    private static final int RESULT_OK = 0;
    private static final int RESULT_OK_REACHED_MAXDURATION = 2;
    private static final int RESULT_FAILED = -1;

    private static TXUGCRecord sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXRecordCommon.TXUGCSimpleConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private Camera mCamera;
    private boolean mFront = true;
    private byte[] mLastFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    private Bitmap mFilter;
    private int mWhiteningLevel;
    private MediaPlayer mBGMPlayer;
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();

    private boolean mRecording;
    private boolean mPaused;
    private long mPartStartedAt;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            long recorded = recordedDuration();
            if (recorded >= mConfig.maxDuration) {
                finishRecord(RESULT_OK_REACHED_MAXDURATION);
                return;
            }
            if (mListener != null) {
                mListener.onRecordProgress(recorded);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private TXUGCRecord(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord(context);
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    /**
     * Opens the front or back camera and shows its preview in view, after closing a preview that
     * runs already.
     *
     * @return 0, or -1 when the device has no camera to open
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        stopCameraPreview();
        mConfig = config;
        mPreviewView = view;
        mFront = config.isFront;
        return openCamera() ? 0 : -1;
    }

    public void stopCameraPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean switchCamera(boolean isFront) {
        mFront = isFront;
        if (mCamera == null) {
            return false;
        }
        stopCameraPreview();
        return openCamera();
    }

    /**
     * Levels 0 to 9. Whitening lightens the cover; smoothing and ruddiness need face detection,
     * which the stand-in does not have.
     */
    public boolean setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        // Only the whitening level is kept, and it only lightens the cover; style, smoothing and
        // ruddiness are ignored, and the camera preview is shown unchanged, unlike LiteAV, which
        // applies beauty to the live preview and to the recorded video.
        mWhiteningLevel = Math.max(0, Math.min(9, whiteningLevel));
        return true;
    }

    /** A LiteAV lookup-table picture, or null for none; it colours the cover. */
    public void setFilter(Bitmap filter) {
        // The filter is only used when the cover is written; the preview stays unfiltered, unlike
        // LiteAV, which colours both the preview and the recorded video.
        mFilter = filter;
    }

    /**
     * @return 0, -1 when already recording, -4 when no camera preview runs
     */
    public int startRecord() {
        if (mRecording) {
            return -1;
        }
        if (mCamera == null) {
            return -4;
        }
        mRecording = true;
        mPaused = false;
        mPartStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
        return 0;
    }

    public boolean pauseRecord() {
        if (!mRecording || mPaused) {
            return false;
        }
        mPartsManager.addPart(SystemClock.uptimeMillis() - mPartStartedAt);
        mPaused = true;
        mHandler.removeCallbacks(mProgressTask);
        if (mBGMPlayer != null) {
            mBGMPlayer.pause();
        }
        return true;
    }

    public boolean resumeRecord() {
        if (!mRecording || !mPaused) {
            return false;
        }
        mPaused = false;
        mPartStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
        if (mBGMPlayer != null) {
            mBGMPlayer.start();
        }
        return true;
    }

    /**
     * Ends the recording; the listener set at the time the result is delivered gets it.
     *
     * @return 0, or -1 when not recording
     */
    public int stopRecord() {
        if (!mRecording) {
            return -1;
        }
        finishRecord(RESULT_OK);
        return 0;
    }

    public boolean playBGM(String path) {
        stopBGM();
        // The music only plays aloud through the device's player and is never written into the
        // clip, unlike LiteAV, which mixes the background music into the recorded video.
        mBGMPlayer = new MediaPlayer();
        try {
            mBGMPlayer.setDataSource(path);
            mBGMPlayer.setLooping(true);
            mBGMPlayer.prepare();
            mBGMPlayer.start();
            return true;
        } catch (IOException | RuntimeException e) {
            stopBGM();
            return false;
        }
    }

    public boolean stopBGM() {
        if (mBGMPlayer == null) {
            return false;
        }
        mBGMPlayer.release();
        mBGMPlayer = null;
        return true;
    }

    public TXUGCPartsManager getPartManager() {
        return mPartsManager;
    }

    private long recordedDuration() {
        long duration = mPartsManager.getDuration();
        if (mRecording && !mPaused) {
            duration += SystemClock.uptimeMillis() - mPartStartedAt;
        }
        return duration;
    }

    private void finishRecord(int code) {
        mHandler.removeCallbacks(mProgressTask);
        if (!mPaused) {
            mPartsManager.addPart(SystemClock.uptimeMillis() - mPartStartedAt);
        }
        mRecording = false;
        mPaused = false;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        File dir = new File(mContext.getCacheDir(), "txugc");
        dir.mkdirs();
        String name = "TXUGC_" + System.currentTimeMillis();
        File video = new File(dir, name + ".mp4");
        File cover = new File(dir, name + ".jpg");
        try {
            TXMediaFile.writeClip(video, mPartsManager.getDuration());
            writeCover(cover);
            result.retCode = code;
            result.descMsg = "录制成功";
            result.videoPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
        } catch (IOException e) {
            video.delete();
            cover.delete();
            result.retCode = RESULT_FAILED;
            result.descMsg = "写入视频文件失败：" + e.getMessage();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordComplete(result);
                }
            }
        });
    }

    /**
     * The last preview picture (black when the camera gave none), through the filter, as JPEG.
     */
    private void writeCover(File cover) throws IOException {
        Bitmap picture = null;
        if (mLastFrame != null) {
            YuvImage image = new YuvImage(mLastFrame, ImageFormat.NV21, mFrameWidth, mFrameHeight, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            if (image.compressToJpeg(new Rect(0, 0, mFrameWidth, mFrameHeight), 90, jpeg)) {
                picture = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            }
        }
        if (picture == null) {
            int[] size = {360, 540, 720};
            int width = size[Math.max(0, Math.min(2, mConfig.videoQuality))];
            picture = Bitmap.createBitmap(width, width * 16 / 9, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLACK);
        }
        if (mFilter != null) {
            picture = TXVideoEditer.applyFilter(picture, mFilter);
        }
        if (mWhiteningLevel > 0) {
            Bitmap light = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            float scale = 1 + mWhiteningLevel * 0.03f;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(scale, scale, scale, 1);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(light).drawBitmap(picture, 0, 0, paint);
            picture = light;
        }
        OutputStream out = new FileOutputStream(cover);
        try {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private boolean openCamera() {
        int wanted = mFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(id);
            if (mCamera == null) {
                return false;
            }
            mCamera.setDisplayOrientation(mConfig.mHomeOriention == 1 ? 90 : 0);
            mCamera.setPreviewDisplay(mPreviewView.getSurfaceHolder());
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    mLastFrame = data;
                    mFrameWidth = size.width;
                    mFrameHeight = size.height;
                }
            });
            mCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            return false;
        }
    }
}

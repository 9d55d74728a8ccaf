/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXVideoEditer. The preview is a clock over the cut
 * range that reports its position every 100 ms and shows the video's first picture (with the chosen
 * filter) in the preview view, playing the chosen music along. Generating writes the output file at
 * the path asked for: a copy of the source whose movie header holds the cut length, with progress
 * and the result reported on the main thread. There is no encoder here, so the quality setting,
 * filter and music do not change the output's content.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    private static final long PREVIEW_INTERVAL = 100;

    public interface TXVideoPreviewListener {
        /** @param time position in milliseconds */
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        /** @param progress fraction done, 0 to 1 */
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVideoPreviewListener mPreviewListener;
    private TXVideoGenerateListener mGenerateListener;
    private String mVideoPath;
    private ImageView mFrameView;
    private Bitmap mFrame;
    private Bitmap mFilter;
    private String mBGMPath;
    private MediaPlayer mBGMPlayer;
    private long mCutStart;
    private long mCutEnd = -1;

    // preview clock: the position mPlayFrom was reached at mPlayStartedAt
    private long mPlayFrom;
    private long mPlayTo;
    private long mPlayStartedAt;
    private boolean mPlaying;

    /** Bumped by cancel, so that a running generation stops and reports nothing. */
    private volatile int mGeneration;

    private final Runnable mPreviewTask = new Runnable() {
        @Override
        public void run() {
            long position = mPlayFrom + SystemClock.uptimeMillis() - mPlayStartedAt;
            if (position >= mPlayTo) {
                stopClock();
                if (mPreviewListener != null) {
                    mPreviewListener.onPreviewProgress((int) mPlayTo);
                    mPreviewListener.onPreviewFinished();
                }
            } else {
                if (mPreviewListener != null) {
                    mPreviewListener.onPreviewProgress((int) position);
                }
                mHandler.postDelayed(this, PREVIEW_INTERVAL);
            }
        }
    };

    public TXVideoEditer(Context context) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        mPreviewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    /**
     * @return 0, or -1 when there is no file at path
     */
    public int setVideoPath(String path) {
        mVideoPath = path;
        mFrame = null;
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    /**
     * Shows the video's first picture in param.videoView, fitted whole (FILL_EDGE) or cropped.
     */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        if (mFrameView != null && mFrameView.getParent() != null) {
            ((ViewGroup) mFrameView.getParent()).removeView(mFrameView);
        }
        mFrameView = new ImageView(param.videoView.getContext());
        mFrameView.setScaleType(param.renderMode == TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        param.videoView.addView(mFrameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame = mVideoPath == null ? null : TXVideoInfoReader.getInstance().getSampleImage(0, mVideoPath);
        showFrame();
    }

    /**
     * Plays the range from startTime to endTime (ms) from its start.
     */
    public void startPlayFromTime(long startTime, long endTime) {
        stopClock();
        mPlayFrom = startTime;
        mPlayTo = endTime;
        mPlayStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
        mHandler.postDelayed(mPreviewTask, PREVIEW_INTERVAL);
        startBGM();
    }

    public void pausePlay() {
        if (mPlaying) {
            mPlayFrom += SystemClock.uptimeMillis() - mPlayStartedAt;
            stopClock();
        }
    }

    public void stopPlay() {
        stopClock();
        mPlayFrom = 0;
    }

    public void setFilter(Bitmap filter) {
        mFilter = filter;
        showFrame();
    }

    /**
     * @param path music file, or null for none
     * @return 0, or -1 when there is no file at path
     */
    public int setBGM(String path) {
        mBGMPath = path;
        return path == null || new File(path).isFile() ? 0 : -1;
    }

    /** The range (ms) of the source that generateVideo writes. */
    public void setCutFromTime(long startTime, long endTime) {
        mCutStart = startTime;
        mCutEnd = endTime;
    }

    /**
     * Writes the output at outputPath on a worker thread. The source is copied whole; its movie
     * header then holds the length of the cut range.
     */
    public void generateVideo(int videoCompressed, final String outputPath) {
        final int generation = ++mGeneration;
        final String source = mVideoPath;
        final long cutStart = mCutStart;
        final long cutEnd = mCutEnd;
        new Thread("TXVideoEditer") {
            @Override
            public void run() {
                File out = new File(outputPath);
                try {
                    File in = new File(source);
                    long length = TXMediaFile.readDuration(in);
                    if (length < 0) {
                        throw new IOException("不是可识别的视频文件");
                    }
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    long total = in.length();
                    long done = 0;
                    byte[] buffer = new byte[64 * 1024];
                    InputStream is = new FileInputStream(in);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = is.read(buffer)) > 0) {
                            if (generation != mGeneration) {
                                break;
                            }
                            os.write(buffer, 0, n);
                            done += n;
                            postProgress(generation, total == 0 ? 1f : (float) done / total);
                        }
                    } finally {
                        is.close();
                        os.close();
                    }
                    if (generation != mGeneration) {
                        out.delete();
                        return;
                    }
                    long end = cutEnd < 0 || cutEnd > length ? length : cutEnd;
                    TXMediaFile.writeDuration(out, Math.max(0, end - cutStart));
                    postResult(generation, TXVideoEditConstants.GENERATE_RESULT_OK, "");
                } catch (IOException | RuntimeException e) {
                    out.delete();
                    postResult(generation, -1, "视频生成失败：" + e.getMessage());
                }
            }
        }.start();
    }

    /** Stops a running generation (its output is deleted, nothing is reported) and the preview. */
    public void cancel() {
        mGeneration++;
        stopClock();
    }

    private void postProgress(final int generation, final float progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mGenerateListener != null) {
                    mGenerateListener.onGenerateProgress(progress);
                }
            }
        });
    }

    private void postResult(final int generation, final int code, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mGenerateListener != null) {
                    TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                    result.retCode = code;
                    result.descMsg = message;
                    mGenerateListener.onGenerateComplete(result);
                }
            }
        });
    }

    private void stopClock() {
        mPlaying = false;
        mHandler.removeCallbacks(mPreviewTask);
        if (mBGMPlayer != null) {
            mBGMPlayer.release();
            mBGMPlayer = null;
        }
    }

    private void startBGM() {
        if (mBGMPath == null) {
            return;
        }
        mBGMPlayer = new MediaPlayer();
        try {
            mBGMPlayer.setDataSource(mBGMPath);
            mBGMPlayer.prepare();
            mBGMPlayer.start();
        } catch (IOException | RuntimeException e) {
            mBGMPlayer.release();
            mBGMPlayer = null;
        }
    }

    private void showFrame() {
        if (mFrameView != null) {
            mFrameView.setImageBitmap(mFrame == null || mFilter == null ? mFrame : applyFilter(mFrame, mFilter));
        }
    }

    /**
     * Colours a picture through a LiteAV filter image: a square lookup table of 8 x 8 cells, where
     * blue picks the cell and red and green the place in it.
     */
    static Bitmap applyFilter(Bitmap picture, Bitmap lut) {
        int size = lut.getWidth();
        if (size != lut.getHeight() || size < 8) {
            return picture;
        }
        int cell = size / 8;
        int[] table = new int[size * size];
        lut.getPixels(table, 0, size, 0, 0, size, size);
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int blue = (c & 0xff) * 63 / 255;
            int x = (blue % 8) * cell + ((c >> 16) & 0xff) * (cell - 1) / 255;
            int y = (blue / 8) * cell + ((c >> 8) & 0xff) * (cell - 1) / 255;
            pixels[i] = (c & 0xff000000) | (table[y * size + x] & 0x00ffffff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayer, playing with the platform's
 * android.media.MediaPlayer into a TXCloudVideoView. Given a URL or a local path it reports LiteAV's
 * events to its listener on the main thread: PLAY_EVT_PLAY_LOADING while it opens the source,
 * PLAY_EVT_PLAY_BEGIN when playback starts, PLAY_EVT_PLAY_PROGRESS every half second (position and
 * length in seconds), PLAY_EVT_PLAY_END at the end, PLAY_ERR_NET_DISCONNECT when the source fails.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private static final long PROGRESS_INTERVAL = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    /** Counts started sources, so that events of a stopped one are dropped. */
    private int mSession;
    private ITXLivePlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private int mRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer != null) {
                mPlayer.setDisplay(null);
            }
        }
    };

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
                notifyProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (mPlayerView != null) {
            mPlayerView.getSurfaceHolder().removeCallback(mSurfaceCallback);
        }
        mPlayerView = view;
        if (view != null) {
            view.getSurfaceHolder().addCallback(mSurfaceCallback);
            attachDisplay();
        }
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /**
     * MediaPlayer cannot turn the picture, so it is always drawn upright.
     */
    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
        applyRenderMode();
    }

    /**
     * MediaPlayer keeps its own buffering, so LiteAV's cache settings have nothing to set here.
     */
    public void setConfig(TXLivePlayConfig config) {
    }

    /**
     * MediaPlayer picks the platform's decoders itself, which are hardware ones where the device
     * has them; the request is accepted.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /**
     * Opens the source and starts it as soon as it is ready. Returns 0, -1 for an empty URL, -2 for
     * a source MediaPlayer refuses and -3 for an unknown play type.
     */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (playType < PLAY_TYPE_LIVE_RTMP || playType > PLAY_TYPE_LOCAL_VIDEO) {
            return -3;
        }
        stopPlay(false);
        final int session = mSession;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException | RuntimeException e) {
            player.release();
            return -2;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (session != mSession) {
                    return;
                }
                mPrepared = true;
                applyRenderMode();
                mp.start();
                notifyEvent(session, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (session != mSession) {
                    return;
                }
                mHandler.removeCallbacks(mProgressTask);
                notifyProgress();
                notifyEvent(session, TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (session == mSession) {
                    mHandler.removeCallbacks(mProgressTask);
                    notifyEvent(session, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyEvent(session, TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
                }
                return false;
            }
        });
        mPlayer = player;
        mPrepared = false;
        attachDisplay();
        notifyEvent(session, TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        player.prepareAsync();
        return 0;
    }

    /**
     * Stops and releases the source; its pending events are dropped. A released MediaPlayer leaves
     * no picture to keep, so clearLastFrame changes nothing.
     */
    public int stopPlay(boolean clearLastFrame) {
        mSession++;
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        return 0;
    }

    /** True from startPlay until stopPlay: while the source loads, plays or is paused. */
    public boolean isPlaying() {
        return mPlayer != null;
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mProgressTask);
        }
    }

    public void resume() {
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            mHandler.removeCallbacks(mProgressTask);
            mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
        }
    }

    /**
     * @param time position in seconds
     */
    public void seek(int time) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(time * 1000);
        }
    }

    private void attachDisplay() {
        if (mPlayer != null && mPlayerView != null) {
            SurfaceHolder holder = mPlayerView.getSurfaceHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mPlayer.setDisplay(holder);
            }
        }
    }

    private void applyRenderMode() {
        if (mPlayer != null && mPrepared) {
            mPlayer.setVideoScalingMode(mRenderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    private void notifyProgress() {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, mPlayer.getCurrentPosition() / 1000);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, mPlayer.getDuration() / 1000);
        notifyEvent(mSession, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
    }

    /**
     * Events reach the listener on the main thread, after the call that caused them has returned.
     */
    private void notifyEvent(final int session, final int event, final Bundle param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession && mListener != null) {
                    mListener.onPlayEvent(event, param);
                }
            }
        });
    }
}

/*
 * Wraps a MediaPlayer and a SurfaceView inside a FrameLayout, with an int field tracking the
 * player's state. The caller first runs initSurfaceView, then sets the URL, listeners and an
 * optional seek position. None of these touch a player until a surface exists. surfaceCreated
 * builds a new player from those stored values and prepares it asynchronously. onPrepared then
 * starts playback automatically. surfaceDestroyed releases the player, so each new surface starts
 * over with a fresh player.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Media Player
 * 视频播放页面
 *
 */
public class CustomVideoView extends FrameLayout implements SurfaceHolder.Callback, OnPreparedListener
{
    /*** 播放器出错 */
    private static final int STATE_ERROR = -1;
    /*** 空闲 */
    private static final int STATE_IDLE = 0;
    /*** 已初始化 */
    private static final int STATE_INITIALIZED = 1;
    /*** 准备完成 */
    private static final int STATE_PREPARED = 3;
    /*** 准备状态 */
    private static final int STATE_PREPARING = 2;
    /*** 播放状态 */
    private static final int STATE_PLAYING = 4;
    /*** 暂停状态 */
    private static final int STATE_PAUSE = 5;
    /*** video结束状态 */
    private static final int STATE_END = 7;

    /*** 当前状态 */
    private int mCurrentStatus;

    /**
     * Pending start position in milliseconds. seekTo only records it, and start() applies it and
     * resets it to 0. For example, seekTo(5000) then start() plays from 5000, and a later start()
     * seeks to 0.
     */
    private int mSeekToTime = 0;

    /**
     * Read only in surfaceCreated, so it must be set before the surface is created to affect the
     * next player.
     */
    private String mUrl;

    /**
     * Listeners are stored here and attached only when surfaceCreated builds a player, so changing
     * them later does not reach the current player.
     */
    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;

    /*** 媒体播放 */
    private MediaPlayer mMediaPlayer;
    /*** 用来播放视频的容器 */
    private SurfaceHolder mHolder;
    private OnCompletionListener mCompleteListener;

    private SurfaceView mSurfaceView;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setBackgroundColor and before playback can begin. Registering this view as
     * the holder callback is what makes surface creation build the player.
     */
    public void initSurfaceView(Activity context) {
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSurfaceView);

        mHolder = mSurfaceView.getHolder();
        mHolder.setKeepScreenOn(true);
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Does nothing unless isPlayState allows it, so calls made before preparation finishes are
     * dropped. onPrepared then calls this method itself.
     */
    public void start() {
        if (isPlayState()) {
            mMediaPlayer.seekTo(mSeekToTime);
            mMediaPlayer.start();
            mCurrentStatus = STATE_PLAYING;
            mSeekToTime = 0;
        }
    }

    /**
     * The isPlaying check keeps pause from running on a prepared but not yet started or already
     * paused player.
     */
    public void pause() {
        if (isPlayState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentStatus = STATE_PAUSE;
        }
    }

    /**
     * Nulls the player and sets STATE_END, so later start and pause calls do nothing until a new
     * surface creates a new player.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentStatus = STATE_END;
        }
    }

    /**
     * Removing the callback stops a later surface creation on this holder from building another
     * player.
     */
    public void destroy() {
        stopPlayback();

        if (mHolder != null) {
            mHolder.removeCallback(this);
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
        }
    }

    public void seekTo(int time) {
        mSeekToTime = time;
    }

    /**
     * 是否处于播放状态
     *
     * @return true:正处于播放状态
     */
    private boolean isPlayState() {
        // 没有出错、没有结束播放、没有准备视频
        return mMediaPlayer != null
                && mCurrentStatus != STATE_ERROR
                && mCurrentStatus != STATE_END
                && mCurrentStatus != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return isPlayState() && mMediaPlayer.isPlaying();
    }

    /**
     * 功能：获取当前视频的播放到的时间
     *
     * @return 以毫秒为单位的当前位置
     */
    public int getCurrentPosition() {
        // Returns 0 when no player exists, either before the surface is created or after
        // stopPlayback.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /***
     * 功能：设置视频存储的路径
     * @param url 视频的url
     */
    public void setDataSource(String url) {
        this.mUrl = url;
    }

    @Override
    public void setBackgroundColor(int color) {
        // mSurfaceView is set only by initSurfaceView, so this must not be called before it.
        this.mSurfaceView.setBackgroundColor(color);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompleteListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.mHolder = holder;

        // An IOException from setDataSource sets STATE_ERROR, which blocks start until a new
        // surface rebuilds the player.
        try {
            // 创建实例
            mMediaPlayer = new MediaPlayer();

            // 设置不调用setDataSource()状态
            mCurrentStatus = STATE_IDLE;
            // 为了使mediaPlayer正常使用
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置显示视频的SurfaceHolder
            mMediaPlayer.setDisplay(mHolder);
            // 设置出错时监听
            mMediaPlayer.setOnErrorListener(mErrorListener);
            // 设置播放的视频源
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            // 播放结束!
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            // 通过异步的方式装载媒体资源
            mMediaPlayer.setOnPreparedListener(this);
            // 设置初始化状态
            mCurrentStatus = STATE_INITIALIZED;
            // 缓冲
            mMediaPlayer.prepareAsync();
            // 设置当前状态为正在缓冲
            mCurrentStatus = STATE_PREPARING;
        } catch (IOException e) {
            mCurrentStatus = STATE_ERROR;
            WinLog.e(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Reappearing later triggers surfaceCreated again, which rebuilds the player from mUrl.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 回收播放资源，释放内存
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins as soon as preparation finishes, at any pending seek position.
        mCurrentStatus = STATE_PREPARED;
        start();
    }
}

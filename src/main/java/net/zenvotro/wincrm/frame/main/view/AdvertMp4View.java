/*
 * Shows one video advert full screen with a tappable skip countdown. `initData` supplies the
 * advert and counters. `onCreate` resolves the advert's local file and registers a surface
 * callback, so playback starts only once the drawing surface exists. Video completion, a tap on
 * the countdown and any playback setup error all go to `playerFinish`, which asks the
 * `IAdvertAction` to load the next advert. A one-second timer updates the countdown text on the UI
 * thread until the advert's duration runs out, and `onDestroy` cancels the timer and releases the
 * player.
 */
package net.zenvotro.wincrm.frame.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.zenvotro.component.protocol.datamodle.M330Advert;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.IAdvertAction;
import net.zenvotro.wincrm.frame.main.IAdvertView;
import net.zenvotro.wincrm.frame.main.mgr.AdvertManager;

public class AdvertMp4View implements IAdvertView, View.OnClickListener {
    private View mView;
    private SurfaceView mSurfaceView;
    private TextView mCountDownTv;
    private String mMp4AbsolutePath;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private MediaPlayer mMediaPlayer;
    private M330Advert mAdvert;
    /**
     * Ticks left before the countdown timer stops; it drops by one each 1000 ms tick.
     */
    private int mDurationTime;
    /**
     * Number shown in the countdown text; it starts from the caller's value rather than the advert
     * duration, so the shown number and the stop condition can differ.
     */
    private int mLastTotalTime;
    private IAdvertAction mAdvertImp;
    /**
     * Ensures the delayed full-screen resize is posted only once, even if the surface is recreated
     * and `doPlayer` runs again.
     */
    private boolean mInitView;
    private Activity mActivity;

    @Override
    public void initData(Object... params) {
        // `params[0]` must be an `M330Advert` and `params[2]` an `Integer`; otherwise the cast,
        // index or unboxing throws.
        mAdvert = (M330Advert)params[0];
        // 目前只是取持续播放时间
        mDurationTime = mAdvert.getDuration();
        mLastTotalTime = (Integer)params[2];
    }

    /**
     * Needs `initData` first, since a null advert leaves the path empty and ends the advert at
     * once.
     */
    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        WinLog.t();
        try {
            mActivity = activity;
            mView = LayoutInflater.from(activity).inflate(R.layout.crm_wgt_cmmn_advert_mp4, null);
            mCountDownTv = (TextView)mView.findViewById(R.id.countdown);
            mCountDownTv.setOnClickListener(this);

            if (mAdvert != null) {
                // The path is kept only for an existing regular file; otherwise it stays null.
                File file = AdvertManager.getInstance().getAdvertFile(mAdvert);
                if (file != null && file.exists() && file.isFile()) {
                    mMp4AbsolutePath = file.getAbsolutePath() ;
                }
            }

            if (TextUtils.isEmpty(mMp4AbsolutePath)) {
                playerFinish();
                return;
            }

            // 文件存在时才播放mp4
            if (FileHelper.isFileExist(mActivity, mMp4AbsolutePath)) {
                mSurfaceView = (SurfaceView)mView.findViewById(R.id.surfaceview);
                // The player is only created here; `doPlayer` configures it once the surface
                // exists, because `setDisplay` needs a live holder.
                mMediaPlayer = new MediaPlayer();
                mSurfaceView.getHolder().setKeepScreenOn(true);

                mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) { }

                    // This can fire again if the surface is recreated, which restarts the video
                    // from the beginning through `reset`.
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        WinLog.t();
                        // 开始播放
                        doPlayer(mMp4AbsolutePath);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
                });

                // 播放结束后执行
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playerFinish();
                        WinLog.t();
                    }
                });
            } else {
                playerFinish();
            }
        } finally {
            // Runs on both the early return and the normal path, so every exit of `onCreate` is
            // logged.
            WinLog.t();
        }

    }

    /**
     * Without this, `playerFinish` does nothing and a failed or finished advert stays on screen.
     */
    public void setAdvert(IAdvertAction imp) {
        mAdvertImp = imp;
    }

    /**
     *
     * 描述 开始播放mp4
     * @param mp4AbsolutePath
     */
    private void doPlayer(String mp4AbsolutePath) {
        try {
            // `reset` puts the player back in its idle state, so it can be reconfigured on a
            // second call. `MediaPlayer` needs the data source to be set, then `prepare`, then
            // `start`, in that order.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(mp4AbsolutePath);
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.seekTo(0);
            // A tap acts only when the advert has a tree code: it stores the code and asks the
            // action to jump to the main tab.
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WinLog.t();
                    if (mAdvert != null) {
                        if (!TextUtils.isEmpty(mAdvert.getTreeCode())) {
                            UtilsSharedPreferencesCommonSetting.setAdvertTreecode(mAdvert.getTreeCode());
                            if (mAdvertImp != null) {
                                mAdvertImp.jumpMainTab();
                            }
                        }
                    }
                }
            });
            // 延迟将SurfaceView设为全屏大小
            if (!mInitView) {
                mInitView = true;
                // The `Handler` binds to the thread that runs `surfaceCreated` (the UI thread), so
                // the resize runs there 100 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
                        lp.width = UtilsScreen.getScreenWidth(mActivity);
                        lp.height = UtilsScreen.getScreenHeight(mActivity);
                        mSurfaceView.setLayoutParams(lp);
                    }
                }, 100);

            }
            startTimer();
        } catch (Exception e) {
            // 防止有异常
            WinLog.e(e);
            // Any setup failure moves straight on to the next advert instead of leaving a blank
            // surface.
            playerFinish();
		}
    }

    private void playerFinish() {
        if (mAdvertImp != null) {
            mAdvertImp.loadAdvert();
        }
    }

    /**
     * 描述 播放广告视频时，倒计时
     */
    private void startTimer() {
        // Cancels any earlier timer so that only one countdown ticks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // `TimerTask` runs on the timer's background thread, so the view update must be
                // posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void run() {
                        // 更新显示倒计时
                        mCountDownTv.setText(String.format(mActivity.getString(R.string.wincrm_jump),mLastTotalTime));
                        // Example with both counters at 5: the ticks show 5, 4, 3, 2, 1. After the
                        // fifth tick the duration reaches 0 and the timer stops, so 1 is the last
                        // number shown.
                        --mLastTotalTime;
                        --mDurationTime;
                        if (mDurationTime <= 0) {
                            mTimer.cancel();
                        }
                    }
                });
            }
        };
        // The first tick comes after 10 ms, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 10, 1000);
    }

    @Override
    public void onDestroy() {
        // The timer stops first so no further UI updates are queued while the player is torn down.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // `release` frees the player's native resources; the player cannot be used after this.
            mMediaPlayer.release();
        }
    }

    @Override
    public View getLayoutView() {
        // Returns null if `onCreate` has not run yet.
        return mView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // The countdown text doubles as a skip button.
        case R.id.countdown:
            playerFinish();
            break;
        default:
            break;
        }
    }

}

/*
 * Plays one video through a TXLivePlayer inside a fragment and drives its own title bar, media
 * controller, seek bar, loading spinner and replay overlay from the player's events. The host
 * hands in the video item, listeners and callback, and onActivityCreated starts playback once an
 * item is present. checkUrl picks the play type from the URL, and that type later decides whether
 * stop/resume and the play button pause and resume (VOD) or stop and restart (live). Every player
 * event, plus the synthetic codes 4 (pause) and 5 (resume), goes through
 * toggleVideoPlayStateIvVisible, which first forwards it to the host listener. A fullscreen button
 * forces an orientation, and an orientation listener armed a second later hands control back to
 * the sensor.
 */
package net.zenvotro.qcloudsdk.qvodplayer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.p2xx.manager.RequestOfVideoManager;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVideoPlayListener;
import net.zenvotro.qcloudsdk.view.UnTouchSeekBar;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Keeps playback state in the mVideoPlay/mVideoPause flags and uses mCurrentRenderRotation as its
 * portrait/landscape state.
 */
public class QCloudLivePlayerWithBarrageFragment extends WinResBaseFragment implements ITXLivePlayListener, View.OnClickListener{

    /**
     * Portrait height is a third of the screen height read in onCreate.
     */
    private FrameLayout.LayoutParams mPortraitLp;
    /**
     * Landscape height is the screen width measured at creation, which becomes the short side once
     * the device is turned.
     */
    private FrameLayout.LayoutParams mLandscapeLp;

    private RelativeLayout mTitleBar;
    private RelativeLayout mMediaController;
    private ImageButton mVideoBackBtn;
    private TextView mVideoTitleNameTv;
    private RelativeLayout mVideoShortView;
    private RelativeLayout mVideoLoadingStateLayout;

    private ImageView mVideoPlayBeginShowIv;
    private ImageButton mVideoPlayBtn;
    private ImageButton mBtnRenderRotation;
    private ImageButton mReplayBtn;
    private TextView mReplaytv;

    private TXCloudVideoView mPlayerView;
    private ImageView mProgress;

    /**
     * Dragging can be disabled for one project in initView.
     */
    private UnTouchSeekBar mSeekBar;
    private TextView mTextStart;
    private TextView mTextDuration;

    private Animation mOperatingAnim;

    private OrientationEventListener mOrientationListener;

    private TXLivePlayer mLivePlayer = null;

    private int mCurrentRenderMode;
    /**
     * Also serves as the portrait/landscape state read by the back button, the fullscreen toggle
     * and the control auto-hide.
     */
    private int mCurrentRenderRotation;

    private String mVideoId;//视频编号
    private String mVideoUrl;//视频地址
    private String mVideoName;//视频名字
    private M286Response mVideoItem;
    private IVideoPlayListener mPlayListener;
    /**
     * At play end this decides whether play/fullscreen stay clickable and whether getAnswerTimes
     * is sent.
     */
    private boolean mIsNeed287Request;
    //当前时间
    private int mCurrentVideoPlayTime;

    /**
     * Set to true only after a start succeeds; cleared on disconnect, on a live stop and, outside
     * one project, at play end.
     */
    private boolean mVideoPlay;//是否播放
    /**
     * Only toggled on the VOD branch of the play button; live streams are stopped instead of
     * paused.
     */
    private boolean mVideoPause;//是否暂停
    /**
     * Set in onStop and cleared in onResume, so a begin event that arrives while hidden pauses at
     * once.
     */
    private boolean mIsBackground;

    private TXLivePlayConfig mPlayConfig;
    /**
     * Stays live RTMP until checkUrl sets it; onStop, mHandler and onClick branch on it.
     */
    private int mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;

    /**
     * Token counter shared by every instance, since it is static; each showing of the controls
     * bumps it, and a delayed hide runs only if no later showing happened.
     */
    private static int mHideTime = 0;
    /**
     * Delay in milliseconds before shown controls hide themselves.
     */
    private static final long DELAY_TIME = 5000;

    private IMallCallback<String> mGetAnswerTimesCallBack;

    private int mScreenHeight;

    private static final String TAG = "QCloudLivePlayerFragment";

    /**
     * Sent with getAnswerTimes when playback ends.
     */
    private String mPlayRecordId;

    /**
     * Posted one second after a button-driven orientation change. It resets the baseline to the -2
     * marker so the listener captures a fresh starting angle, then arms the listener.
     */
    Handler mOrientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mStartRotation = -2;// 横竖屏切换以后重置初始值

            if (mOrientationListener != null)
                mOrientationListener.enable();
        }
    };

    /**
     * -2 means no baseline captured yet. The listener is first enabled only through
     * mOrientationHandler, which sets -2 beforehand.
     */
    private int mStartRotation;// 记录初始的旋转的度数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are applied to the player in onCreateView.
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
        mUserInfo = WinUserManagerHelper.getUserManager(getActivity()).getUserInfo();
        mScreenHeight = UtilsScreen.getScreenHeight(getActivity());

        // Full sensor lets the device rotate freely until a button press forces one orientation.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Builds the orientation listener but does not enable it.
        startListener();
    }

    public TextView getReplaytv() {
        return mReplaytv;
    }

    /**
     * True from a replay press until the end event clears it.
     */
    public boolean getReplayBtn() {
        return mReplay;
    }

    public void setmPlayRecordId(String playRecordId) {
        this.mPlayRecordId = playRecordId;
    }

    /**
     * Can run before or after the views exist; the title is set here if the text view is present,
     * else initView sets it. A null item leaves the previous id, URL and name in place.
     */
    public void setVideoItem(M286Response videoItem) {
        this.mVideoItem = videoItem;
        if (mVideoItem != null) {
            mVideoId = mVideoItem.getVideoId();
            mVideoUrl = mVideoItem.getVideoUrl();
            mVideoName = mVideoItem.getVideoName();
        }
        if (mVideoTitleNameTv != null) {
            mVideoTitleNameTv.setText(mVideoName);
        }
    }

    public void setIsNeed287Request(boolean isNeed287Request) {
        this.mIsNeed287Request = isNeed287Request;
    }

    public void setPlayListener(IVideoPlayListener playListener) {
        this.mPlayListener = playListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned at the end of this method comes from the base class's onCreateView.
        setContentView(R.layout.qcloud_player_video_root_barrage,null);

        //横竖屏显示样式
        mPortraitLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mScreenHeight/3);//竖屏显示高度
        mLandscapeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UtilsScreen
                .getScreenWidth(getActivity()));

        initView();

        // The player is created once and reused if the view is recreated.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity());
        }

        // View, rotation, mode and config are applied before onActivityCreated can start playback.
        mPlayerView.setLayoutParams(mPortraitLp);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        // Must follow initView because it attaches listeners to the views found there.
        initListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.video_title_bar);
        mMediaController = (RelativeLayout) findViewById(R.id.media_controller);
        mVideoBackBtn = (ImageButton) findViewById(R.id.video_back_btn);
        mVideoTitleNameTv = (TextView) findViewById(R.id.video_title_name_tv);
        mVideoLoadingStateLayout = (RelativeLayout) findViewById(R.id.loading_progress);
        mProgress = (ImageView) findViewById(R.id.progress_bar);
        mVideoPlayBeginShowIv = (ImageView) findViewById(R.id.iv_icon_video_begin_before_show);
        mVideoShortView = (RelativeLayout) findViewById(R.id.shortview);
        mReplayBtn = (ImageButton) findViewById(R.id.re_play_btn);
        mReplaytv = (TextView) findViewById(R.id.tv);
        mTextDuration = (TextView) findViewById(R.id.tv_time_total);
        mTextStart = (TextView) findViewById(R.id.tv_time_current);
        mBtnRenderRotation = (ImageButton) findViewById(R.id.btn_video_fullscreen);
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        mSeekBar = (UnTouchSeekBar) findViewById(R.id.mediacontroller_progress);
        mVideoPlayBtn = (ImageButton) findViewById(R.id.btn_video_play);

        //该项目下不允许拖动进度条
        if(Project.isWinretailsr()){
            // Progress events still move the bar; only user dragging is blocked.
            mSeekBar.setUnTouch(true);
        }

        // Null text until setVideoItem has supplied a name.
        mVideoTitleNameTv.setText(mVideoName);
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress in seconds shown as mm:ss; for example 125 gives "02:05". Minutes are
                // not wrapped, so 3725 gives "62:05".
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops progress events from overwriting the bar while the user drags it.
                mStartSeek = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the bar value, which uses the same units as the progress values
                    // from play events.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Stamps the release time so progress events within 500 ms are skipped and the bar
                // does not jump back before the seek takes effect.
                mTrackingTouchTs = System.currentTimeMillis();
                mStartSeek = false;
            }

        });
        mVideoPlayBtn.setOnClickListener(this);
        mBtnRenderRotation.setOnClickListener(this);
        mVideoBackBtn.setOnClickListener(this);
        mPlayerView.setOnClickListener(this);
        mReplayBtn.setOnClickListener(this);
    }

    private void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                // No reading, for example when the device lies flat.
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // The first reading after a reset becomes the baseline.
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }

                // Angular distance with wrap-around: baseline 350 and reading 20 give 330, folded
                // to 30, which is not over the threshold.
                int rota = Math.abs(mStartRotation - rotation);
                if (rota > 180) {
                    rota = 360 - rota;
                }
                // Once the device is turned more than 30 degrees from the baseline, the forced
                // orientation is released to the sensor and the listener switches itself off until
                // the next button press.
                if (rota > 30) {
                    QCloudLivePlayerWithBarrageFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    disable();
                }
            }
        };
    }

    private void stopOrientationEventListener() {
        // Clearing the field makes a later mOrientationHandler message skip re-enabling.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Syncs state, icon, layout, title and fullscreen flag to the new orientation, whether the
        // change came from the sensor or from the button.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            mVideoTitleNameTv.setVisibility(View.GONE);
            //清除全屏
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            mVideoTitleNameTv.setVisibility(View.VISIBLE);
            //全屏
            this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Reattaches the view after its layout params change.
        mLivePlayer.setPlayerView(mPlayerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            // The listener is removed before stopping so no events reach this fragment during
            // teardown.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }

        // Also prevents mOrientationHandler from re-enabling the listener afterward.
        stopOrientationEventListener();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes a begin event that arrives while hidden pause at once; see onPlayEvent.
        mIsBackground = true;
        // VOD is paused so its position survives; live is stopped outright. The pending resume
        // message is removed in both branches so a quick stop after onResume does not restart
        // playback.
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                mHandler.removeMessages(1);
                mLivePlayer.pause(); // 暂停播放
            }
        } else {
            mHandler.removeMessages(1);
            stopPlayRtmp();
        }

        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Auto-plays only if setVideoItem ran before this point.
        if (mVideoItem != null) {
            playVideo();
        }
    }

    public void playVideo() {
        // No-op while already playing; the flag flips to true only on a successful start.
        if (!mVideoPlay) {
            if (startPlayRtmp()) {
                mVideoPlay = !mVideoPlay;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsBackground = false;
        // Resumes only when playback was started and not paused by the user, after a 1.2 second
        // delay handled by mHandler.
        if (mVideoPlay && !mVideoPause) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessageDelayed(msg, 1200);
        }
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    /**
     * Message 1 resumes VOD or restarts a live stream that is no longer playing.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mLivePlayer != null) {
                        mLivePlayer.resume();// 恢复播放
                    }
                } else if (!mLivePlayer.isPlaying()) {
                    startPlayRtmp();
                }

            }
            super.handleMessage(msg);
        }
    };

    private boolean mReplay = false;
    /**
     * Shared by the seek release and the progress throttle: both set it, and progress events
     * within 500 ms of it are skipped.
     */
    private long mTrackingTouchTs = 0;
    private boolean mStartSeek = false;

    /**
     * Returns false if checkUrl rejects the URL (checkUrl also sets mPlayType) or if startPlay
     * returns non-zero. On success it notifies the host listener.
     */
    private boolean startPlayRtmp() {

        boolean result = false;

        String rtmpUrl = mVideoUrl;

        if (!checkUrl(rtmpUrl)) {
            return result;
        }
        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
        // Re-registers the listener, since stopPlayRtmp detaches it.
        mLivePlayer.setPlayListener(this);

        try {
            if (mLivePlayer.startPlay(rtmpUrl, mPlayType) != 0) {
                return result;
            }
        } catch (NullPointerException ex) {
            WinLog.e(ex);
        }
        mPlayListener.onStartPlayVideo();

        result = true;
        return result;
    }

    private boolean checkUrl(String rtmpUrl) {
        boolean result = true;
        if (TextUtils.isEmpty(rtmpUrl)
                || !(rtmpUrl.startsWith("http://") || rtmpUrl.startsWith("https://") || rtmpUrl.startsWith("rtmp://"))) {
            WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
            this.getActivity().finish();
            result = false;
        } else {

            mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            if (rtmpUrl.startsWith("rtmp://")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if (rtmpUrl.startsWith("http://") || rtmpUrl.startsWith("https://")) {
                if (rtmpUrl.contains(".flv")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
                } else if (rtmpUrl.contains(".m3u8")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
                } else if (rtmpUrl.toLowerCase().contains(".mp4")) {
                    mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
                } else {
                    result = false;
                    WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
                    this.getActivity().finish();
                }
            } else {
                result = false;
                WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
                this.getActivity().finish();
            }
        }
        return result;
    }

    private void stopPlayRtmp() {
        // Resets the icon. The listener is detached before stopping, so no end event follows a
        // manual stop.
        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mPlayerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // A begin event while backgrounded or user-paused is answered with an immediate pause and
        // is not forwarded to the host listener or the UI handler.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && mLivePlayer != null && (mIsBackground || mVideoPause)) {
            //处于后台或暂停状态时开始播放，立即暂停
            mLivePlayer.pause();
            if (mVideoLoadingStateLayout.getVisibility() == View.VISIBLE) {
                mVideoLoadingStateLayout.setVisibility(View.GONE);
            }
        } else {
            toggleVideoPlayStateIvVisible(event, bundle);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_video_play) {
            // While playing, VOD toggles pause/resume through the synthetic codes 4 and 5, which
            // are also forwarded to the host listener; a live stream is stopped and marked not
            // playing.
            if (mVideoPlay) {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mVideoPause) {
                        mLivePlayer.resume();// 继续播放
                        toggleVideoPlayStateIvVisible(5, null);

                        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
                    } else {
                        mLivePlayer.pause(); // 暂停播放
                        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                        toggleVideoPlayStateIvVisible(4, null);
                    }
                    mVideoPause = !mVideoPause;
                } else {
                    stopPlayRtmp();
                    mVideoPlay = !mVideoPlay;
                }
            } else {
                // Not playing: start and mark playing only on success.
                if (startPlayRtmp()) {
                    mVideoPlay = !mVideoPlay;
                }
            }
        } else if (id == R.id.btn_video_fullscreen) {
            if (mLivePlayer != null) {
                onScreenConfigChange();
            }
        } else if (id == R.id.video_back_btn) {
            onClickBackBtn();
        } else if (id == R.id.video_view) {
            // Tapping the video toggles the controls and hides the soft keyboard.
            toggleControlsVisibility();
            UtilsInputMethod.hideInputMethod(getActivity());
        } else if (id == R.id.re_play_btn) {
            // mReplay stays true until the end event clears it. mVideoPlay is set only when the
            // start succeeded.
            mReplay = true;
            if (startPlayRtmp()) {
                mVideoPlay = true;
                mVideoPause = false;
            }
            // Code 4 hides the loading layout and is forwarded to the listener; its play icon is
            // replaced with the pause icon by the next line.
            toggleVideoPlayStateIvVisible(4, null);
            mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
        }
    }

    public void onClickBackBtn() {
        // In landscape, back returns to portrait instead of finishing the activity.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            this.getActivity().finish();
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            onScreenConfigChange();
        }
    }

    /**
     * Flips the rotation state, applies layout and fullscreen flags immediately and forces the
     * matching orientation. The resulting configuration change runs onConfigurationChanged, which
     * applies the same settings again.
     */
    private void onScreenConfigChange() {
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            //全屏
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            //全屏
            this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //横屏
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            //清除全屏
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            //清除全屏
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //竖屏
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mLivePlayer.setPlayerView(mPlayerView);
        // One second later mOrientationHandler resets the baseline and arms the sensor listener.
        // For example, after forcing landscape while holding the device upright, turning it
        // sideways moves it past 30 degrees and hands orientation back to the sensor.
        mOrientationHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void toggleVideoPlayStateIvVisible(int event, Bundle bundle) {
        // Every event reaches the host listener first, including the synthetic codes 4 and 5 from
        // onClick.
        mPlayListener.onPlayEvent(event, bundle);
        switch (event) {
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT: //网络断连
                // Disconnect: clears both flags, stops the player, shows the controls and the
                // begin icon, and resets the time and bar to zero.
                mVideoPlay = false;
                mVideoPause = false;
                mTitleBar.setVisibility(View.VISIBLE);
                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mMediaController.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.VISIBLE);
                stopPlayRtmp();
                mVideoPlayBeginShowIv.setVisibility(View.VISIBLE);
                if (mTextStart != null) {
                    mTextStart.setText(getString(R.string.cloud_time_default));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                mCurrentVideoPlayTime = 0;
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END: //视频播放结束事件开启
                mReplay = false;
                // In that one project mVideoPlay and mVideoPause keep their values at the end of
                // playback.
                if (!Project.isWinretailsr()) {
                    mVideoPlay = false;
                    mVideoPause = false;
                }
                stopPlayRtmp();
                if (mTextStart != null) {
                    mTextStart.setText(getString(R.string.cloud_time_default));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                mCurrentVideoPlayTime = 0;

                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mMediaController.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.VISIBLE);
                // With the request flag, the begin icon shows and the buttons stay active. Without
                // it, the short view is shown and play/fullscreen stay dead until a later begin or
                // resume event re-attaches them.
                if (mIsNeed287Request) {
                    mVideoPlayBeginShowIv.setVisibility(View.VISIBLE);
                    mVideoShortView.setVisibility(View.GONE);
                    mVideoPlayBtn.setOnClickListener(this);
                    mBtnRenderRotation.setOnClickListener(this);
                } else {
                    mVideoShortView.setVisibility(View.VISIBLE);
                    mVideoPlayBeginShowIv.setVisibility(View.GONE);
                    //取消播放按钮和全屏按钮的点击事件
                    mVideoPlayBtn.setOnClickListener(null);
                    mBtnRenderRotation.setOnClickListener(null);
                }
                //若该视频需要上传接口287接口则调用接口
                if (mUserInfo != null && mIsNeed287Request) {
                    RequestOfVideoManager.getAnswerTimes(getActivity(), mUserInfo.getId(), mVideoId, mPlayRecordId, mGetAnswerTimesCallBack);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: //视频播放进度
                mVideoPlayBeginShowIv.setVisibility(View.GONE);
                if (!mStartSeek) {
                    // Real progress events carry the bundle; synthetic codes never reach this
                    // case.
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);

                    // 距上次刷新不足500毫秒时不刷新进度
                    long curTs = System.currentTimeMillis();
                    // Throttle: with updates at 1000 ms and 1300 ms the second is dropped, as only
                    // 300 ms passed. The return leaves the whole method.
                    if (Math.abs(curTs - mTrackingTouchTs) < 500) {
                        return;
                    }
                    mTrackingTouchTs = curTs;

                    if (mSeekBar != null) {
                        mSeekBar.setProgress(progress);
                    }
                    if (mTextStart != null) {
                        mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                    }
                    if (mTextDuration != null) {
                        mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                    }
                    if (mSeekBar != null) {
                        mSeekBar.setMax(duration);
                    }

                    //实际播放时间
                    if (mCurrentVideoPlayTime != progress) {
                        mCurrentVideoPlayTime = progress;
                    }
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING: //视频断网加载进度
                // Shows the spinner; the begin and resume case stops it.
                mVideoLoadingStateLayout.setVisibility(View.VISIBLE);
                startRotateAnimation();
                break;
            case 5: //继续播放
            // Begin and synthetic resume share this: pause icon, overlays hidden, buttons
            // re-enabled, spinner stopped.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: //视频播放开始事件开启
                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mVideoPlayBeginShowIv.setVisibility(View.GONE);
                //播放隐藏分享头文件界面
                mVideoShortView.setVisibility(View.GONE);

                //播放开始后恢复点击事件
                mVideoPlayBtn.setOnClickListener(this);
                mBtnRenderRotation.setOnClickListener(this);

                /*停止Loading动画*/
                stopRotateAnimation();

                //切换控制栏显示
                toggleControlsVisibility();
                break;
            case 4: //暂停播放
                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void startRotateAnimation() {
        // The animation and its interpolator are built once and reused.
        if (mOperatingAnim == null) {
            mOperatingAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.component_progress_rotate);
            LinearInterpolator lin = new LinearInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Quantizes progress into twelve steps so the spinner ticks instead of turning
                    // smoothly: input 0.5 gives 6 steps, i.e. 0.5, and 0.49 gives 5 steps, about
                    // 0.417.
                    float step = 1F / 12F;
                    int ret = (int) (input / step);
                    return ret * step;
                }
            };
            mOperatingAnim.setInterpolator(lin);
        }
        mProgress.startAnimation(mOperatingAnim);
    }

    private void stopRotateAnimation() {
        // Both the view and the animation are cleared so the spinner stops at once.
        if (mProgress != null) {
            mProgress.clearAnimation();
        }
        if (mOperatingAnim != null) {
            mOperatingAnim.cancel();
        }
    }

    public void setAnswerTimesCallBack(IMallCallback<String> callBack) {
        // Used only by the end-of-play request.
        this.mGetAnswerTimesCallBack = callBack;
    }

    /**
     * 隐藏标题栏和控制栏
     */
    public void setViewGone() {
        // Leaves the fullscreen flag and the hide counter alone, so an auto-hide that is already
        // scheduled still runs.
        mMediaController.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * 切换视图显示隐藏
     */
    private void toggleControlsVisibility() {
        // The title bar's visibility is the show/hide state. In landscape, hidden controls go with
        // fullscreen and shown controls clear it so the status bar appears.
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            //隐藏控制栏
            mMediaController.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                //全屏
                this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            //显示控制栏
            mMediaController.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                //清除全屏
                this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Bumping the token cancels earlier hides in effect. For example, shown at 0 s (token
            // 1), hidden by a tap, shown again at 3 s (token 2): the 5 s runnable sees 1 against 2
            // and does nothing, and the 8 s runnable hides.
            mHideTime++;
            mMediaController.postDelayed(new Runnable() {
                // Captured when the runnable is created and compared with the live counter when it
                // runs.
                int mLocalHideTime = mHideTime;

                @Override
                public void run() {
                    if (mLocalHideTime == mHideTime) {
                        mMediaController.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.GONE);
                        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                            //全屏
                            QCloudLivePlayerWithBarrageFragment.this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                }
            }, DELAY_TIME);
        }
    }

}

/*
 * Plays one on-demand video or live stream inside a fragment. It drives a TXLivePlayer bound to a
 * TXCloudVideoView and draws its own title bar, control bar, play/pause icon, loading spinner and
 * seek bar. A caller hands in the item with setmVideoItem; onActivityCreated then starts playback,
 * with checkUrl choosing the play type and startPlayRtmp starting the player. Player events return
 * through onPlayEvent and become UI state in toggleVideoPlayStateIvVisible. The flags mVideoPlay
 * and mVideoPause are shared by clicks, lifecycle callbacks and events, and button-driven
 * rotations lock the orientation until a sensor listener unlocks it.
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
import android.widget.LinearLayout;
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
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.view.UnTouchSeekBar;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;

/**
 * 直播 fragment
 */
public class QCloudLivePlayerFragment extends WinResBaseFragment

        implements ITXLivePlayListener, View.OnClickListener {
    private final static String TAG = QCloudLivePlayerFragment.class.getSimpleName();
    /**
     * Used as the auto-hide delay for the play/pause icon and for the title and control bars.
     */
    private static final long DELAY_TIME = 5000;//延时5秒
    private ImageButton mBtnRenderRotation;
    private TXLivePlayer mLivePlayer = null;
    private FrameLayout.LayoutParams mLandscapeLp;//横屏布局参数
    private FrameLayout.LayoutParams mPortraitLp;//竖屏布局参数
    private int mScreenHeight;//屏幕高度
    /**
     * mCurrentRenderRotation below also serves as the fullscreen state: onClickBackBtn and
     * onScreenConfigChange branch on it, and startPlayRtmp resets it to portrait.
     */
    private int mCurrentRenderMode;//显示模式
    private int mCurrentRenderRotation;//显示角度
    private OrientationEventListener mOrientationListener;//设备方向监听者
    /**
     * Baseline for the orientation listener; -2 means no sample yet, so the next reading becomes
     * the baseline.
     */
    private int mStartRotation;//开始方向
    /**
     * Stays live RTMP until checkUrl replaces it; onStop, onClick and mHandler use it to tell
     * on-demand types, which pause and resume, from other types, which are stopped and restarted.
     */
    private int mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;//播放类型
    private TXCloudVideoView mPlayerView;//视频窗口
    private TXLivePlayConfig mPlayConfig;//播放配置

    private TextView mVideoTitleNameTv;//视频名称
    private ImageButton mVideoBackBtn;//返回按钮
    private ImageView mVideoPlayStateIv;//视频播放暂停按钮
    private RelativeLayout mVideoLoadingStateLayout;//加载中布局
    private Animation mOperatingAnim;//加载动画
    private ImageView mProgress;
    private LinearLayout mTitleBar;//头布局
    private LinearLayout mMediaController;// 控制条
    private TextView mTextStart;//开始时间
    private TextView mTextDuration;//总共时间

    private UnTouchSeekBar mSeekBar;//进度条
    /**
     * Holds the time of the last seek release or progress redraw; progress events within 500 ms of
     * it are dropped.
     */
    private long mTrackingTouchTs = 0;//记录滑动时间
    /**
     * True while the user drags, so progress events do not move the thumb under the finger.
     */
    private boolean mStartSeek = false;// 记录拖动是否开始


    private String mVideoName;//视频名称
    private String mVideoId;//视频id
    private String mVideoUrl;//视频地址
    private M286Response mVideoItem;//视频对象
    /**
     * Set only when startPlayRtmp succeeds; cleared on a network disconnect and, unless
     * Project.isWinretailsr() is true, at play end.
     */
    private boolean mVideoPlay;//true视频正在播放
    /**
     * Only toggled for on-demand types by the play button; the delayed icon- and bar-hiding
     * runnables read it.
     */
    private boolean mVideoPause;//true视频已暂停
    private IMallCallback<String> mGetAnswerTimesCallBack;//视屏获取答题次数回调
    /**
     * Read when playback begins, so a stream that starts while the fragment is stopped is paused
     * at once.
     */
    private boolean mIsBackground;//true是否后台
    private String mPlayRecordId;//视频获取答题次数id
    /**
     * Static, so every instance of the fragment shares the counter; each show of the bars
     * increments it, and only the runnable holding the latest value may hide them.
     */
    private static int mHideTime = 0;//隐藏按钮计数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Render settings are stored first and applied to the player in onCreateView.
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
        // Read here, before onCreateView, because the portrait layout height is derived from it.
        mScreenHeight = UtilsScreen.getScreenHeight(getActivity());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // The listener is only built here, not enabled; mOrientationHandler enables it after each
        // forced rotation.
        startListener();
    }

    public void setmPlayRecordId(String mPlayRecordId) {
        this.mPlayRecordId = mPlayRecordId;
    }

    /**
     * May run before or after the view exists: fields are copied from the item right away, and the
     * title is set here only if the view exists, otherwise initView sets it. A null item leaves
     * the earlier id, URL and name in place.
     */
    public void setmVideoItem(M286Response videoItem) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qcloud_player_video_root, null);
        // Portrait height is a third of the screen height, e.g. 1920 px gives 640 px; the
        // landscape height is the screen width.
        mPortraitLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mScreenHeight / 3);
        mLandscapeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UtilsScreen.getScreenWidth(getActivity()));

        initView(view);
        // The player is created once and kept if the view is recreated, while the video view is
        // rebound below each time.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity());
        }
        mPlayerView.setLayoutParams(mPortraitLp);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        initListener();
        return view;
    }

    private void initView(View view) {
        mTitleBar = (LinearLayout) view.findViewById(R.id.video_title_bar);
        mMediaController = (LinearLayout) view.findViewById(R.id.media_controller);
        mVideoBackBtn = (ImageButton) view.findViewById(R.id.video_back_btn);//返回按钮
        mVideoTitleNameTv = (TextView) view.findViewById(R.id.video_title_name_tv);//获取标题控件
        mVideoLoadingStateLayout = (RelativeLayout) view.findViewById(R.id.loading_progress);
        mProgress = (ImageView) view.findViewById(R.id.progress_bar);

        mVideoPlayStateIv = (ImageView) view.findViewById(R.id.video_play_state_iv);//视频播放状态按钮
        mTextDuration = (TextView) view.findViewById(R.id.time);//总共时间
        mTextStart = (TextView) view.findViewById(R.id.time_current);//开始时间
        mBtnRenderRotation = (ImageButton) view.findViewById(R.id.fullscreen);//切换全屏按钮
        mPlayerView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        mSeekBar = (UnTouchSeekBar) view.findViewById(R.id.mediacontroller_progress);//进度条
        // When Project.isWinretailsr() is true the seek bar is made untouchable through
        // UnTouchSeekBar.
        if (Project.isWinretailsr()) {
            mSeekBar.setUnTouch(true);
        }
        mVideoTitleNameTv.setText(mVideoName);
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 拖动条停止拖动的时候调用
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the thumb position, in the same unit as the progress values written
                    // from EVT_PLAY_PROGRESS.
                    mLivePlayer.seek(seekBar.getProgress());
                }

                // Stamping the release time makes progress events in the next 500 ms be skipped,
                // so a stale position does not snap the thumb back right after the seek.
                mTrackingTouchTs = System.currentTimeMillis();
                mStartSeek = false;
            }

            /**
             * 拖动条开始拖动的时候调用
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Formats progress as mm:ss, e.g. 125 becomes "02:05"; this runs for both drags
                // and programmatic updates.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

        });
        mVideoPlayStateIv.setOnClickListener(this);
        mBtnRenderRotation.setOnClickListener(this);
        mVideoBackBtn.setOnClickListener(this);
        mPlayerView.setOnClickListener(this);
    }

    /**
     * Builds the listener that lifts an orientation lock; readings are in degrees, and unknown
     * readings are ignored.
     */
    private void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }
                // Angular distance folded into 0 to 180: a baseline of 350 and a reading of 10
                // give 340, folded to 20, which stays under the 30-degree threshold, while a
                // reading of 60 gives 290, folded to 70, which lifts the lock.
                int rota = Math.abs(mStartRotation - rotation);
                if (rota > 180) {
                    rota = 360 - rota;
                }

                if (rota > 30) {
                    // Returning to full sensor lets the system follow the device again after a
                    // button-forced orientation; disabling stops further checks until the next
                    // forced rotation re-arms the listener.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    this.disable();
                }
            }
        };

    }

    private void stopOrientationEventListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
    }

    /**
     * Messages arrive 1000 ms after each forced rotation; the -2 reset makes the first reading
     * after that delay the new baseline, so movement is measured from where the device is then
     * held.
     */
    Handler mOrientationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mStartRotation = -2;
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The player view is rebound after its layout params change, as in onScreenConfigChange.
        mLivePlayer.setPlayerView(mPlayerView);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (mLivePlayer != null) {
            // The listener is cleared before stopping, so no play events reach this fragment while
            // it is torn down.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        stopOrientationEventListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsBackground = true;
        // A pending resume message from onResume is dropped so playback does not restart while
        // stopped.
        mHandler.removeMessages(1);
        // On-demand types are only paused and keep their position; any other type is stopped
        // completely and restarted later by mHandler.
        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                mHandler.removeMessages(1);
                mLivePlayer.pause();
            }
        } else {
            stopPlayRtmp();
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Plays automatically only if setmVideoItem was called before this point; otherwise a
        // caller must call playVideo after setting the item.
        super.onActivityCreated(savedInstanceState);
        if (mVideoItem != null) {
            playVideo();
        }
    }

    /**
     * 播放控制
     */
    public void playVideo() {
        // Does nothing when mVideoPlay is already true; the flag flips only if startPlayRtmp
        // reports success.
        if (!mVideoPlay) {//视频未播放
            if (startPlayRtmp()) {
                mVideoPlay = !mVideoPlay;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsBackground = false;
        // Only what was playing before onStop, and not paused by the user, is resumed; the resume
        // is posted 1200 ms later as message 1, which onStop cancels if the fragment stops again
        // first.
        if (mVideoPlay && !mVideoPause) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessageDelayed(msg, 1200);
        }

        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 comes only from onResume: on-demand types resume from their paused
            // position, while other types restart from the URL if the player is not playing.
            if (msg.what == 1) {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mLivePlayer != null) {
                        mLivePlayer.resume();
                    }
                } else if (!mLivePlayer.isPlaying()) {
                    startPlayRtmp();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Used for every play type, not only RTMP; checkUrl runs first because it sets the mPlayType
     * passed to startPlay.
     */
    private boolean startPlayRtmp() {
        boolean isPlaySuccess = false;
        String rtmpUrl = mVideoUrl;
        if (checkUrl(rtmpUrl)) {
            mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_pause);
            mLivePlayer.setPlayListener(this);
            // If the view is fullscreen, it is dropped back to portrait before the start, and the
            // orientation listener is re-armed after 1000 ms to unlock the sensor again.
            if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
                mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mOrientationHandler.sendEmptyMessageDelayed(0, 1000);
            }
            // The code treats a return of 0 as success; any other value leaves isPlaySuccess
            // false, so callers do not flip mVideoPlay.
            if (mLivePlayer.startPlay(rtmpUrl, mPlayType) == 0) {
                isPlaySuccess = true;
            }

        }
        return isPlaySuccess;
    }

    /**
     * Both validates and classifies. An empty URL, one without an http, https or rtmp prefix, or
     * an http(s) URL with no known extension shows a toast and finishes the activity, so a false
     * return ends the screen. Matching uses contains rather than endsWith, so an extension
     * anywhere in the URL counts, and .flv wins over .m3u8 and .mp4 because it is tested first.
     */
    private boolean checkUrl(String rtmpUrl) {
        boolean isUrlRight = true;
        if (TextUtils.isEmpty(rtmpUrl) || (!rtmpUrl.startsWith("http://") && !rtmpUrl.startsWith("https://")
                && !rtmpUrl.startsWith("rtmp://"))) {
            WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
            getActivity().finish();
            return false;
        }
        mPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        // rtmp is live. http and https are chosen by extension. The .mp4 check ignores case, while .flv
        // and .m3u8 must match exactly.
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
                WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
                getActivity().finish();
                isUrlRight = false;
            }
        } else {
            WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
            getActivity().finish();
            isUrlRight = false;
        }
        return isUrlRight;
    }

    /**
     * Resets the icon to play, detaches the listener and calls stopPlay(true); it leaves
     * mVideoPlay and mVideoPause alone, so callers update them.
     */
    private void stopPlayRtmp() {
        mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_play);
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mPlayerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {

        // A begin event that arrives while the fragment is stopped or paused by the user is
        // answered with pause() and the spinner is hidden; the event is not passed on, so the icon
        // and bars keep their paused state.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && mLivePlayer != null) {
            if (mIsBackground || mVideoPause) {
                mLivePlayer.pause();
                if (mVideoLoadingStateLayout.getVisibility() == View.VISIBLE) {
                    mVideoLoadingStateLayout.setVisibility(View.GONE);
                }

                return;
            }
        }
        toggleVideoPlayStateIvVisible(event, param);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With nothing playing, a click starts from the URL. While playing, on-demand types toggle
        // pause with mVideoPause, while other types are stopped and mVideoPlay cleared, so the
        // next click restarts the stream.
        if (id == R.id.video_play_state_iv) {
            if (mVideoPlay) {
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mVideoPause) {
                        mLivePlayer.resume();
                        toggleVideoPlayStateIvVisible(5, null);//恢复播放
                        mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_pause);
                    } else {
                        mLivePlayer.pause();
                        mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_play);
                        toggleVideoPlayStateIvVisible(4, null);//暂停
                    }
                    mVideoPause = !mVideoPause;
                } else {
                    stopPlayRtmp();
                    mVideoPlay = mVideoPlay ? false : true;
                }
            } else {
                if (startPlayRtmp()) {
                    mVideoPlay = mVideoPlay ? false : true;
                }
            }
        } else if (id == R.id.fullscreen) {
            if (mLivePlayer != null) {
                onScreenConfigChange();
            }
        } else if (id == R.id.video_back_btn) {
            onClickBackBtn();
        } else if (id == R.id.video_view) {
            // A tap shows the play/pause icon only when it is hidden and nothing is loading; it
            // hides again after 5 s if playback is still running and not paused. The bars toggle
            // on every tap.
            if (mVideoLoadingStateLayout.getVisibility() != View.VISIBLE && mVideoPlayStateIv.getVisibility() == View.GONE) {
                mVideoPlayStateIv.setVisibility(View.VISIBLE);
                mVideoPlayStateIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoPlay && !mVideoPause) {
                            mVideoPlayStateIv.setVisibility(View.GONE);
                        }
                    }
                }, DELAY_TIME);

            }
            toggleControlsVisibility();
        }
    }

    /**
     * 点击返回按钮
     */
    public void onClickBackBtn() {
        // In fullscreen, back leaves fullscreen instead of closing; only in portrait does it
        // finish the activity.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            getActivity().finish();
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            onScreenConfigChange();
        }
    }

    /**
     * 视屏横竖屏切换
     */
    private void onScreenConfigChange() {
        // Flips by the stored state, not by the device's current orientation: it swaps the icon,
        // layout and window fullscreen flag and locks the requested orientation. Because that lock
        // would keep the screen fixed, the message sent at the end re-arms the orientation
        // listener, which returns to full sensor once the device turns more than 30 degrees.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mLivePlayer.setPlayerView(mPlayerView);
        mOrientationHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 改变视频播放，暂停等图标
     */
    private void toggleVideoPlayStateIvVisible(int event, Bundle param) {

        // Handles both player events and the local codes 4 (pause) and 5 (resume) sent by onClick,
        // all in one switch.
        switch (event) {

            // A disconnect resets everything to the stopped state and clears both flags, so the
            // next play-button click starts fresh.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                mVideoPlay = false;
                mVideoPause = false;
                mTitleBar.setVisibility(View.VISIBLE);
                mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_play);
                mVideoPlayStateIv.setVisibility(View.VISIBLE);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mMediaController.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.VISIBLE);
                stopPlayRtmp();
                if (mTextStart != null) {
                    mTextStart.setText(getString(R.string.cloud_time_default));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                break;
            case 4://暂停
                mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_play);
                mVideoPlayStateIv.setVisibility(View.VISIBLE);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                toggleControlsVisibility();
                break;
            case 5://恢复播放
            // After 5 s the icon hides only if playback is still on and not paused; the bars are
            // toggled, not forced visible.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_pause);
                mVideoPlayStateIv.setVisibility(View.VISIBLE);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mVideoPlayStateIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoPlay && !mVideoPause) {
                            mVideoPlayStateIv.setVisibility(View.GONE);
                        }
                    }
                }, DELAY_TIME);
                stopRotateAnimation();
                toggleControlsVisibility();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Returning here keeps the thumb where the user is dragging it.
                if (mStartSeek) {
                    return;
                }
                // Both values are shown as mm:ss, so they are treated as seconds; e.g. progress 75
                // and duration 3600 show "01:15" and "60:00".
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                long curTimeMillis = System.currentTimeMillis();
                // Limits redraws to one per 500 ms, and also skips updates within 500 ms of a seek
                // release, since onStopTrackingTouch stamps the same field.
                if (Math.abs(curTimeMillis - mTrackingTouchTs) < 500) {
                    break;
                }
                mTrackingTouchTs = curTimeMillis;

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
                    // The maximum is reset on every update from the reported duration.
                    mSeekBar.setMax(duration);
                }
                break;

            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // When Project.isWinretailsr() is true the flags keep their values at the end, so
                // the play button is not treated as a fresh start.
                if (!Project.isWinretailsr()) {//winretailsr 项目保留播放状态
                    mVideoPlay = false;//视频未播放
                    mVideoPause = false;//视频未暂停
                }
                stopPlayRtmp();
                if (mTextStart != null) {
                    mTextStart.setText(getString(R.string.cloud_time_default));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                mVideoPlayStateIv.setImageResource(R.drawable.qcloud_player_media_play);
                mVideoPlayStateIv.setVisibility(View.VISIBLE);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mMediaController.setVisibility(View.VISIBLE);
                mTitleBar.setVisibility(View.VISIBLE);
                //这里是答题次数更新处理
                if (mUserInfo != null) {
                    // Runs only when mUserInfo is set, and passes the record id and callback given
                    // through the setters; either stays null if its setter was never called.
                    RequestOfVideoManager.getAnswerTimes(getActivity(), mUserInfo.getId(), mVideoId, mPlayRecordId, mGetAnswerTimesCallBack);
                }
                break;
            // Loading shows the spinner and hides the icon; a later begin event stops the
            // animation.
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mVideoLoadingStateLayout.setVisibility(View.VISIBLE);
                mVideoPlayStateIv.setVisibility(View.GONE);
                startRotateAnimation();
                break;
            default:
                break;
        }

    }

    /**
     * 播放等待动画
     */
    private void startRotateAnimation() {
        // The animation is loaded once and reused across loading events.
        if (mOperatingAnim == null) {
            mOperatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.component_progress_rotate);
            LinearInterpolator lin = new LinearInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Quantizes time into 12 equal steps, so the spinner jumps instead of turning
                    // smoothly; e.g. an input of 0.3 gives 3.6, truncated to 3, which returns
                    // 0.25.
                    float step = (1f / 12f);
                    int ret = (int) (input / step);
                    return ret * step;
                }
            };

            mOperatingAnim.setInterpolator(lin);
        }
        mProgress.startAnimation(mOperatingAnim);
    }

    /**
     * 停止播放动画
     */
    private void stopRotateAnimation() {
        // Both steps are null-guarded because this can run before any loading event has created
        // the animation.
        if (mProgress != null) {
            mProgress.clearAnimation();
        }
        if (mOperatingAnim != null) {
            mOperatingAnim.cancel();
        }
    }

    /**
     * 获取视屏答题次数回调
     */
    public void setAnswerTimesCallBack(IMallCallback<String> callBack) {
        mGetAnswerTimesCallBack = callBack;
    }

    /**
     * 显示/隐藏顶部标题和底部控制栏
     */
    private void toggleControlsVisibility() {
        // The title bar's visibility decides the state of both bars. Each show starts a 5 s
        // auto-hide tagged with a new mHideTime value: a show sets it to 1, and a hide plus
        // another show within 5 s sets it to 2, so the first runnable finds 1 != 2 and leaves the
        // bars up, and only the second one hides them.
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            mMediaController.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
        } else { // 所有的控件都出现
            mMediaController.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            mHideTime++; // 更新隐藏标记
            mMediaController.postDelayed(new Runnable() {
                private int mLocalHideTime = mHideTime;

                @Override
                public void run() {
                    if (mLocalHideTime == mHideTime) { // 如果这段时间内mHideTime没有更新
                        mMediaController.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.GONE);
                    }
                }
            }, DELAY_TIME);
        }
    }
}

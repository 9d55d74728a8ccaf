/*
 * Plays one video URL with TXLivePlayer inside a fragment and drives its on-screen controls:
 * play/pause button, seek bar with elapsed and total time, loading spinner, title bar and
 * fullscreen toggle. The host passes the URL through setVideoDetail and an IVideoPlayListener
 * through setPlayListener. Playback starts in onActivityCreated or playVideo. checkUrl picks a
 * play type from the URL, and that type decides whether lifecycle stops and the play button pause
 * and resume the stream or stop and restart it. Player events arrive in onPlayEvent, go to the
 * listener and then update the controls, while a weakly referenced handler delays resuming after
 * onResume and re-arms an orientation listener after the fullscreen button forces an orientation.
 */
package net.zenvotro.qcloudsdk.activity;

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

import java.lang.ref.WeakReference;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVideoPlayListener;
import net.zenvotro.qcloudsdk.view.UnTouchSeekBar;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

public class QCloudNewLivePlayerWithBarrageFragment extends WinResBaseFragment implements ITXLivePlayListener,
        View.OnClickListener {
    /**
     * Created once in onCreateView and reused if the view is recreated; the same player is rebound
     * to mPlayerView after every layout change.
     */
    private TXLivePlayer mLivePlayer = null;

    private int mCurrentRenderMode;
    private int mCurrentRenderRotation;
    /**
     * True while a playback session is active. Only startPlayRtmp success sets it; the play
     * button, a disconnect or a normal end clear it.
     */
    private boolean mVideoPlay;

    private ImageButton mVideoBackBtn;
    private ImageView mVideoPlayBeginShowIv;
    private ImageButton mVideoPlayBtn;
    private RelativeLayout mVideoLoadingStateLayout;
    private ImageButton mBtnRenderRotation;
    private TextView mTextDuration;
    private TextView mTextStart;
    private UnTouchSeekBar mSeekBar;
    private RelativeLayout mMediaController;
    private RelativeLayout mTitleBar;
    private TXLivePlayConfig mPlayConfig; // 播放配置
    private int mCurrentVideoPlayTime;
    private TextView mVideoTitleNameTv;
    private FrameLayout.LayoutParams mPortraitLp;
    private FrameLayout.LayoutParams mLandscapeLp;
    /**
     * User-requested pause, only meaningful for the on-demand play types; onResume and onPlayEvent
     * read it so that leaving and returning does not undo a manual pause.
     */
    private boolean mVideoPause;
    private Handler mHandler;

    // 记录进度条时间
    private long mTrackingTouchTs = 0;
    /**
     * Set while the user drags the seek bar so progress events do not move the thumb under the
     * finger.
     */
    private boolean mStartSeek = false;

    /**
     * Static, so the counter is shared by every instance of this fragment; each call that shows
     * the controls bumps it, and a delayed hide acts only if no later show has happened.
     */
    private static int mHideTime = 0; //区分Runnable中控制隐藏

    private ImageView mProgress;
    private Animation mOperatingAnim;

    // 屏幕高度
    private int mScreenHeight;

    /**
     * Message codes for MyHandler: ORIENTATION_MSG_WHAT re-arms the orientation listener,
     * PLAY_MSG_WHAT resumes or restarts playback after onResume.
     */
    public static final int
            ORIENTATION_MSG_WHAT = 0,
            PLAY_MSG_WHAT = 1;

    private OrientationEventListener mOrientationListener;
    /**
     * Baseline angle in degrees for the orientation listener; -2 tells it to take the next sensor
     * reading as the new baseline.
     */
    private int mStartRotation;
    private static final long DELAY_TIME = 5000;  //底部等按钮出现五秒后消失

    private boolean mIsBackground; //是否后台运行

    /**
     * 视频播放类型
     * 0: RTMP
     * 2: FLV
     * 3: HLS(m3u8)
     * 4: MP4
     */
    private int mPlayType = 0;

    //播放地址
    private VideoDetailPojo mDetailInfo;
    private String mVideoUrl;
    private String mVideoName; // 视频名称
    /**
     * Must be set before playback starts, because startPlayRtmp and toggleVideoPlayStateIvVisible
     * call it without a null check.
     */
    private IVideoPlayListener mPlayListener;

    /**
     * Static with a weak reference so delayed messages cannot keep a destroyed fragment alive; a
     * message that arrives after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<QCloudNewLivePlayerWithBarrageFragment> mFragmentRefeerence;

        private MyHandler(QCloudNewLivePlayerWithBarrageFragment fragment) {
            mFragmentRefeerence = new WeakReference<QCloudNewLivePlayerWithBarrageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            QCloudNewLivePlayerWithBarrageFragment fragment = mFragmentRefeerence.get();
            if (fragment != null) {
                int what = msg.what;
                if (what == PLAY_MSG_WHAT) {
                    // On-demand types only resume the paused player; live RTMP was fully stopped
                    // in onStop, so it has to be started again from the URL.
                    if (fragment.mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                            || fragment.mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                            || fragment.mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                        if (fragment.mLivePlayer != null) {
                            fragment.mLivePlayer.resume();
                        }
                    } else {
                        fragment.startPlayRtmp();
                    }
                } else if (what == ORIENTATION_MSG_WHAT) {
                    // Forces the listener to record a fresh baseline, so the rotation it measures
                    // is counted from where the device is once the forced orientation has settled.
                    fragment.mStartRotation = -2;
                    if (fragment.mOrientationListener != null) {
                        fragment.mOrientationListener.enable();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
        mScreenHeight = UtilsScreen.getScreenHeight(getActivity());
        // FULL_SENSOR lets the activity follow the device; the orientation listener built next
        // stays disabled until an ORIENTATION_MSG_WHAT message enables it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        startListener();
    }

    /**
     * Can be called before or after the view exists: before, initView picks up the name; after,
     * the title is set here. A null detail keeps the previous URL and name, and the new URL is
     * used only by the next start.
     */
    public void setVideoDetail (VideoDetailPojo detail) {
        mDetailInfo = detail;
        if (detail != null) {
            mVideoUrl = mDetailInfo.getVideoPlayUrl();
            mVideoName = mDetailInfo.getVideoName();
        }
        if(mVideoTitleNameTv!=null){
            mVideoTitleNameTv.setText(mVideoName);
        }
    }

    public void setPlayListener(IVideoPlayListener playListener) {
        mPlayListener = playListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.qcloud_player_new_video_root_barrage, null);
        // Portrait player height is a third of the screen height; the landscape height uses the
        // mScreenWidth field, which is not declared here and so comes from the base class.
        mPortraitLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mScreenHeight / 3);
        mLandscapeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mScreenWidth);

        initView();

        // Reuse the existing player if the fragment's view is rebuilt, so a running session is not
        // replaced.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity()); // 创建player对象
        }
        mPlayerView.setLayoutParams(mPortraitLp);
        mLivePlayer.setPlayerView(mPlayerView); // 关联播放器视图
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        // Must follow initView, since the listeners are attached to the views it looks up.
        initListener();

        // Created here, so onStop, onResume and startPlayRtmp depend on onCreateView having run.
        mHandler = new MyHandler(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TXCloudVideoView mPlayerView;

    private void initView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.video_title_bar);
        mMediaController = (RelativeLayout) findViewById(R.id.media_controller);
        mVideoBackBtn = (ImageButton) findViewById(R.id.video_back_btn);
        mVideoTitleNameTv = (TextView) findViewById(R.id.video_title_name_tv);
        mVideoLoadingStateLayout = (RelativeLayout) findViewById(R.id.loading_progress);
        mProgress = (ImageView) findViewById(R.id.progress_bar);
        mVideoPlayBeginShowIv = (ImageView) findViewById(R.id.iv_icon_video_begin_before_show);
        mTextDuration = (TextView) findViewById(R.id.tv_time_total);
        mTextStart = (TextView) findViewById(R.id.tv_time_current);
        mBtnRenderRotation = (ImageButton) findViewById(R.id.btn_video_fullscreen);
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        mSeekBar = (UnTouchSeekBar)findViewById(R.id.mediacontroller_progress);
        mVideoPlayBtn = (ImageButton)findViewById(R.id.btn_video_play);
        // In that build mode the seek bar gets setUnTouch(true).
        if(Project.isWinretailsr()){
            mSeekBar.setUnTouch(true);
        }
        mVideoTitleNameTv.setText(mVideoName);
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Runs for both drags and programmatic updates, so the elapsed label tracks the
                // thumb; progress is in seconds, e.g. 125 shows as 02:05.
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the thumb position, which is in the same seconds unit the progress
                    // events use.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes the next progress events within 500 ms get
                // skipped, so an older position reported by the player does not snap the thumb
                // back before the seek takes effect.
                mTrackingTouchTs = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        mVideoPlayBtn.setOnClickListener(this);
        mBtnRenderRotation.setOnClickListener(this);
        mVideoBackBtn.setOnClickListener(this);
        mPlayerView.setOnClickListener(this);
    }

    private void startListener() {
        // Measures how far the device has turned from a baseline using the shorter way round the
        // circle. With baseline 350 and reading 10, the difference 340 becomes 20 and nothing
        // happens; with baseline 0 and reading 45, 45 exceeds 30, so rotation is handed back to
        // the sensor and the listener disables itself until the next forced orientation.
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (mStartRotation == -2) {
                    mStartRotation = rotation;
                }
                int rota = Math.abs(mStartRotation - rotation);
                if (rota > 180) {
                    rota = 360 - rota;
                }
                if (rota > 30) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    disable();
                }
            }
        };
    }

    /**
     * Nulling the field also makes a later ORIENTATION_MSG_WHAT message skip enabling it.
     */
    private void stopOrientationEventListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            mVideoTitleNameTv.setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            mVideoTitleNameTv.setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The player is rebound after every layout change so it renders into the resized view.
        mLivePlayer.setPlayerView(mPlayerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            // The listener is removed before stopping so no further events reach views that are
            // being torn down.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        stopOrientationEventListener();

        if (mHandler != null) {
            // Removing every message cancels a pending resume or orientation re-arm that would
            // otherwise run on the destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Read by onPlayEvent: a play-begin event arriving while in the background is paused
        // again.
        mIsBackground = true;

        if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
            if (mLivePlayer != null) {
                // Drops a resume still queued from an earlier onResume, so it cannot restart the
                // video after the pause below.
                mHandler.removeMessages(PLAY_MSG_WHAT);
                mLivePlayer.pause();
            }
        } else {
            // Live streams are stopped instead of paused and restarted by the handler on return;
            // mVideoPlay stays true so onResume knows to restart.
            stopPlayRtmp();
        }

        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Autostarts only if setVideoDetail was called before the activity finished creating;
        // otherwise the host calls playVideo.
        if(mDetailInfo!=null){
            playVideo();
        }
    }

    public void playVideo() {
        // Guards against a second start while a session is active; the flag flips only if the
        // start succeeded.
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

        if (mVideoPlay && !mVideoPause) {
            Message msg = new Message();
            msg.what = PLAY_MSG_WHAT;
            // Resume is delayed 1200 ms through the handler; onStop removes it if the fragment
            // leaves again first.
            mHandler.sendMessageDelayed(msg, 1200);
        }

        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    /**
     * Used for every play type, not only RTMP. checkUrl also sets mPlayType, and on a rejected URL
     * it has already shown a toast and finished the activity before this returns false.
     */
    private boolean startPlayRtmp() {
        boolean result = false;

        String rtmpUrl = mVideoUrl;

        if (!checkUrl(rtmpUrl)) {
            return result;
        }

        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
        mLivePlayer.setPlayListener(this); // 设置监听

        // A start from landscape drops back to portrait and schedules the orientation listener,
        // mirroring onScreenConfigChange.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_stretch);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mHandler.sendEmptyMessageDelayed(ORIENTATION_MSG_WHAT, 1000);
        }

        try{
            // A non-zero status from startPlay returns false before the listener is told that
            // playback started.
            if (mLivePlayer.startPlay(rtmpUrl, mPlayType) != 0) {
                return result;
            }
        } catch (NullPointerException ex){
            WinLog.e(ex);
        }

        mPlayListener.onStartPlayVideo();
        result = true;

        return result;
    }

    private boolean checkUrl(String rtmpUrl){
        boolean valid = true;
        if (TextUtils.isEmpty(rtmpUrl) || (!rtmpUrl.startsWith("http://") && !rtmpUrl.startsWith("https://") && !rtmpUrl.startsWith("rtmp://"))) {
            WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
            getActivity().finish();
            return false;
        }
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
                WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
                getActivity().finish();
                valid = false;
            }
        } else {
            WinToast.show(getActivity(), getActivity().getResources().getString(R.string.qcloud_video_url_illegal));
            getActivity().finish();
            return false;
        }
        return valid;
    }

    /**
     * Resets the button to the play icon and detaches the listener before stopping, so no events
     * from the stopped session reach the UI.
     */
    private void stopPlayRtmp() {
        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mPlayerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        //在后台或已暂停时收到开始播放事件，保持暂停
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && mLivePlayer != null && (mIsBackground || mVideoPause)) {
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
            if (mVideoPlay) {
                // On-demand types pause and resume in place; live streams are stopped and later
                // restarted from the URL.
                if (mPlayType == TXLivePlayer.PLAY_TYPE_VOD_FLV
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_HLS
                        || mPlayType == TXLivePlayer.PLAY_TYPE_VOD_MP4) {
                    if (mVideoPause) {
                        mLivePlayer.resume();
                        // Codes 4 and 5 are local pause and resume codes; they go through the same
                        // handler as player events, so the listener also receives them, with a
                        // null bundle.
                        toggleVideoPlayStateIvVisible(5, null);
                        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
                    } else {
                        mLivePlayer.pause();
                        mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                        toggleVideoPlayStateIvVisible(4, null);
                    }
                    mVideoPause = !mVideoPause;
                } else {
                    stopPlayRtmp();
                    mVideoPlay = !mVideoPlay;
                }
            } else {
                if (startPlayRtmp()) {
                    mVideoPlay = !mVideoPlay;
                }
            }
        } else if (id == R.id.btn_video_fullscreen) {
            if (mLivePlayer == null) {
                return;
            }
            // The null check keeps onScreenConfigChange from rebinding a player that does not
            // exist yet.
            onScreenConfigChange();
        } else if (id == R.id.video_back_btn) {
            onClickBackBtn();
        } else if (id == R.id.video_view) {
            toggleControlsVisibility();
            // Tapping the video toggles the controls and also closes any open soft keyboard.
            UtilsInputMethod.hideInputMethod(getActivity());
        }
    }

    /**
     * Back leaves the screen in portrait but only leaves fullscreen in landscape.
     */
    public void onClickBackBtn() {
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            getActivity().finish();
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            onScreenConfigChange();
        }
    }

    /**
     * Toggles between the portrait and landscape layouts by forcing the requested orientation,
     * which stops the sensor from flipping it back at once. One second later the orientation
     * listener is re-armed and releases the lock after a turn of more than 30 degrees.
     */
    private void onScreenConfigChange() {
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_shrink);
            mPlayerView.setLayoutParams(mLandscapeLp);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
            mBtnRenderRotation.setImageResource(R.drawable.qcloud_btn_player_media_fullscreen_stretch);
            mPlayerView.setLayoutParams(mPortraitLp);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mLivePlayer.setPlayerView(mPlayerView);
        mHandler.sendEmptyMessageDelayed(ORIENTATION_MSG_WHAT, 1000);
    }


    /**
     * Every event goes to mPlayListener first, then updates the controls; the bundle is read only
     * for progress events, so the null bundle sent with codes 4 and 5 is never dereferenced.
     */
    private void toggleVideoPlayStateIvVisible(int event, Bundle bundle) {
        //播放相关事件交给listener回调
        mPlayListener.onPlayEvent(event, bundle);
        switch (event) {
            // A lost connection ends the session: both flags are cleared, the player is stopped,
            // the controls and cover image come back and the time and progress reset to zero.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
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
            case 4: // 手动暂停
                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_play);
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                break;
            case 5: // 手动恢复播放
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mVideoLoadingStateLayout.setVisibility(View.GONE);
                mVideoPlayBtn.setImageResource(R.drawable.qcloud_btn_video_pause);
                mVideoPlayBeginShowIv.setVisibility(View.GONE);
                mVideoPlayBtn.setOnClickListener(this);
                mBtnRenderRotation.setOnClickListener(this);
                stopRotateAnimation();
                // Toggles rather than shows, so the result depends on whether the title bar was
                // visible; when it becomes visible, the 5-second auto-hide is scheduled.
                toggleControlsVisibility();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                mVideoPlayBeginShowIv.setVisibility(View.GONE);
                if (mStartSeek)
                    break;
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                long curTimeMillis = System.currentTimeMillis();

                // Throttles seek bar updates to at most one every 500 ms, counting from the last
                // update or the last seek release.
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
                // Progress and duration are in seconds; minutes are not wrapped into hours, so
                // 3725 shows as 62:05.
                if (mSeekBar != null) {
                    mSeekBar.setMax(duration);
                }
                if (mCurrentVideoPlayTime != progress) {
                    mCurrentVideoPlayTime = progress;
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // In that build mode the play and pause flags survive the end of playback, while
                // the controls are still reset as below.
                if (!Project.isWinretailsr()){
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
                mVideoPlayBeginShowIv.setVisibility(View.VISIBLE);

                mVideoPlayBtn.setOnClickListener(this);
                mBtnRenderRotation.setOnClickListener(this);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mVideoLoadingStateLayout.setVisibility(View.VISIBLE);
                startRotateAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 实现加载动画
     */
    private void startRotateAnimation() {
        // The animation is loaded and given its interpolator once, then reused on every later
        // loading event.
        if (mOperatingAnim == null) {
            mOperatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.component_progress_rotate);
            // Rounds the animation's progress down to whole steps, so the spinner jumps instead of
            // turning smoothly; an input of 0.2 gives 0.2 / 0.0833 = 2.4, truncated to 2,
            // returning about 0.1667.
            LinearInterpolator lin = new LinearInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    float step = 0.083333336f;
                    int ret = (int) (input / step);
                    return ret * step;
                }
            };
            mOperatingAnim.setInterpolator(lin);
        }
        mProgress.startAnimation(mOperatingAnim);
    }

    private void stopRotateAnimation() {
        if (mProgress != null) {
            mProgress.clearAnimation();
        }

        if (mOperatingAnim != null) {
            mOperatingAnim.cancel();
        }
    }

    /**
     * Hides the controls without touching the fullscreen flag and without bumping mHideTime, so an
     * already scheduled auto-hide still runs.
     */
    public void setViewGone () {
        mMediaController.setVisibility(View.GONE);
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * The title bar's visibility is the toggle state for both bars. In landscape, hiding the
     * controls sets fullscreen and showing them clears it, so the status bar appears only together
     * with the controls.
     */
    private void toggleControlsVisibility() {
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            mMediaController.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            mMediaController.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Generation counter for the auto-hide: each show captures the new value, and a
            // runnable from an earlier show finds the value changed and does nothing. Show at 0 s
            // (1), hide at 2 s, show at 3 s (2): the first runnable fires at 5 s and is ignored,
            // the second hides at 8 s.
            mHideTime++;
            mMediaController.postDelayed(new Runnable() {
                int mLocalHideTime = mHideTime;

                @Override
                public void run() {
                    if (mLocalHideTime == mHideTime) {
                        mMediaController.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.GONE);
                        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                }
            }, DELAY_TIME);
        }
    }

}

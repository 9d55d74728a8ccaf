/*
 * Runs a camera preview and short-video recording through the TXUGCRecord singleton, and hands a
 * finished take to the editor screen. onCreateView sets the layout, binds the views and recorder
 * in init, warns on old Android versions, then either asks for camera, storage and audio
 * permissions (onPermissionGranted later calls preview) or starts the preview at once. Button
 * clicks go to a VodRecordingPresenter, which calls back startRecord, stopRecord and
 * showTooShortToast to update the UI. The recorder reports progress and completion to this
 * fragment; mStartPreview keeps onCreateView and onStart from both starting the preview, and
 * onStop and onConfigurationChanged clear it. Music is chosen on another screen under request code
 * 100, and its result is kept for the next recording.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.util.Locale;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.activity.presenter.VodRecordingPresenter;
import net.zenvotro.qcloudsdk.intface.IRecordingClickListener;
import net.zenvotro.qcloudsdk.intface.IVodRecordingImpl;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.utils.EventConstants;
import net.zenvotro.qcloudsdk.view.BeautySettingPannel;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * Module:   录制
 */

public class QVodRecordingFragment extends WinResBaseFragment implements View.OnClickListener,
        TXRecordCommon.ITXVideoRecordListener, BeautySettingPannel.IOnBeautyParamsChangeListener, IVodRecordingImpl,
        IPermissionListener {
    private ProgressBar mRecordProgress = null;
    private BeautySettingPannel mBeautyPannel;
    private TXCloudVideoView mVideoView;
    private TXUGCRecord mCameraRecord = null;
    /**
     * True once a preview has been started here; onStop and onConfigurationChanged clear it, so a
     * later onStart can start the preview again when permissions are held.
     */
    private boolean mStartPreview = false;
    /**
     * Camera facing used both by each new preview config and by the switch-camera button, so both
     * keep the same side.
     */
    private boolean mFront = true;
    /**
     * Last result from onRecordComplete; startPreview reads its retCode to decide whether to open
     * the editor.
     */
    private TXRecordCommon.TXRecordResult mRecordResult = null;
    /**
     * Filter index last picked in the beauty panel, passed to the editor as "video_filter".
     */
    private int mFilterIndex;
    private TextView mProgressTime;
    private MusicInfo mMusicInfo;
    private ImageView mMusicBtn;
    /**
     * -1 means no music chosen; sent to the music picker as "music_index" and reset to -1 in
     * startPreview.
     */
    private int mMusicPosition = -1;
    private ImageView mLiveRecordIv;
    private VodRecordingPresenter mPresenter;
    private AudioManager mAudioManager;
    private IRecordingClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A parent that does not implement IRecordingClickListener throws ClassCastException,
        // which is logged; a null parent casts to null.
        try {
            // The page sits in QVodRecordFragment's pager, which hides its tabs while recording.
            // Without such a parent mListener stays null; startPreview checks for that.
            mListener = (IRecordingClickListener) getParentFragment();
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.qcloud_frament_video_recording_layout);

        // init has to run before judgementPermission, since preview uses mCameraRecord and
        // mVideoView and the presenter is built with mCameraRecord and mAudioManager.
        init();

        judgementVersion();

        judgementPermission();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setBackground(null);
        mTitleBarView.setBackBackgroud(R.drawable.qcloud_video_back);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(mTitleBarView.getBackButton()
                .getLayoutParams());
        // setMargins takes raw pixels, so these 16-pixel offsets are not scaled for screen
        // density.
        backParams.setMargins(16, 16, 0, 0);
        mTitleBarView.getBackButton().setLayoutParams(backParams);
        mTitleBarView.setBackListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Recording is stopped through the presenter before leaving the screen; mPresenter
                // must already exist, which holds once preview or judgementPermission has run.
                mPresenter.stopRecordAndFinish();
                NaviEngine.doJumpBack(mActivity);
            }
        });

    }

    private void judgementPermission() {
        boolean isNeed = UtilsPermission.needPermission(getActivity(),
                UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE,
                UtilsPermission.CODE_RECORD_AUDIO);
        if (isNeed) {
            // The host activity must be a WinStatBaseActivity, or this cast throws.
            WinStatBaseActivity baseActivity = (WinStatBaseActivity) getActivity();
            // 此注册监听必须，否则受权后无回调
            baseActivity.setPermissionListener(this);
            // The preview waits for the answer, so the presenter is made here.
            if (mPresenter == null) {
                mPresenter = new VodRecordingPresenter(this, mCameraRecord, mAudioManager);
            }
            UtilsPermission.requestPermission(mActivity,
                    UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE,
                    UtilsPermission.CODE_RECORD_AUDIO);
        } else if (!mStartPreview) {
            mStartPreview = true;
            preview();
        }
    }

    private void judgementVersion() {
        //安卓版本过低
        if (Build.VERSION.SDK_INT < 18) {
            WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                    .setMsgTxt(getString(R.string.qcloud_version_fail))
                    .setmOkBtnTextColor(0xe10ba4fc)
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
            createDialog(dialogParam).show();
        }
    }

    private void preview() {
        TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
        // The recording is capped at 15 * 1000 = 15000 ms below, the same total onRecordProgress
        // divides by.
        param.videoQuality = 1;
        param.isFront = mFront;
        // mHomeOriention is 1 in portrait and 0 otherwise, so onConfigurationChanged restarts the
        // preview to pick up the new orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            param.mHomeOriention = 1;
        } else {
            param.mHomeOriention = 0;
        }
        param.maxDuration = 15*1000;
        mCameraRecord.startCameraSimplePreview(param, mVideoView);
        // The presenter is created on the first preview, or in judgementPermission while a
        // permission is asked. onStop, onDestroy, onConfigurationChanged and the click handlers use
        // it without a null check.
        if (mPresenter == null) {
            mPresenter = new VodRecordingPresenter(this, mCameraRecord, mAudioManager);
        }
    }

    private void init() {
        mBeautyPannel = (BeautySettingPannel) findViewById(R.id.beauty_pannel);
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mProgressTime = (TextView) findViewById(R.id.progress_time);
        mRecordProgress = (ProgressBar) findViewById(R.id.record_progress);
        mLiveRecordIv = (ImageView) findViewById(R.id.record);
        mMusicBtn = (ImageView) findViewById(R.id.btn_music);

        mVideoView.enableHardwareDecode(true);

        mBeautyPannel.lsetBeautyParamsChangeListener(this);
        mLiveRecordIv.setOnClickListener(this);
        findViewById(R.id.btn_switch_camera).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        mMusicBtn.setOnClickListener(this);
        // The recorder comes from TXUGCRecord.getInstance with the application context; this
        // fragment registers itself as its listener and clears that in onDestroy.
        mCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        if (mCameraRecord == null) {
            mCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        }
        mCameraRecord.setVideoRecordListener(this);

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the preview after onStop, but only while all three permissions are held;
        // otherwise judgementPermission or onPermissionGranted handles it.
        if (!mStartPreview && !UtilsPermission.needPermission(getActivity(),
                UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE,
                UtilsPermission.CODE_RECORD_AUDIO)) {
            mStartPreview = true;
            preview();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops background music and the camera before telling the presenter to stop recording
        // with false.
        if (mCameraRecord != null) {
            mCameraRecord.stopBGM();
            mCameraRecord.stopCameraPreview();
            mStartPreview = false;
        }
        mPresenter.stopRecord(false);
    }

    @Override
    public void onDestroy() {
        mCameraRecord.setVideoRecordListener(null);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any recording is stopped first, then the camera is stopped and the preview rebuilt with
        // the new orientation.
        mPresenter.stopRecord(false);
        mCameraRecord.stopCameraPreview();
        mStartPreview = false;
        preview();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_beauty) { //设置美颜
            mBeautyPannel.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_switch_camera) { //摄像头切换
            // The flag flips even if mCameraRecord is null, so the next preview still uses the
            // chosen camera.
            mFront = !mFront;
            if (mCameraRecord != null) {
                mCameraRecord.switchCamera(mFront);
            }
        } else if (v.getId() == R.id.record) {

            String discStr = getString(R.string.TV_RECORD_CLICK);
            addClickEvent(mActivity, EventConstants.TV_RECORD_CLICK, discStr);

            // Stays an empty string when no music was picked; otherwise the picked music path is
            // passed as the BGM.
            String bgmPath = "";
            if (mMusicInfo != null)
                bgmPath = mMusicInfo.getMusicPath();
            mPresenter.switchRecord(mListener, bgmPath);

            // Marks the music button selected and disabled once recording is toggled; startPreview
            // and the failure branch of onRecordComplete enable it again.
            statusMusicBtn(false);
        } else if (v.getId() == R.id.btn_music) {
            Intent musicIntent = new Intent(getActivity(), QVodMusicFragment.class);
            musicIntent.putExtra("music_index", mMusicPosition);
            // Request code 100 is the case onActivityResult reads the music choice from.
            NaviEngine.doJumpForwardWithResult(getActivity(), musicIntent, 100);
        }
    }

    @Override
    public void pauseRecord(boolean isPause) {
        //暂停录制成功
    }

    /**
     * Resets the record button, progress bar and time label to the idle "00:00" state.
     */
    @Override
    public void stopRecord() {
        //停止录制成功
        if (mLiveRecordIv != null)
            mLiveRecordIv.setBackgroundResource(R.drawable.qcloud_start_record);
        if (mRecordProgress != null)
            mRecordProgress.setProgress(0);
        if (mProgressTime != null)
            mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00"));
    }

    @Override
    public void showTooShortToast() {
        //记录太短
        if (mRecordProgress != null) {
            int[] location = new int[2];
            mRecordProgress.getLocationOnScreen(location);

            WinToast.show(getApplicationContext(), getString(R.string.qcloud_record_least));
        }
    }

    @Override
    public void startRecord() {
        if (mLiveRecordIv != null) {
            mLiveRecordIv.setBackgroundResource(R.drawable.qcloud_stop_record);
        }
    }

    /**
     * isClick true gives an enabled, unselected button; false gives a disabled, selected one.
     */
    private void statusMusicBtn(boolean isClick) {
        mMusicBtn.setSelected(!isClick);
        mMusicBtn.setEnabled(isClick);
    }

    /**
     * Clears the music choice and frees the music button, tells the parent recording has ended,
     * and opens the editor when the last result has retCode 0, 1 or 2. Other codes, or no result
     * yet, only reset. The editor gets the video and cover paths from the result, with the current
     * time in milliseconds as the file name.
     */
    private void startPreview() {
        mMusicPosition = -1;
        mMusicInfo = null;
        statusMusicBtn(true);
        if (mListener != null) {
            mListener.onRecordStatus(false);
        }
        if (mRecordResult != null && (mRecordResult.retCode == 0
                || mRecordResult.retCode == 2 || mRecordResult.retCode
                == 1)) {
            TCVideoFileInfo videoFileInfo = new TCVideoFileInfo();
            videoFileInfo.setFileName(System.currentTimeMillis() + "");
            videoFileInfo.setFilePath(mRecordResult.videoPath);
            videoFileInfo.setThumbPath(mRecordResult.coverPath);
            Intent startIntent = new Intent(getApplicationContext(), QVodEditerFragment.class);
            startIntent.putExtra("single_video", videoFileInfo);
            startIntent.putExtra("video_filter", mFilterIndex);

            TempData.put("notitle", true);
            NaviEngine.doJumpForward(mActivity, startIntent);
        }
    }

    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key) {
        // The filter index is kept here before the presenter applies the change, so the editor
        // receives the same filter.
        mFilterIndex = params.indexFilter;
        mPresenter.onBeautyParamsChange(params, key);

    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mRecordProgress != null) {
            // Progress is the share of 15000 ms scaled by 100; for example 7500 ms gives 0.5, then
            // 50, and the label reads "00:07" from 7500 / 1000 = 7.
            float progress = milliSecond / (float) (15 * 1000);
            mRecordProgress.setProgress((int) (progress * 100));
            mProgressTime.setText(String.format(Locale.CHINA,"00:%02d", milliSecond / 1000));
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mRecordResult = result;
        // A negative retCode means failure: the UI, the presenter's recording flag, the music
        // button and the parent state are all reset, and a toast shows descMsg. Any other code
        // resets the UI, clears the recorder's parts and passes the result to startPreview.
        if (mRecordResult.retCode < 0) {
            if (mLiveRecordIv != null)
                mLiveRecordIv.setBackgroundResource(R.drawable.qcloud_start_record);
            mPresenter.setRecording(false);
            statusMusicBtn(true);
            if (mListener != null) {
                mListener.onRecordStatus(false);
            }
            if (mRecordProgress != null)
                mRecordProgress.setProgress(0);
            if (mProgressTime != null)
                mProgressTime.setText( String.format(Locale.CHINA,"%s", "00:00"));
            Toast.makeText(getApplicationContext(), "录制失败，原因：" + mRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            View recordLayout = findViewById(R.id.record_layout);
            if (recordLayout != null)
                recordLayout.setVisibility(View.VISIBLE);
            if (mRecordProgress != null)
                mRecordProgress.setProgress(0);
            mProgressTime.setText(String.format(Locale.CHINA,"%s", "00:00"));
            if (mCameraRecord != null)
                mCameraRecord.getPartManager().deleteAllParts();
            mPresenter.setRecording(false);

            startPreview();

        }
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] permission,
            @NonNull int[] grantResult) {
        // When granted, the preview starts directly; when refused, a permission dialog is shown
        // and no preview starts.
        boolean isRequestResult = UtilsPermission.isSuccessfulGetPermission(requestCode, grantResult);
        if (isRequestResult) {
            preview();
        } else {
            UtilsPermission.permissionDialog(mActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Expects extras to be present whenever data is not null; the chosen music and
                    // its list index are stored for the next recording and picker launch.
                    mMusicInfo = ((MusicInfo) data.getExtras().getSerializable("music_info"));
                    mMusicPosition = data.getExtras().getInt("music_index");
                }

                break;
        }
    }

}

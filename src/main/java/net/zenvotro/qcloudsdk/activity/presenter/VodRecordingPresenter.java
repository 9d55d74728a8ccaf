/*
 * Drives a TXUGCRecord camera recorder for a recording screen. It forwards beauty and filter
 * changes, and it starts, pauses, resumes and stops recording, reporting each change to the
 * IVodRecordingImpl view. mRecording, mPause and the three timestamps are shared state:
 * startRecord resets them, pauseRecord adds up paused time, and stopRecord uses them to get the
 * recorded length without pauses. Audio focus is requested once recording starts and abandoned on
 * stop or in onDestroy. Losing focus stops recording without the too-short prompt.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.media.AudioManager;
import android.text.TextUtils;

import com.tencent.ugc.TXUGCRecord;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IRecordingClickListener;
import net.zenvotro.qcloudsdk.intface.IVodRecordingImpl;
import net.zenvotro.qcloudsdk.view.BeautySettingPannel;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class VodRecordingPresenter extends BasePresenter{
	//美颜
    private int                            mBeautyLevel = 0;
    private int                            mWhiteningLevel = 0;
    private IVodRecordingImpl mRecordingImpl;
    private boolean                        mRecording = false;
    private boolean                        mPause = false;  // 是否处于暂停阶段
    /**
     * Total milliseconds spent paused since recording started, grown on each resume.
     */
    private long mPauseInterval;
    /**
     * Wall-clock time of the latest pause, used as the end point while still paused.
     */
    private long                           mPauseRecordTimeStamp;
    private long                           mStartRecordTimeStamp = 0;
    private TXUGCRecord mCameraRecord;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;

    public VodRecordingPresenter(IVodRecordingImpl recordingImpl, TXUGCRecord TXCameraRecord, AudioManager audioManager) {
    	mRecordingImpl = recordingImpl;
    	mCameraRecord = TXCameraRecord;
        // Defaults come from a fresh BeautyParams and are applied to the recorder at construction.
        mBeautyLevel = new BeautySettingPannel.BeautyParams().mBeautyLevel;
        mWhiteningLevel = new BeautySettingPannel.BeautyParams().mWhiteLevel;
        mCameraRecord.setBeautyDepth(0, mBeautyLevel, mWhiteningLevel, 0);
        mAudioManager = audioManager;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    /**
     * Stops without the minimum-length check, leaves mRecording set, and neither notifies the view
     * nor releases audio focus.
     */
    public void stopRecordAndFinish() {
        if (!mRecording || mCameraRecord == null) {
            return;
        }
        mCameraRecord.stopRecord();
        mCameraRecord.setVideoRecordListener(null);
    }

    /**
     * 切换美颜参数
     *
     * @param params 美颜参数类
     * @param key   美颜参数标识
     */
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key) {
        mWhiteningLevel = params.mWhiteLevel;
        mBeautyLevel = params.mBeautyLevel;

        // Keys 1 and 2 both reapply the stored pair, key 5 applies the filter bitmap, and any
        // other key only updates the stored levels.
        switch (key) {
            case 1:
                if (mCameraRecord != null) {
                    mCameraRecord.setBeautyDepth(0, mBeautyLevel, mWhiteningLevel, 0);
                }
                break;
            case 2:
                if (mCameraRecord != null) {
                    mCameraRecord.setBeautyDepth(0, mBeautyLevel, mWhiteningLevel, 0);
                }
                break;
            case 5:
                if (mCameraRecord != null) {
                    mCameraRecord.setFilter(params.mFilterBmp);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换录制状态
     */
    public void switchRecord(IRecordingClickListener listener, String musicpath) {
        // Stopping goes through stopRecord(true), which may refuse a short clip and keep
        // recording.
        if (mRecording) {
            stopRecord(true);
        } else {
            startRecord(musicpath);
            // mRecording is true here only if startRecord got result 0, so the listener hears
            // nothing after a failed start.
            if (listener != null && mRecording){
                listener.onRecordStatus(true);
            }
        }
    }


    /**
     * 暂停录制
     */
    public void pauseRecord() {
        if (mRecording) {
            // The view receives the state before the toggle, so true means a resume is about to
            // happen.
            mRecordingImpl.pauseRecord(mPause);
            if (mPause) {
                mCameraRecord.resumeRecord();

                mPause = false;
                // Example: paused at 10 000 ms and resumed at 13 000 ms adds 3 000 to
                // mPauseInterval.
                mPauseInterval += System.currentTimeMillis() - mPauseRecordTimeStamp;
            } else {
                mCameraRecord.pauseRecord();
                mPause = true;
                mPauseRecordTimeStamp = System.currentTimeMillis();
            }
        }
    }


    /**
     * 停止录制
     */
    public void stopRecord(boolean bl) {
        if (mRecording) {
            long currentTimeStamp = System.currentTimeMillis();
            long canStop;
            // The ongoing pause has not been added to mPauseInterval yet, so the pause time is
            // used as the end. Example: start 0, paused at 4 000, no earlier pauses gives canStop
            // 4 000.
            if (mPause) {
                canStop = mPauseRecordTimeStamp - mStartRecordTimeStamp - mPauseInterval ;
            } else {
                canStop = currentTimeStamp - mStartRecordTimeStamp - mPauseInterval;
            }

            WinLog.e("test","stopRecord canStop : " + canStop);
            // Example: start 0, now 9 000, mPauseInterval 2 000 gives 7 000, which passes. With bl
            // true, a clip of 5 000 ms or less keeps recording and only shows the toast. A
            // focus-loss stop detaches the listener first, so the recorder has no listener when it
            // stops.
            if (canStop <= 5000) {
                //视频录制小于最小合成时间5s
                if(bl){
                    mRecordingImpl.showTooShortToast();
                    return;
                }
                if (mCameraRecord != null) {
                    mCameraRecord.setVideoRecordListener(null);
                }
            }

            if (mCameraRecord != null) {
                mCameraRecord.stopRecord();
            }

            // The flag is cleared before the view is told, then focus is released.
            mRecording = false;

            mRecordingImpl.stopRecord();
            abandonAudioFocus();
        }
    }

    private void startRecord(String musicpath) {
        int result = mCameraRecord.startRecord();
        // A nonzero result shows its code in a toast and stops the recorder. State is left
        // untouched, so mRecording stays false.
        if (result != 0) {
            WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.qcloud_record_fail) + result);
            mCameraRecord.setVideoRecordListener(null);
            mCameraRecord.stopRecord();
        } else {
            mRecording = true;
            // Background music plays only for a non-empty path.
            if(!TextUtils.isEmpty(musicpath)){
                mCameraRecord.playBGM(musicpath);
            }
            mStartRecordTimeStamp = System.currentTimeMillis();
            mPauseRecordTimeStamp = 0;
            mPauseInterval = 0;
            mPause = false;

            mRecordingImpl.startRecord();
            requestAudioFocus();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The recorder reference is dropped after releasing music, preview and listener. Focus is
        // abandoned even if the recorder was already null.
        if (mCameraRecord != null) {
            mCameraRecord.stopBGM();
            mCameraRecord.stopCameraPreview();
            mCameraRecord.setVideoRecordListener(null);
            mCameraRecord = null;
        }
        abandonAudioFocus();
    }


    /**
     * 请求音频焦点，失去焦点时停止录制
     */
    private void requestAudioFocus() {
        // Built once and reused so abandonAudioFocus passes the same instance. Both full and
        // transient loss stop with bl false, and exceptions in the callback are printed and
        // swallowed.
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {

                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            mCameraRecord.setVideoRecordListener(null);
                            stopRecord(false);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            // 暂时失去焦点 可能很快又将回来
                            mCameraRecord.setVideoRecordListener(null);
                            stopRecord(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // 请求焦点
        try {
            // The request result is ignored; recording continues even if focus is refused.
            mAudioManager.requestAudioFocus(mOnAudioFocusListener,
                    // 音频来自音乐回放
                    AudioManager.STREAM_MUSIC,
                    // 请求永久焦点
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        try {
            // 放弃焦点
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                // Skipped when focus was never requested, because the listener is still null.
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

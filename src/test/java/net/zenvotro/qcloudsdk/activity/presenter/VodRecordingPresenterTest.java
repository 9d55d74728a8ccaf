/*
 * Drives VodRecordingPresenter against the TXUGCRecord singleton under Robolectric and logs every
 * page callback and every delivered clip into one ordered list, which each test compares after its
 * steps. Time passes only when idle advances the main looper, so the seconds handed to idle set
 * how long a recording lasts. A camera preview has to be running before switchRecord, or the start
 * is refused. setUp stops any preview and deletes the recorder's parts, because the singleton
 * outlives each test.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.qcloudsdk.intface.IVodRecordingImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording presenter: what counts as recorded time, the five-second minimum and a refused start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, instrumentedPackages = "net.zenvotro.qcloudsdk")
public class VodRecordingPresenterTest {

    /**
     * Shared, ordered log: Page and the record listener both append to it, so an assertion checks
     * how page events and clip delivery interleave.
     */
    private final List<String> mEvents = new ArrayList<>();
    private TXUGCRecord mRecord;
    private VodRecordingPresenter mPresenter;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        Context context = RuntimeEnvironment.getApplication();
        // getInstance hands back the same recorder in every test, so the preview and parts left by
        // an earlier test are cleared on the next two lines.
        mRecord = TXUGCRecord.getInstance(context);
        mRecord.stopCameraPreview();
        mRecord.getPartManager().deleteAllParts();
        // Only onRecordComplete logs, as "clip " plus its retCode, which makes a clip's arrival
        // visible among the page events.
        mRecord.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int event, Bundle param) {
            }

            @Override
            public void onRecordProgress(long milliSecond) {
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                mEvents.add("clip " + result.retCode);
            }
        });
        mPresenter = new VodRecordingPresenter(new Page(), mRecord,
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    private void preview() {
        // The shadow camera has no cameras until one is added; camera 0 gives the preview
        // something to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        mRecord.startCameraSimplePreview(new TXRecordCommon.TXUGCSimpleConfig(),
                new TXCloudVideoView(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pausesDoNotCountAndAStopBeforeFiveSecondsOnlyWarns() {
        preview();
        mPresenter.switchRecord(null, "");
        idle(3);
        // The first pauseRecord reaches the page as "pause false" and the second as "pause true";
        // the 10 seconds between them are not counted.
        mPresenter.pauseRecord();
        idle(10);
        mPresenter.pauseRecord();
        idle(2);

        // Only 3 + 2 = 5 seconds count as recorded here, so this stop is answered with the
        // too-short callback and recording goes on.
        mPresenter.switchRecord(null, "");
        // idle(0) runs tasks already posted without moving the clock, so callbacks queued by
        // switchRecord are delivered before the assertion.
        idle(0);
        assertEquals("[start, pause false, pause true, too short]", mEvents.toString());

        // One more second takes the recording past the minimum: the same switchRecord now stops
        // it, and a clip with retCode 0 arrives after the stop event.
        idle(1);
        mPresenter.switchRecord(null, "");
        idle(0);
        assertEquals("[start, pause false, pause true, too short, stop, clip 0]", mEvents.toString());
    }

    @Test
    public void forcedStopOfAShortRecordingDeliversNoClip() {
        preview();
        mPresenter.switchRecord(null, "");
        idle(2);

        // A forced stop after 2 seconds reaches the page as stop, but the listener gets no clip.
        mPresenter.stopRecord(false);
        idle(0);

        assertEquals("[start, stop]", mEvents.toString());
    }

    @Test
    public void refusedStartShowsTheCodeAndRecordsNothing() {
        // no camera preview runs
        mPresenter.switchRecord(null, "");
        // With no preview the start is refused with error code -4 shown in a toast; even after 6
        // seconds and a forced stop neither the page nor the listener logs anything.
        idle(6);
        mPresenter.stopRecord(true);

        assertEquals("录制失败，错误码：-4", VideoTestKit.toast());
        assertEquals("[]", mEvents.toString());
    }

    /**
     * Moves the main looper's clock forward by the given seconds, running each task that falls due
     * within that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Stands in for the page and writes each callback as a short word into mEvents.
     */
    private class Page implements IVodRecordingImpl {
        @Override
        public void showTooShortToast() {
            mEvents.add("too short");
        }

        @Override
        public void pauseRecord(boolean isPause) {
            mEvents.add("pause " + isPause);
        }

        @Override
        public void startRecord() {
            mEvents.add("start");
        }

        @Override
        public void stopRecord() {
            mEvents.add("stop");
        }
    }
}

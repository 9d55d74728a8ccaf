/*
 * Checks VodEditerPresenter's preview and cut against a real TXVideoEditer and a tiny MP4 from
 * VideoTestKit.clip. Page records each call the presenter makes as a short string in mEvents, and
 * the preview listener counts progress ticks in mPreviewTicks. setUp waits for the first event
 * because the clip's length is read off the main thread. The test then steps the main looper a
 * second at a time and compares ticks and events after each presenter call.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.app.Application;
import android.os.Looper;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.qcloudsdk.intface.IVodEditerImpl;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.view.VideoWorkProgressFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor presenter: the preview loops over the clip, a cut stops it, and a failed cut gives the
 * next button back and lets the preview run again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VodEditerPresenterTest {

    private final List<String> mEvents = new ArrayList<>();
    /**
     * A one-element array so the anonymous listener can change the count.
     */
    private final int[] mPreviewTicks = new int[1];
    private VodEditerPresenter mPresenter;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        // 2000 ms is written into the clip's header and comes back as preview 2000 and cut 2000.
        File clip = VideoTestKit.clip("clip.mp4", 2000);
        TCVideoFileInfo info = new TCVideoFileInfo();
        info.setFilePath(clip.getAbsolutePath());
        TXVideoEditer editer = new TXVideoEditer(RuntimeEnvironment.getApplication());
        editer.setTXVideoPreviewListener(new TXVideoEditer.TXVideoPreviewListener() {
            @Override
            public void onPreviewProgress(int time) {
                mPreviewTicks[0]++;
            }

            @Override
            public void onPreviewFinished() {
            }
        });
        mPresenter = new VodEditerPresenter(new Page(), info, editer);
        // the clip's length is read on the presenter's loader thread
        for (int i = 0; i < 100 && mEvents.isEmpty(); i++) {
            // Real sleep gives the loader thread time and idling delivers what it posted; the loop
            // stops on the first event or after about a second.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cutStopsThePreviewAndAFailedCutFreesTheNextButton() {
        // setUp must have ended with exactly this one event.
        assertEquals("[preview 2000]", mEvents.toString());
        idle(1);
        assertTrue(mPreviewTicks[0] > 0);

        mPresenter.opCut();
        // After a cut, restarting must not resume the preview, so ticks stay at zero.
        mPresenter.onRetartVideo();
        // Reset so the next check counts only ticks after the cut.
        mPreviewTicks[0] = 0;
        idle(1);
        assertEquals(0, mPreviewTicks[0]);
        assertEquals("[preview 2000, cut 2000]", mEvents.toString());

        TXVideoEditConstants.TXGenerateResult failed = new TXVideoEditConstants.TXGenerateResult();
        // A failed result carrying a message: the presenter is expected to toast the message and
        // enable next again.
        failed.retCode = -1;
        failed.descMsg = "空间不足";
        mPresenter.onGenerateComplete(failed, "/nowhere.mp4");
        assertEquals("空间不足", VideoTestKit.toast());
        assertEquals("[preview 2000, cut 2000, next true]", mEvents.toString());

        // Once the failed cut has freed the page, restarting runs the preview again.
        mPresenter.onRetartVideo();
        idle(1);
        assertTrue(mPreviewTicks[0] > 0);
    }

    private static void idle(int seconds) {
        // Moves the main looper clock so the preview can report progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private class Page implements IVodEditerImpl {
        @Override
        public void playVideo(boolean isStart) {
            mEvents.add("play " + isStart);
        }

        @Override
        public void updateRightBtn(boolean enable) {
            mEvents.add("next " + enable);
        }

        @Override
        public void preview(TXVideoEditConstants.TXVideoInfo videoInfo) {
            mEvents.add("preview " + videoInfo.duration);
        }

        @Override
        public void startTranscode(VideoWorkProgressFragment fragment, int duration) {
            mEvents.add("cut " + duration);
        }

        @Override
        public void transCodeSuccess(TCVideoFileInfo fileInfo) {
            mEvents.add("done " + fileInfo.getDuration());
        }
    }
}

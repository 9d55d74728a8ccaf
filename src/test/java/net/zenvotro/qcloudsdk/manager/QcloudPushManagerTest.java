/*
 * Tests the publish queue behind WinQCloudPushHelper's static methods. Videos are added, the
 * helper uploads them to the cloud and registers each result with the server through the
 * UPLOAD_VIDEO call, whose replies VideoTestKit stubs. Each status change reaches mListener and is
 * logged as "name code", so the order of uploads is read from mEvents. The queue outlives a test,
 * so tearDown cancels whatever is left, and waitFor polls because results do not arrive
 * synchronously.
 */
package net.zenvotro.qcloudsdk.manager;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.zenvotro.component.libadapter.qcloud.IVideoPublishListener;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.component.protocol.huitv.Constants;
import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.qcloudsdk.WinQCloudPushHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload queue: one video uploads at a time, every cloud result is registered with the server,
 * and a registered, refused or failed upload leaves the queue and lets the next one start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QcloudPushManagerTest {

    private final List<String> mEvents = new ArrayList<>();
    /**
     * Logs each status change as the video's name and its code; progress is ignored.
     */
    private final IVideoPublishListener mListener = new IVideoPublishListener() {
        @Override
        public void onPublishStatus(WinVideoInfo info, int code) {
            mEvents.add(info.getVideoName() + " " + code);
        }

        @Override
        public void onPublishProgress(WinVideoInfo info, long progress, long max) {
        }
    };

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        WinQCloudPushHelper.addListener(mListener);
    }

    @After
    public void tearDown() {
        // Copies the queue before cancelling, so cancelVideo does not change the list being
        // iterated; a null queue counts as empty.
        List<WinVideoInfo> left = WinQCloudPushHelper.getPublishVideo();
        for (WinVideoInfo info : new ArrayList<>(left == null ? new ArrayList<WinVideoInfo>() : left)) {
            WinQCloudPushHelper.cancelVideo(info);
        }
    }

    @Test
    public void registeredUploadLeavesTheQueueAndStartsTheNext() throws Exception {
        // The registration reply grants a reward; its bonus "2" is expected on the first video
        // afterwards.
        VideoTestKit.reply(Constants.UPLOAD_VIDEO, "{\"isReward\":\"1\",\"bonus\":\"2\"}");
        WinVideoInfo first = video("甲", true);
        WinQCloudPushHelper.addPublishVideo(first);
        WinQCloudPushHelper.addPublishVideo(video("乙", false));

        // Expected order: 甲 reports 1, 乙 reports 2 while 甲 is still under way, 甲 reports 0 once
        // registered, and only then 乙 reports 1, so the two uploads never overlap.
        waitFor(() -> mEvents.contains("乙 1"));

        assertEquals("[甲 1, 乙 2, 甲 0, 乙 1]", mEvents.subList(0, 4).toString());
        assertEquals("甲", VideoTestKit.CALLS.get(0).params.get("videoName"));
        assertEquals("2", first.getBonus());
        // Once 甲 is registered, its local video file no longer exists.
        assertFalse(new File(first.getVideoPath()).exists());
    }

    @Test
    public void failedCloudUploadIsRegisteredAndLeavesTheQueue() throws Exception {
        VideoTestKit.reply(Constants.UPLOAD_VIDEO, "{\"isReward\":\"0\",\"bonus\":\"0\"}");
        WinQCloudPushHelper.addPublishVideo(video("丙", false));

        // 丙 has no file, yet its failed cloud upload is still registered; that request carries
        // retCode 1000.
        waitFor(() -> VideoTestKit.last(Constants.UPLOAD_VIDEO) != null);

        assertEquals("1000", VideoTestKit.last(Constants.UPLOAD_VIDEO).params.get("retCode"));
        // 丙 reports 1 and then -1 when its upload fails, and the queue is left empty.
        assertEquals("[丙 1, 丙 -1]", mEvents.toString());
        assertEquals(0, WinQCloudPushHelper.getPublishVideo().size());
    }

    @Test
    public void aFailedUploadLetsTheNextVideoUpload() throws Exception {
        VideoTestKit.reply(Constants.UPLOAD_VIDEO, "{\"isReward\":\"0\",\"bonus\":\"0\"}");
        WinQCloudPushHelper.addPublishVideo(video("戊", false));
        WinQCloudPushHelper.addPublishVideo(video("己", true));

        // 戊 fails for lack of a file; 己 reaching 0 shows that the failure let the next upload run
        // and finish.
        waitFor(() -> mEvents.contains("己 0"));

        assertEquals(0, WinQCloudPushHelper.getPublishVideo().size());
    }

    @Test
    public void refusedRegistrationGivesItsStatusAndStartsTheNext() throws Exception {
        // Registration is refused with code 699999 and a message, and that message is expected in
        // a toast.
        VideoTestKit.refuse(Constants.UPLOAD_VIDEO, 699999, "重复提交");
        WinQCloudPushHelper.addPublishVideo(video("丁", true));
        WinQCloudPushHelper.addPublishVideo(video("庚", true));

        waitFor(() -> mEvents.contains("庚 3"));

        // 丁 and 庚 both end with 3 after the refusals; 庚 reports 2 while 丁 is still under way.
        assertEquals("[丁 1, 庚 2, 庚 1, 丁 3, 庚 3]", mEvents.toString());
        assertEquals("重复提交", VideoTestKit.toast());
        assertEquals(0, WinQCloudPushHelper.getPublishVideo().size());
    }

    /** A video to publish; without a file its cloud upload fails. */
    private static WinVideoInfo video(String name, boolean withFile) throws Exception {
        // The helper makes an 8000 clip file; when withFile is false it is deleted, so the cloud
        // upload has nothing to send. The cover is a small three-byte file either way.
        File file = VideoTestKit.clip(name + ".mp4", 8000);
        if (!withFile) {
            file.delete();
        }
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        FileOutputStream out = new FileOutputStream(cover);
        out.write(new byte[]{1, 2, 3});
        out.close();
        WinVideoInfo info = new WinVideoInfo();
        info.setVideoName(name);
        info.setVideoPath(file.getAbsolutePath());
        info.setCoverPath(cover.getAbsolutePath());
        info.setSignature("sig");
        info.setVideoDuration("8");
        return info;
    }

    /**
     * Up to 200 rounds of idling the main looper, testing the condition and sleeping 10 ms, about
     * two seconds of real time before the test fails.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

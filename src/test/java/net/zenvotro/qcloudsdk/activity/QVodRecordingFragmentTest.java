/*
 * Walks a clip from the recording page through the editor to the publish request under
 * Robolectric. setUp grants the camera, audio and storage permissions and registers a front
 * camera. The test then starts each page from the intent the previous one recorded, building it by
 * hand since Robolectric only records started activities. The main looper is idled to move the
 * recording clock, and waitFor polls for results of work done on other threads; the publish step
 * needs its signature and upload replies set before its click.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.huitv.Constants;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A clip recorded on the recording page goes through the editor to the publish page, whose
 * upload ends in the request that registers the video with the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, instrumentedPackages = "net.zenvotro.qcloudsdk")
public class QVodRecordingFragmentTest {

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera index 0 is reported as front-facing; no other camera is registered.
        ShadowCamera.addCameraInfo(0, front);
    }

    @Test
    public void recordedClipGoesThroughTheEditorToThePublishRequest() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WinQCloudHelper.openRecordingActivity(home);
        final Activity record = Robolectric.buildActivity(WinResFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // ZERO runs tasks already due without moving the clock.
        idle(Duration.ZERO);
        // Found among child fragments, since the recording page sits inside another fragment.
        Fragment recording = recordingFragment(record);

        // six seconds of recording, more than the five the page asks for; the tabs hide meanwhile
        recording.getView().findViewById(R.id.record).performClick();
        // Moves the looper clock six seconds; the publish request later reports this as
        // videoDuration 6.
        idle(Duration.ofSeconds(6));
        assertEquals(View.GONE, record.findViewById(R.id.ll_channelTab).getVisibility());
        recording.getView().findViewById(R.id.record).performClick();
        idle(Duration.ZERO);
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_channelTab).getVisibility());

        // Stopping started the editor with the clip under single_video.
        Intent toEditor = shadowOf(record).getNextStartedActivity();
        TCVideoFileInfo clip = (TCVideoFileInfo) toEditor.getSerializableExtra("single_video");
        assertTrue(new File(clip.getFilePath()).isFile());
        final Activity editor = Robolectric.buildActivity(WinResFragmentActivity.class, toEditor).setup().get();
        // Waits until the editor has put its preview into video_view.
        waitFor(() -> ((ViewGroup) editor.findViewById(R.id.video_view)).getChildCount() > 0);

        TitleBarView bar = (TitleBarView) editor.findViewById(net.zenvotro.component.R.id.title_bar);
        // The title bar's right button moves on to publishing.
        bar.getRightButton().getDefaultView().performClick();
        // A one-element array because the lambda can only capture an effectively final local; the
        // lambda stores the intent into it.
        final Intent[] toPublish = new Intent[1];
        waitFor(() -> (toPublish[0] = shadowOf(editor).getNextStartedActivity()) != null);
        TCVideoFileInfo edited = (TCVideoFileInfo) toPublish[0].getSerializableExtra("video_info");
        assertTrue(new File(edited.getFilePath()).isFile());
        // The edited file keeps the thumbnail made when recording.
        assertEquals(clip.getThumbPath(), edited.getThumbPath());

        Activity publish = Robolectric.buildActivity(WinResFragmentActivity.class, toPublish[0]).setup().get();
        ((EditText) publish.findViewById(R.id.edt_title)).setText("开箱");
        // Both replies must be in place before the click, since publishing sends both requests.
        VideoTestKit.reply(Constants.GET_SIGNATURE, "\"sig-1\"");
        VideoTestKit.reply(Constants.UPLOAD_VIDEO, "{\"isReward\":\"0\",\"bonus\":\"0\"}");
        publish.findViewById(R.id.btn_publish).performClick();
        // Polls until the final request appears, as the upload runs off the main thread.
        waitFor(() -> VideoTestKit.last(Constants.UPLOAD_VIDEO) != null);

        assertEquals(VideoTestKit.STORE_ID, VideoTestKit.last(Constants.GET_SIGNATURE).params.get("userCode"));
        VideoTestKit.Call upload = VideoTestKit.last(Constants.UPLOAD_VIDEO);
        assertEquals("开箱", upload.params.get("videoName"));
        assertEquals("6", upload.params.get("videoDuration"));
        assertEquals(VideoTestKit.STORE_ID, upload.params.get("authorCode"));
        assertEquals("0", upload.params.get("retCode"));
        // demandId is only checked for a length of 32 characters.
        assertEquals(32, upload.params.get("demandId").length());
        // The video URL is expected to point to a local file.
        assertTrue(upload.params.get("videoUrl").startsWith("file:"));
        // Publishing ends by starting another page.
        assertNotNull(shadowOf(publish).getNextStartedActivity());
    }

    private static Fragment recordingFragment(Activity host) {
        // Searches one level of nesting: the children of each top-level fragment.
        for (Fragment page : ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof QVodRecordingFragment) {
                    return child;
                }
            }
        }
        throw new AssertionError("no recording page");
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Work of the editor and the publisher runs on worker threads and reports on the main one. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds, each moving the looper 100 ms and sleeping 20 ms of real time: about
        // 20 seconds of looper time and 4 seconds of sleep before giving up.
        for (int i = 0; i < 200; i++) {
            idle(Duration.ofMillis(100));
            if (done.call()) {
                return;
            }
            // Real sleep, since idling only moves the main looper's clock and gives other threads
            // no extra time.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}

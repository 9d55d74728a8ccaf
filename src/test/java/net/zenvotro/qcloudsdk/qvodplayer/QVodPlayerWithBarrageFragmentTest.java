/*
 * Opens a video from a legacy list entry with WinQCloudHelper.toPlayerActivity and checks that it
 * arrives as QVodPlayerWithBarrageFragment inside WinResFragmentActivity1. It then checks the
 * player screen and the protocol requests it sends. ProtocolTestKit.reply queues the answer to the
 * next request and last returns the latest one sent. setUp plays three seconds, so each test
 * starts with commentaries fetched and the position known.
 */
package net.zenvotro.qcloudsdk.qvodplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import net.zenvotro.component.common.WinResFragmentActivity1;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video of the legacy list plays in the barrage player of this app (fenvitra) with its
 * title and like count, its commentaries (p289) are fetched, and a comment is sent with p884.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, instrumentedPackages = "net.zenvotro.qcloudsdk")
public class QVodPlayerWithBarrageFragmentTest {

    private static final String URL = "http://video.test/v9.mp4";

    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        ProtocolTestKit.install();
        // Selects the FENVITRA project for resources before any screen is built.
        WinBase.setResourcesStrings(null, null, null, Project.FENVITRA);
        // Registers the URL with the media-player shadow as 60000 ms long with no preparation
        // delay, so it prepares at once and the total reads "01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The queued answer to the commentary request holds one entry, which is why the
        // no-commentary image ends up hidden.
        ProtocolTestKit.reply(0, "{\"list\":[{\"firstName\":\"张三\",\"content\":\"讲得好\",\"showTime\":40,\"type\":\"0\"}]}");

        // pointTimes "4" is the value the like counter shows, and videoPlayTime 60 matches the
        // registered 60000 ms.
        M286Response video = new M286Response(new JSONObject("{\"videoId\":\"v9\",\"videoName\":\"陈列指导\","
                + "\"videoUrl\":\"" + URL + "\",\"videoPlayTime\":60,\"pointTimes\":\"4\",\"total\":\"20\"}"));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WinQCloudHelper.toPlayerActivity(video, "r1", "0", list);
        // The helper starts an activity instead of showing the player itself; the intent names the
        // fragment class in its "fragmentclsname" extra.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(WinResFragmentActivity1.class.getName(), started.getComponent().getClassName());
        assertEquals(QVodPlayerWithBarrageFragment.class.getName(), started.getStringExtra("fragmentclsname"));
        // The host is built from that captured intent, so it receives the extras the helper put
        // there.
        mHost = Robolectric.buildActivity(WinResFragmentActivity1.class, started).setup().get();
        // Three seconds of playback; this later becomes the comment's showTime of "3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void videoPlaysItsUrlWithTitleAndLikesAndFetchesItsCommentaries() throws Exception {
        assertEquals("陈列指导", text(R.id.tv_video_name));
        assertEquals("4", text(R.id.tv_video_like_num));
        assertEquals("01:00", text(R.id.tv_time_total));

        ProtocolTestKit.Sent commentaries = ProtocolTestKit.last();
        assertEquals(289, commentaries.type);
        assertEquals("v9", commentaries.info.getString("videoId"));
        assertEquals("c100", commentaries.info.getString("customerId"));
        assertEquals(View.GONE, mHost.findViewById(R.id.iv_no_commentary).getVisibility());
    }

    @Test
    public void commentIsSentAtThePlayTimeAndListed() throws Exception {
        ((EditText) mHost.findViewById(R.id.et_commentary)).setText("学到了");
        // The answer to the comment request; its pointTimes 5 replaces the like count of 4.
        ProtocolTestKit.reply(0, "{\"pointTimes\":5}");

        mHost.findViewById(R.id.btn_send_commentary).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ProtocolTestKit.Sent sent = ProtocolTestKit.last();
        assertEquals(884, sent.type);
        assertEquals("学到了", sent.info.getString("content"));
        // showTime is the playback second at which the comment is sent: 3 after setUp's idle.
        assertEquals("3", sent.info.getString("showTime"));
        assertEquals("v9", sent.info.getString("videoId"));
        assertEquals("5", text(R.id.tv_video_like_num));
        ViewGroup rows = (ViewGroup) mHost.findViewById(R.id.ll_commentary);
        // The new comment is expected as the last row of the commentary list.
        TextView row = (TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_item_commentary);
        assertEquals("学到了", row.getText().toString());
    }

    private String text(int id) {
        return ((TextView) mHost.findViewById(id)).getText().toString();
    }
}

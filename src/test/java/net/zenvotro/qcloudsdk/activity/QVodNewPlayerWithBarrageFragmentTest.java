/*
 * Drives the new barrage player page end to end under Robolectric, with VideoTestKit standing in
 * for the server. Each test opens the player through WinQCloudHelper from a plain activity, builds
 * the WinResFragmentActivity1 it started into mHost, and idles the main looper three seconds so
 * the canned replies are delivered and the shadow media plays three seconds in. Replies a test
 * needs later are registered before the click that sends them, and the looper is idled afterwards
 * to deliver them. Play progress is injected by calling the fragment's onPlayEvent directly rather
 * than by playing media.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.common.WinResFragmentActivity1;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.huitv.Constants;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.VideoTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video opened from the list plays in the new barrage player with its detail, comments and
 * product; a comment typed under it is sent to the server; coupons and the timer follow the play
 * progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, instrumentedPackages = "net.zenvotro.qcloudsdk")
public class QVodNewPlayerWithBarrageFragmentTest {

    /**
     * The only URL registered with ShadowMediaPlayer in setUp, so only this address has media to
     * play.
     */
    private static final String URL = "http://video.test/v1.mp4";
    /**
     * %s is filled with the video URL by String.format in open, so any other percent sign added
     * here would break the format; the timer runs from second 10 to 15 and the one coupon is valid
     * from 10 to 20, which the coupon test steps through.
     */
    private static final String DETAIL = "{\"id\":\"v1\",\"videoName\":\"新品上市\",\"authorCode\":\"a1\","
            + "\"videoDuration\":\"60\",\"playCount\":\"12\",\"videoLikeNum\":\"3\",\"videoIsLike\":\"0\","
            + "\"videoIsCollection\":\"0\",\"videoIsReward\":\"0\",\"authorIsFollow\":\"0\",\"authorNickName\":\"小店\","
            + "\"videoCollectionNum\":\"2\",\"videoUrl\":\"%s\",\"mayCancel\":\"1\",\"prodStatus\":1,"
            + "\"timerStartTime\":\"10\",\"timerEndTime\":\"15\","
            + "\"coupons\":[{\"id\":\"r1\",\"couponId\":\"k1\",\"validStartTime\":\"10\",\"validEndTime\":\"20\"}],"
            + "\"videoProductVO\":{\"prodId\":\"p1\",\"prodName\":\"可乐\",\"marketPrice\":\"3.5\","
            + "\"memberPrice\":\"4\",\"storeDealerBindStatus\":\"0\"}}";
    // shown at second 30, after what the tests play
    private static final String COMMENTS = "[{\"id\":\"c1\",\"videoId\":\"v1\",\"videoCommentCount\":\"7\","
            + "\"displayTime\":\"30\",\"content\":\"好看\",\"userNikeName\":\"老王\",\"htvNewReplyCommentVo\":[]}]";

    /**
     * The player's host activity, set by openDetail; text reads views from it.
     */
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        // the media at the video's URL: one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Registered for every test; the test with a bad URL asserts this path was never
        // requested.
        VideoTestKit.reply(Constants.COMMENT_LIST, COMMENTS);
    }

    private void open(String url) {
        openDetail(String.format(DETAIL, url));
    }

    private void openDetail(String detail) {
        // Must be set before the activity is built, because Api looks up the reply at the moment
        // the request is sent.
        VideoTestKit.reply(Constants.VIDEO_DETAIL, detail);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WinQCloudHelper.openPlayerVideoActivity(list, "v1");
        // Robolectric records the started activity without launching it, hence the build by hand
        // below.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(WinResFragmentActivity1.class.getName(), started.getComponent().getClassName());
        mHost = Robolectric.buildActivity(WinResFragmentActivity1.class, started).setup().get();
        // Delivers the posted replies and moves the clock three seconds, which is where 00:03 and
        // displayTime 3 below come from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void videoFromTheListPlaysItsUrlAndShowsItsDetailCommentsAndProduct() {
        open(URL);

        // The detail request must carry the video id and, as userCode, the store saved by install.
        assertEquals("v1", VideoTestKit.last(Constants.VIDEO_DETAIL).params.get("id"));
        assertEquals(VideoTestKit.STORE_ID, VideoTestKit.last(Constants.VIDEO_DETAIL).params.get("userCode"));
        assertEquals("新品上市", text(R.id.tv_video_name));
        assertEquals("小店", text(R.id.tv_username));

        // the player plays the detail's URL: the one-minute media is three seconds in
        assertEquals("01:00", text(R.id.tv_time_total));
        assertEquals("00:03", text(R.id.tv_time_current));

        assertEquals("v1", VideoTestKit.last(Constants.COMMENT_LIST).params.get("videoId"));
        assertEquals("评论(7)", text(R.id.tv_comment_count));

        assertEquals(View.VISIBLE, mHost.findViewById(R.id.ll_prod).getVisibility());
        assertEquals("可乐", text(R.id.item_title));
        // The market price 3.5 is expected with two decimals.
        assertEquals("¥3.50", text(R.id.tv_marketprice));
    }

    @Test
    public void productWithoutMemberPriceShowsItsMarketPriceAlone() {
        // Blanks the member price while keeping the rest of the detail.
        openDetail(String.format(DETAIL, URL).replace("\"memberPrice\":\"4\"", "\"memberPrice\":\"\""));

        assertEquals("可乐", text(R.id.item_title));
        assertEquals("¥3.50", text(R.id.tv_marketprice));
        // With no member price its view is expected empty.
        assertEquals("", text(R.id.tv_memberprice));
    }

    @Test
    public void commentIsSentWithThePlayTimeAndCounted() {
        open(URL);
        ((EditText) mHost.findViewById(R.id.et_commentary)).setText(" 不错 ");
        // Registered before the click so the reply is there when the commit goes out.
        VideoTestKit.reply(Constants.COMMIT_COMMENT, "{\"id\":\"c2\",\"userNikeName\":\"我\"}");

        mHost.findViewById(R.id.btn_send_commentary).performClick();
        // Delivers the commit reply posted by Api.
        shadowOf(Looper.getMainLooper()).idle();

        VideoTestKit.Call sent = VideoTestKit.last(Constants.COMMIT_COMMENT);
        assertEquals("v1", sent.params.get("videoId"));
        // The typed text has a space at each end, so this checks it is sent trimmed.
        assertEquals("不错", sent.params.get("content"));
        // Three seconds of play from openDetail's idle.
        assertEquals("3", sent.params.get("displayTime"));
        assertEquals(VideoTestKit.STORE_ID, sent.params.get("userCode"));
        // Seven from the comment list plus the one just sent.
        assertEquals("评论(8)", text(R.id.tv_comment_count));
        assertEquals("", text(R.id.et_commentary));
    }

    @Test
    public void videoWithoutAPlayableUrlClosesThePage() {
        // An ftp URL: the scheme is the only change from the playable address.
        open("ftp://video.test/v1.mp4");

        assertEquals("视频地址不合法", VideoTestKit.toast());
        assertTrue(mHost.isFinishing());
        // No comment list request, so the page closes before it loads comments.
        assertNull(VideoTestKit.last(Constants.COMMENT_LIST));
    }

    @Test
    public void couponShowsInsideItsWindowOnlyAndTheTimerCountsItsSpanFromOne() {
        open(URL);
        // The player fragment is expected first in the host's support fragment manager.
        QVodNewPlayerWithBarrageFragment page = (QVodNewPlayerWithBarrageFragment)
                ((FragmentActivity) mHost).getSupportFragmentManager().getFragments().get(0);
        View coupon = mHost.findViewById(R.id.coupuseIV);

        // At second 10 the coupon is still hidden although its window starts there, while the
        // timer shows 1 for 10 - 10 + 1.
        progress(page, 10);
        assertEquals(View.GONE, coupon.getVisibility());
        assertEquals("1", text(R.id.tv_timer));
        progress(page, 11);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        progress(page, 15);
        // 15 - 10 + 1 = 6 at the timer's end second.
        assertEquals("6", text(R.id.tv_timer));
        progress(page, 16);
        // One second past its end the timer hides.
        assertEquals(View.GONE, mHost.findViewById(R.id.tv_timer).getVisibility());

        // claimed inside the window: the coupon and its record go to the server
        VideoTestKit.reply(Constants.GET_COUPONS, "{\"status\":\"1\",\"des\":\"满10减2\"}");
        // Clicked at second 16, inside the 10 to 20 window.
        coupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("k1", VideoTestKit.last(Constants.GET_COUPONS).params.get("couponId"));
        assertEquals("r1", VideoTestKit.last(Constants.GET_COUPONS).params.get("id"));
        assertEquals(View.GONE, coupon.getVisibility());

        // Still hidden at the window's last second.
        progress(page, 20);
        assertEquals(View.GONE, coupon.getVisibility());
    }

    @Test
    public void commentsPageRepliesToACommentAndReturnsWhatWasAdded() {
        open(URL);
        // Opens the comments page, built from the started intent as the player was.
        mHost.findViewById(R.id.ll_comment).performClick();
        Intent toComments = shadowOf(mHost).getNextStartedActivity();
        Activity comments = Robolectric.buildActivity(WinResFragmentActivity.class, toComments).setup().get();
        ViewGroup rows = (ViewGroup) comments.findViewById(R.id.ll_commentary);
        // One row for the single comment in COMMENTS.
        assertEquals(1, rows.getChildCount());

        // Picks that comment as the one to reply to.
        rows.getChildAt(0).findViewById(R.id.rl_container).performClick();
        ((EditText) comments.findViewById(R.id.et_commentary)).setText("谢谢");
        VideoTestKit.reply(Constants.REPLY_COMMENTS, "\"小店\"");
        comments.findViewById(R.id.btn_send_commentary).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VideoTestKit.Call sent = VideoTestKit.last(Constants.REPLY_COMMENTS);
        assertEquals("c1", sent.params.get("commentId"));
        assertEquals("谢谢", sent.params.get("replyContent"));
        ViewGroup replies = (ViewGroup) rows.getChildAt(0).findViewById(R.id.reply_ll_container);
        // The server's answer, a name, is expected before the reply text.
        assertEquals("小店: 谢谢", ((TextView) replies.getChildAt(0)).getText().toString());

        comments.onBackPressed();
        // One reply was added on this page, so the result carries a count of 1.
        assertEquals(1, shadowOf(comments).getResultIntent().getIntExtra("comment_count", 0));
    }

    /**
     * Feeds a progress event straight to the fragment with the second under the EVT_PLAY_PROGRESS
     * key; no media plays.
     */
    private static void progress(QVodNewPlayerWithBarrageFragment page, int second) {
        Bundle param = new Bundle();
        param.putInt("EVT_PLAY_PROGRESS", second);
        page.onPlayEvent(2005, param);
    }

    private String text(int id) {
        // The id must belong to a TextView in mHost, or the cast fails.
        return ((TextView) mHost.findViewById(id)).getText().toString();
    }
}

package net.zenvotro.start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start program plays of the phone's screens and media, from the launcher and a login with
 * the server stand-in on a free port: a singleTask screen started again comes back (再来一单 to the
 * cart), a video of 视频列表 plays with its comments (p289) and ends after its listed length (p287),
 * the recorder takes 7 s in real time, with the soft keyboard a touched comment of 更多评论 takes a reply
 * (6025), a video shared by 短信 or QQ toasts what the share came to alone, and back leaves a web
 * page's full-screen video first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneScreenVideoTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // the phone's position fix, which the order list's actions wait for
        System.setProperty("amap.location", "39.9087,116.4600");
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.loginToHome("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("amap.location");
    }

    private String text(String array, String key, String value, String field) {
        return mServer.data().find(array, key, value).get(field).getAsString();
    }

    @Test
    public void orderAgainShowsTheOrdersLinesInTheCart() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_all_order");
        // the seeded order O1001
        mRunner.tap("orderAgainBtn");

        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("RetailSalerShoppingCartFragment"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList(
                text("products", "prodId", "P3001", "prodName"), text("products", "prodId", "P2001", "prodName"))));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** Opens 视频列表 on Wi-Fi, scrolls the row that shows the video's name into the list's view and plays its video. */
    private void playFromTheVideoList(String videoId) throws Exception {
        new NaviEngine(null, ResourceObject.get("shipinliebiao"), mRunner.top()).doAction();
        mRunner.settle();
        ConnectivityManager cm = (ConnectivityManager) mRunner.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String name = text("crmVideos", "videoId", videoId, "videoName");
        ListView videos = (ListView) mRunner.find("retail_tv_videos_listview");
        for (int i = 0; i < videos.getCount(); i++) {
            if (AppRunner.showing(videos.getAdapter().getView(i, null, videos), name) != null) {
                videos.setSelection(i);
                mRunner.settle();
            }
        }
        View row = AppRunner.showing(videos, name);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void aVideoOfTheVideoListPlaysWithItsComments() throws Exception {
        playFromTheVideoList("CV1001");

        // the comment of the seed shown at its second of the playing video (data.json crmVideoCommentaries)
        String comment = text("crmVideoCommentaries", "videoId", "CV1001", "content");
        boolean shown = mRunner.runUntil(() -> mRunner.texts().toString().contains(comment));
        assertTrue(mRunner.texts().toString(), shown);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aVideoOfTheVideoListEndsAfterItsListedLengthAndTheEndReachesTheServer() throws Exception {
        // listed as 5 s (the seed's videos last a minute and more)
        mServer.data().find("crmVideos", "videoId", "CV1003").addProperty("videoPlayTime", 5000);
        playFromTheVideoList("CV1003");

        // p287 marks the play's record as ended
        boolean ended = mRunner.runUntil(() -> mServer.data().find("crmVideoPlays", "videoId", "CV1003") != null
                && mServer.data().find("crmVideoPlays", "videoId", "CV1003").has("end"));
        assertTrue(mRunner.texts().toString(), ended);
        assertEquals("00:05", ((TextView) mRunner.find("tv_time_total")).getText().toString());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aSevenSecondTakeIsAccepted() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.tap("mtv_record_video");
        mRunner.find("record").performClick();
        assertTrue(mRunner.runUntil(() -> "00:07".equals(((TextView) mRunner.find("progress_time")).getText().toString())));
        mRunner.tap("record");

        // the take goes on to the editor, not held back as too short
        assertFalse(String.valueOf(AppRunner.toast()).contains(mRunner.top().getString(net.zenvotro.qcloudsdk.R.string.qcloud_record_least)));
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).contains("QVodEditerFragment"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 惠电视 → the video V1001 → 更多评论, the video's comments page. */
    private void openTheCommentsOfTheVideo() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), text("videos", "id", "V1001", "videoName")));
        mRunner.touch(mRunner.find("ll_comment"));
    }

    /** Touches the comment, types the reply and touches 发送; the comment's row (its replies below it). */
    private View replyTo(String comment, String reply) {
        View row = (View) AppRunner.showing(mRunner.top().getWindow().getDecorView(), comment).getParent();
        mRunner.touch(row);
        mRunner.type("et_commentary", reply);
        mRunner.touch(mRunner.find("btn_send_commentary"));
        return row;
    }

    /** The replies the server keeps under the comment. */
    private String repliesOf(String commentId) {
        return mServer.data().find("htvComments", "id", commentId).get("htvNewReplyCommentVo").toString();
    }

    @Test
    public void aTouchedCommentTakesTheTypedReply() {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "HC900");
        comment.addProperty("videoId", "V1001");
        comment.addProperty("userCode", "B0002");
        comment.addProperty("content", "新品不错");
        comment.addProperty("displayTime", "1");
        comment.add("htvNewReplyCommentVo", new JsonArray());
        mServer.data().array("htvComments").add(comment);
        openTheCommentsOfTheVideo();

        View row = replyTo("新品不错", "谢谢支持");

        // 6025 carried the comment's id: the server keeps the reply under it
        assertTrue(repliesOf("HC900"), repliesOf("HC900").contains("谢谢支持"));
        assertTrue(mRunner.texts().toString(), AppRunner.showing(row, "王店主: 谢谢支持") != null);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aCommentPostedOnThePageTakesAReply() {
        openTheCommentsOfTheVideo();
        mRunner.touch(mRunner.find("et_commentary"));
        mRunner.type("et_commentary", "整箱进货");
        mRunner.touch(mRunner.find("btn_send_commentary"));

        View row = replyTo("整箱进货", "已下单");

        // 6025 carried the new comment's id: the server keeps the reply under it
        String id = mServer.data().find("htvComments", "content", "整箱进货").get("id").getAsString();
        assertTrue(repliesOf(id), repliesOf(id).contains("已下单"));
        assertTrue(mRunner.texts().toString(), AppRunner.showing(row, "王店主: 已下单") != null);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aCommentPostedOnThePlayerTakesAReply() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), text("videos", "id", "V1001", "videoName")));
        mRunner.touch(mRunner.find("et_commentary"));
        mRunner.type("et_commentary", "画面清楚");
        mRunner.touch(mRunner.find("btn_send_commentary"));
        mRunner.touch(mRunner.find("ll_comment"));

        View row = replyTo("画面清楚", "谢谢");

        // 6025 carried the new comment's id: the server keeps the reply under it
        String id = mServer.data().find("htvComments", "content", "画面清楚").get("id").getAsString();
        assertTrue(repliesOf(id), repliesOf(id).contains("谢谢"));
        assertTrue(mRunner.texts().toString(), AppRunner.showing(row, "王店主: 谢谢") != null);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aVideoSharedByShortMessageOrQqToastsTheShareResultAlone() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), text("videos", "id", "V1001", "videoName")));
        mRunner.touch(mRunner.find("btn_video_share"));
        ShadowToast.reset();
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "短信"));
        // the messages app took the video, a share that toasts nothing; the pick is no result of its own
        assertEquals(0, ShadowToast.shownToastCount());

        Phone.install(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq", Phone.filter(Intent.ACTION_SEND, "text/plain"));
        mRunner.touch(mRunner.find("btn_video_share"));
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "QQ"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("分享成功", AppRunner.toast());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 惠电视 → 现金奖励, a bridge page whose video the web engine shows full screen: back leaves full screen. */
    @Test
    public void backLeavesAWebPagesFullScreenVideoAndThePageStays() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.touch(mRunner.find("mtv_cash"));
        android.app.Activity page = mRunner.top();
        WebView webView = (WebView) mRunner.find("webView");
        boolean[] hidden = {false};
        shadowOf(webView).getWebChromeClient().onShowCustomView(new View(page), () -> hidden[0] = true);
        mRunner.settle();
        assertEquals(View.VISIBLE, mRunner.find("videoFullScreen_container").getVisibility());

        mRunner.back();
        assertTrue("the video was not told", hidden[0]);
        assertEquals(View.GONE, mRunner.find("videoFullScreen_container").getVisibility());
        assertEquals(View.VISIBLE, mRunner.find("video_container").getVisibility());
        assertTrue(AppRunner.describe(mRunner.top()), page == mRunner.top() && !page.isFinishing());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}

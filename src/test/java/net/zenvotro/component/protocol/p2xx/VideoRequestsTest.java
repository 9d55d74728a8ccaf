/*
 * Checks video requests under Robolectric. A table of RequestRow entries checks the keys that
 * protocols built directly put on the wire. RequestOfVideoManager calls are checked for the type
 * and keys they send and for what reaches the callback, recorded by the Got helper. Replies are
 * set with ProtocolTestKit.reply before each call, and ProtocolTestKit.last() shows what went out.
 * The video list item is also written to a Parcel and read back, which is how player screens
 * receive it.
 */
package net.zenvotro.component.protocol.p2xx;

import android.app.Application;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.RequestRow;
import net.zenvotro.component.protocol.p2xx.manager.RequestOfVideoManager;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.protocol.p3xx.model.M399VideoFilterResponse;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.component.protocol.p8xx.WinProtocol884;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winif.IMallCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Video requests (p2xx and the video ones of p4xx/p8xx) of the fenvitra entry screen, home page and
 * video player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoRequestsTest {

    /**
     * videoPlayTime is a JSON number while videoCountDownTime is a string; both are read back as
     * longs.
     */
    private static final String VIDEO = "{\"videoId\":\"v1\",\"videoName\":\"新品上市\",\"videoUrl\":\"http://h/v1.mp4\","
            + "\"videoCoverUrl\":\"http://h/v1.png\",\"videoPlayTime\":75000,\"videoCountDownTime\":\"30000\","
            + "\"pointTimes\":\"8\",\"total\":\"120\",\"labelId\":\"L2\",\"shareUrl\":\"http://h/s/v1\"}";

    /**
     * Set in setUp after the kit is installed, and passed to every protocol and manager call.
     */
    private Application mApp;

    /** What an IMallCallback received. */
    private static class Got<T> implements IMallCallback<T> {
        /**
         * Stays null after onFail, and is overwritten, even with null, on each onSucc.
         */
        T result;
        /**
         * -100 means neither callback has run yet. onSucc sets 0, and onFail stores the code it
         * received.
         */
        int error = -100;

        @Override
        public void onSucc(T result, String content) {
            this.result = result;
            error = 0;
        }

        @Override
        public void onFail(int errCode, String errMsg, String content) {
            error = errCode;
        }
    }

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
        mApp = (Application) WinBase.getApplicationContext();
    }

    @Test
    public void requestsCarryTheKeysTheirCallersPass() throws Exception {
        // Each row gives a label, a protocol factory, the expected type, a flag, and the key=value
        // entries the sent info must hold.
        List<RequestRow> rows = Arrays.asList(
                // gift pop-up, location upload
                new RequestRow("202", () -> new WinProtocol202(mApp, "c1"), 202, false, "customerId=c1"),
                new RequestRow("271", () -> new WinProtocol271(mApp, "31.2", "121.5", "c1"),
                        271, false, "lat=31.2", "lon=121.5", "customerId=c1"),
                // play report, answers, commentaries, barrage, share log
                new RequestRow("288", () -> new WinProtocol288(mApp, "c1", "v1", "2"),
                        288, true, "customerId=c1", "videoId=v1", "videoType=2"),
                new RequestRow("287", () -> new WinProtocol287(mApp, "c1", "v1", "r7"),
                        287, false, "customerId=c1", "videoId=v1", "playRecordId=r7"),
                new RequestRow("289", () -> new WinProtocol289(mApp, "c1", "v1", "12"),
                        289, false, "customerId=c1", "videoId=v1", "pointTimes=12"),
                new RequestRow("884", () -> new WinProtocol884(mApp, "c1", "v1", "12", "好看"),
                        884, false, "customerId=c1", "videoId=v1", "showTime=12", "content=好看"),
                new RequestRow("499", () -> new Winprotocol499(mApp, "VIDEO_SHARE_LOG"), 499, false,
                        "target=VIDEO_SHARE_LOG"));
        // Rows are checked in order, and the first failure ends the test.
        for (RequestRow row : rows) {
            row.check();
        }
    }

    @Test
    public void videoListReplyGivesThePlayerItems() {
        ProtocolTestKit.reply(0, "{\"list\":[" + VIDEO + "," + VIDEO + "]}");
        Got<List<M286Response>> got = new Got<>();
        // The numeric arguments go out as page 2 and pagesize 10, and the request type is 286.
        RequestOfVideoManager.getVideosByFilter(mApp, "c1", 2, 10, "L2", got);

        ProtocolTestKit.Sent sent = ProtocolTestKit.last();
        assertEquals(286, sent.type);
        assertEquals("c1", sent.info.optString("customerId"));
        assertEquals(2, sent.info.optInt("page"));
        assertEquals(10, sent.info.optInt("pagesize"));
        assertEquals("L2", sent.info.optString("labelId"));
        assertEquals(2, got.result.size());
        M286Response video = got.result.get(0);
        assertEquals("v1", video.getVideoId());
        // The number 75000 is read as a long.
        assertEquals(75000L, video.getVideoPlayTime());
        // The string "30000" is converted to the long 30000.
        assertEquals(30000L, video.getVideoCountDownTime());
        assertEquals("120", video.getmTotal());
        assertEquals("L2", video.getmLabelId());

        // the player screens receive the item in a Parcel
        Parcel parcel = Parcel.obtain();
        // The item is written and then read back from position 0. Without setDataPosition(0),
        // createFromParcel would start reading after the written data.
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        M286Response copy = M286Response.CREATOR.createFromParcel(parcel);
        assertEquals("http://h/v1.mp4", copy.getVideoUrl());
        assertEquals(75000L, copy.getVideoPlayTime());
        assertEquals("http://h/s/v1", copy.getmShareUrl());

        // the short video (270) keeps only the first entry
        ProtocolTestKit.reply(0, "{\"list\":[" + VIDEO + "," + VIDEO + "]}");
        // The reply lists two videos, and the callback gets a list of one.
        RequestOfVideoManager.getShortVideo(mApp, "c1", 1, 10, got);
        assertEquals(270, ProtocolTestKit.last().type);
        assertEquals(1, got.result.size());

        // one video by id
        ProtocolTestKit.reply(0, "{\"list\":[" + VIDEO + "]}");
        Got<M286Response> one = new Got<>();
        // The by-id call passes a single M286Response, not a list.
        RequestOfVideoManager.getVideosByVideoId(mApp, "c1", "v1", one);
        assertEquals("v1", ProtocolTestKit.last().info.optString("videoId"));
        assertEquals("新品上市", one.result.getVideoName());

        // an empty list is reported as no list
        ProtocolTestKit.reply(0, "{\"list\":[]}");
        // got still holds the list of one from getShortVideo. The null result after this call
        // shows that onSucc ran and replaced it.
        RequestOfVideoManager.getVideos(mApp, "c1", 1, 10, got);
        assertEquals(0, got.error);
        assertNull(got.result);
    }

    @Test
    public void videoTabsReplyAndErrors() {
        ProtocolTestKit.reply(0, "{\"list\":[{\"tagKey\":\"new\",\"tagValue\":\"最新\"},{\"tagKey\":\"hot\",\"tagValue\":\"最热\"}]}");
        Got<List<M399VideoFilterResponse>> tabs = new Got<>();
        // The tab call sends request type 399. The tag string is passed through as given.
        RequestOfVideoManager.getVideoFilter(mApp, "CrmVideoService286_GET_TAG", "c1", "1", tabs);
        assertEquals(399, ProtocolTestKit.last().type);
        assertEquals(2, tabs.result.size());
        assertEquals("hot", tabs.result.get(1).getTagKey());
        assertEquals("最热", tabs.result.get(1).getTagValue());

        // an error reply goes to onFail with its code
        ProtocolTestKit.reply(286001, null);
        // A fresh Got starts at -100, so 286001 can only come from onFail.
        Got<List<M286Response>> got = new Got<>();
        RequestOfVideoManager.getVideos(mApp, "c1", 1, 10, got);
        assertEquals(286001, got.error);
        // A negative code is treated like any other non-zero code and goes to onFail.
        ProtocolTestKit.reply(-1, null);
        Got<String> play = new Got<>();
        // postPlayVideoEvent reports through the same callback interface, typed here with String.
        RequestOfVideoManager.postPlayVideoEvent(mApp, "c1", "v1", play);
        assertEquals(-1, play.error);
    }
}

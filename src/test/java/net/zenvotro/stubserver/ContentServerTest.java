/*
 * Drives the app's own protocol classes against a StubServer started inside the test, so each test
 * covers request building, transport and reply parsing together. setUp first loads the navigation
 * model from the server's /navi path. It then logs in with p102 and saves the account, so later
 * requests that need an account carry the session token. Replies arrive on the main looper, so
 * every request goes through await, which idles the Robolectric main looper until a callback fills
 * an AtomicReference. The REST protocols (WinNProtocolBase) yield a ResponseData with a sub code,
 * while the numbered protocols (WinProtocolBase) yield a Response with an error field.
 */
package net.zenvotro.stubserver;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.protocol.datamodle.M191Result;
import net.zenvotro.component.protocol.datamodle.Result370PushMsg;
import net.zenvotro.component.protocol.huitv.CommitCommentProtocol;
import net.zenvotro.component.protocol.huitv.FindProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.GetCommentProtocol;
import net.zenvotro.component.protocol.huitv.HomeFollowProtocol;
import net.zenvotro.component.protocol.huitv.PraiseOperateProtocol;
import net.zenvotro.component.protocol.huitv.VideoDetailProtocol;
import net.zenvotro.component.protocol.huitv.model.BannerVideoPojo;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CommonVideoPojo;
import net.zenvotro.component.protocol.huitv.model.FindPojo;
import net.zenvotro.component.protocol.huitv.model.FollowVideoPojo;
import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.p1xx.WinProtocol102;
import net.zenvotro.component.protocol.p1xx.WinProtocol188;
import net.zenvotro.component.protocol.p1xx.WinProtocol191;
import net.zenvotro.component.protocol.p3xx.WinProtocol370;
import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.component.protocol.p4xx.WinProtocol426;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.wincrm.winnetwork.WinNetWorkHelper;
import net.zenvotro.winstat.WinStatImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content families of the server stand-in through the app's own requests:
 * the short-video REST protocols, articles (188, 191, 426), push messages (370) and the statistics
 * upload (433), against the server started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ContentServerTest {

    /** The store of the seeded user C10001 (13800000001): its short-video user code. */
    private static final String STORE = "S10001";
    /** A store that follows nobody yet (S10001's follows are seeded). */
    private static final String NEW_FOLLOWER = "S10002";

    /**
     * Started anew before each test and stopped after it, so likes, comments and follows written
     * by one test are not relied on by another.
     */
    private StubServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // The static "constructor" field of WinParserHelper is filled with WinNetWorkHelper's
        // no-arg constructor; set(null, ...) works only because the field is static, and it must
        // be set before the first request below goes out.
        Field constructor = WinParserHelper.class.getDeclaredField("constructor");
        constructor.setAccessible(true);
        constructor.set(null, WinNetWorkHelper.class.getConstructor());
        mServer = StubServer.start(0);
        // The listener ignores type and message and keeps only the Response; await fails with "no
        // reply" if nothing comes within 60 seconds.
        AtomicReference<Response> navi = new AtomicReference<>();
        ParserManager manager = new ParserManager();
        manager.addListener((type, response, message) -> navi.set(response));
        manager.getInfo(-1, mServer.host() + "/navi", null, false);
        // The raw navi content is saved before p102, the first protocol sent here.
        NaviHelper.getInstance(mContext).saveNaviModel(await(navi).mContent);

        // logged in as C10001, as the app keeps the account after p102
        M102Request login = new M102Request();
        login.setUser("13800000001");
        // The password is hashed before sending, and saveAccount below stores that same hashed
        // value from login.getPassword().
        login.setPassword(UtilsPassword.hashString("abc12345"));
        // Sent with needAccount false because no account is saved yet; getString throws if the
        // reply lacks token or timeout, failing setUp.
        Response reply = send(new WinProtocol102(mContext, login), false);
        JSONObject session = new JSONObject(reply.mContent);
        AccountHelper.getInstance(mContext).saveAccount("13800000001", login.getPassword(),
                session.getString("token"), session.getString("timeout"), 0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void discoveryListsBannersAndThePublishedVideosRecommendedFirst() {
        FindProtocol.RequestPara para = new FindProtocol.RequestPara();
        para.showType = "1";
        para.userCode = STORE;
        para.pageNo = 1;
        para.pageSize = "10";
        // ok asserts the sub code is SUBCODE_OK before returning the parsed FindPojo, so a refused
        // request fails here with the server's sub message.
        FindPojo found = ok(new FindProtocol(para));

        List<String> banners = new ArrayList<>();
        for (BannerVideoPojo v : found.getBannerVideos()) {
            banners.add(v.getId());
        }
        assertEquals(Arrays.asList("V1001", "V1003"), banners);
        // V1005 is off the shelf; recommended ones (V1001, V1002) lead, newest first within each
        List<String> common = new ArrayList<>();
        for (CommonVideoPojo v : found.getCommonVideos().getCommonVideos()) {
            common.add(v.getId());
        }
        // With the shelved V1005 left out, the four videos fill one page of ten, which the
        // totalPages check below relies on.
        assertEquals(Arrays.asList("V1001", "V1002", "V1004", "V1003"), common);
        assertEquals("可乐源官方", found.getCommonVideos().getCommonVideos().get(0).getUserNickName());
        assertEquals("1", found.getCommonVideos().getTotalPages());
    }

    @Test
    public void likeAndCommentAVideoThenReadBothBack() {
        // flag "1" likes and the returned data is "1"; like("2") further down undoes it and the
        // data becomes "0".
        assertEquals("1", ok(like("1")));
        CommitCommentProtocol.RequestPara comment = new CommitCommentProtocol.RequestPara();
        comment.videoId = "V1001";
        comment.videoName = "可乐源夏日冰爽上新";
        comment.content = "这款好卖，进货了";
        comment.displayTime = "12";
        comment.userCode = STORE;
        CommentBackPojo back = ok(new CommitCommentProtocol(comment));
        // The nickname comes from the server's record of S10001, not from the request, which
        // carries no name.
        assertEquals("王店主", back.getNickName());

        // Reading the detail after both writes checks that the like and its count were stored and
        // reported for this store.
        VideoDetailPojo detail = detail();
        assertEquals("1", detail.getVideoIsLike());
        assertEquals("1", detail.getVideoLikeNum());
        assertEquals(1, detail.getProdStatus());
        GetCommentProtocol.RequestPara list = new GetCommentProtocol.RequestPara();
        list.videoId = "V1001";
        list.userCode = STORE;
        List<CommentPojo> comments = ok(new GetCommentProtocol(list));
        assertEquals(1, comments.size());
        // The id returned by the commit must equal the listed one, so the single listed comment is
        // the one just posted.
        assertEquals(back.getId(), comments.get(0).getId());
        assertEquals("这款好卖，进货了", comments.get(0).getContent());
        assertEquals("12", comments.get(0).getDisplayTime());

        // undoing the like takes it back; an empty comment is refused
        assertEquals("0", ok(like("2")));
        assertEquals("0", detail().getVideoLikeNum());
        // Whitespace-only content; send is used instead of ok so the expected refusal does not
        // trip ok's assertion, and onFailure still fills the reference for await.
        comment.content = "  ";
        assertNotEquals(WinNProtocolBase.SUBCODE_OK, send(new CommitCommentProtocol(comment)).getSubCode());
    }

    @Test
    public void followAnAuthorThenFindTheVideosInTheFollowFeed() {
        // NEW_FOLLOWER starts with no follows, so its feed has no videos yet and the recommended
        // users are still offered.
        HomeFollowPojo before = ok(new HomeFollowProtocol(feedRequest()));
        assertTrue(before.getFollowVideo().getVideo().isEmpty());
        assertEquals("可乐源官方", before.getRecommendFollowUsers().get(0).getUserNickName());

        FollowOperateProtocol.RequestPara follow = new FollowOperateProtocol.RequestPara();
        follow.followUserCode = "B0001";
        follow.userCode = NEW_FOLLOWER;
        follow.recommendFollow = "0";
        follow.mayCancel = "1";
        follow.srcType = "2";
        follow.flag = "1";
        follow.customerId = "C10002";
        // Follow with flag "1" made by S10002 on behalf of customer C10002; the data "1" confirms
        // it.
        assertEquals("1", ok(new FollowOperateProtocol(follow)));

        HomeFollowPojo after = ok(new HomeFollowProtocol(feedRequest()));
        List<String> videos = new ArrayList<>();
        for (FollowVideoPojo v : after.getFollowVideo().getVideo()) {
            videos.add(v.getId());
        }
        // After following B0001 the feed holds that author's videos V1001 and V1002, in this
        // order.
        assertEquals(Arrays.asList("V1001", "V1002"), videos);
        assertEquals("B0001", after.getFollowers().getData().get(0).getUserCode());
        // Once B0001 is followed the recommended list comes back empty.
        assertTrue(after.getRecommendFollowUsers().isEmpty());
        // following oneself is refused
        follow.followUserCode = NEW_FOLLOWER;
        assertNotEquals(WinNProtocolBase.SUBCODE_OK, send(new FollowOperateProtocol(follow)).getSubCode());
    }

    @Test
    public void readAnArticleThenCommentAndListTheComments() throws Exception {
        // send here uses needAccount true, so the token saved in setUp goes with the request.
        Response read = send(new WinProtocol188(mContext, "A1001", "C10001"));
        assertEquals(0, read.mError);
        // The "articles" field is read as a string and handed to Article for parsing.
        Article article = new Article(new JSONObject(read.mContent).getString("articles"));
        assertEquals("开业季进货满减活动", article.getTitle());
        // The share link is built on the running server's host, so the expectation is formed from
        // mServer.host() and not a fixed address.
        assertEquals(mServer.host() + "/h5/article/A1001.html", article.getShare_link());

        WinProtocol426 comment = new WinProtocol426(mContext);
        comment.setUserid("C10001");
        comment.setTargetid("A1001");
        comment.setTargettype("0");
        comment.setVotetype("0");
        comment.setComment("活动很给力");
        assertEquals(0, send(comment).mError);

        // The fifth argument is the votetype: "0" lists comments here, "1" below lists voters.
        Response listed = send(new WinProtocol191(mContext, "1", "20", "0", "A1001", "0", null));
        assertEquals(0, listed.mError);
        M191Result comments = new M191Result(listed.mContent);
        assertEquals("1", comments.getCount());
        assertEquals("活动很给力", comments.getComments().get(0).getContent());
        // The comment's nickname is the same store name that the short-video comment reply gave
        // for S10001.
        assertEquals("王店主", comments.getComments().get(0).getNickName());
        // the voters list (votetype "1") holds no comments
        assertEquals("0", new M191Result(send(new WinProtocol191(mContext, "1", "20", "0", "A1001", "1", null)).mContent).getCount());
    }

    @Test
    public void pushMessagesOfTheUsersOrganisationWithTheirReadState() {
        // The fourth argument is the total last known to the list, 0 on the first load.
        WinProtocol370 first = new WinProtocol370(mContext, "13800000001", null, 1, 0, "13800000001");
        first.setFilter("ORG001");
        assertEquals(0, send(first).mError);
        // getResult reads the parsed reply that the protocol kept after the send completed.
        Result370PushMsg result = first.getResult();
        // M1004 is another organisation's; newest first; M1002 was read
        assertEquals(Arrays.asList("M1001", "M1005", "M1002", "M1003"), ids(result));
        assertEquals(1, result.getTotalPage());
        // Index 2 is M1002, the read one; index 3 is M1003, still unread.
        assertEquals(1, result.getItems().get(2).isReaded());
        assertEquals(0, result.getItems().get(3).isReaded());

        // the list sends the total it last had; that doesn't cut the page
        WinProtocol370 again = new WinProtocol370(mContext, "13800000001", null, 1, result.getTotalCount(), "13800000001");
        again.setFilter("ORG001");
        // Only the item count is checked, so the passed total of four must not shrink the page.
        send(again);
        assertEquals(4, again.getResult().getItems().size());

        // The extra JSONArray narrows the request, and only M1002 matches it.
        WinProtocol370 notices = new WinProtocol370(mContext, "13800000001", null, 1, 0, "13800000001",
                new JSONArray(Arrays.asList("2")));
        send(notices);
        assertEquals(Arrays.asList("M1002"), ids(notices.getResult()));
    }

    @Test
    public void aStatisticsBatchIsStored() {
        // WinStatImpl sends the stored events with 433 once 22 have come together
        WinStatImpl stat = new WinStatImpl();
        for (int i = 0; i < 22; i++) {
            stat.addClickEvent(mContext, "RETAIL_CONTENT_TEST");
        }
        // No callback is registered here, so the loop polls the server's statEvents array, idling
        // the main looper between checks, for at most 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while (mServer.data().array("statEvents").size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // At least one stored event is required, not exactly 22, and each one stored must carry
        // the clicked id and type 2.
        assertTrue(mServer.data().array("statEvents").size() > 0);
        for (JsonElement e : mServer.data().array("statEvents")) {
            JsonObject event = e.getAsJsonObject();
            assertEquals("RETAIL_CONTENT_TEST", event.get("objid").getAsString());
            assertEquals(2, event.get("type").getAsInt());
        }
    }

    /**
     * Builds a like request for V1001 by STORE with the current time; flag "1" likes and "2"
     * undoes, as the test uses them.
     */
    private static PraiseOperateProtocol like(String flag) {
        PraiseOperateProtocol.RequestPara para = new PraiseOperateProtocol.RequestPara();
        para.authorCode = "B0001";
        para.videoId = "V1001";
        para.videoName = "可乐源夏日冰爽上新";
        para.userCode = STORE;
        para.likeTime = String.valueOf(System.currentTimeMillis());
        para.flag = flag;
        return new PraiseOperateProtocol(para);
    }

    /**
     * Reads V1001's detail as seen by STORE and asserts the reply succeeded.
     */
    private static VideoDetailPojo detail() {
        VideoDetailProtocol.RequestPara para = new VideoDetailProtocol.RequestPara();
        para.id = "V1001";
        para.userCode = STORE;
        return ok(new VideoDetailProtocol(para));
    }

    /**
     * A fresh page-1 request of size 10 for NEW_FOLLOWER, so the before and after reads of the
     * feed ask the same thing.
     */
    private static HomeFollowProtocol.Request feedRequest() {
        HomeFollowProtocol.Request request = new HomeFollowProtocol.Request();
        request.showType = "1";
        request.userCode = NEW_FOLLOWER;
        request.pageNo = 1;
        request.pageSize = "10";
        return request;
    }

    /**
     * Message ids in reply order, so the assertions check order as well as membership.
     */
    private static List<String> ids(Result370PushMsg result) {
        List<String> ids = new ArrayList<>();
        for (Item370PushMsg m : result.getItems()) {
            ids.add(m.getMsgId());
        }
        return ids;
    }

    /** The data of a REST reply that must succeed. */
    private static <T> T ok(WinNProtocolBase<T> protocol) {
        ResponseData<T> data = send(protocol);
        // The server's sub message is the assertion text, so a failure shows why the request was
        // refused.
        assertEquals(data.getSubMessage(), WinNProtocolBase.SUBCODE_OK, data.getSubCode());
        return data.getData();
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseData<T> send(WinNProtocolBase<T> protocol) {
        AtomicReference<ResponseData<T>> got = new AtomicReference<>();
        // Both callbacks write to the same reference, so await returns on success or failure
        // alike; onFailure takes a raw ResponseData, hence the unchecked warning.
        protocol.setCallback(new IProtocolCallback<T>() {
            @Override
            public void onSuccessful(ResponseData<T> response) {
                got.set(response);
            }

            @Override
            public void onFailure(ResponseData response) {
                got.set(response);
            }
        });
        protocol.sendRequest();
        return await(got);
    }

    private static Response send(WinProtocolBase protocol) {
        return send(protocol, true);
    }

    /**
     * needAccount is false only for the login in setUp; every other numbered protocol is sent with
     * the saved account.
     */
    private static Response send(WinProtocolBase protocol, boolean needAccount) {
        AtomicReference<Response> got = new AtomicReference<>();
        protocol.setCallback((type, response, content) -> got.set(response));
        protocol.sendRequest(needAccount);
        return await(got);
    }

    /** Replies come on the main looper: run it until one arrives. */
    private static <T> T await(AtomicReference<T> got) {
        // A 60-second deadline bounds the wait, after which the assertNotNull below fails with "no
        // reply".
        long end = System.currentTimeMillis() + 60000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep between idles gives work running off the test thread time to post
            // its reply to the looper.
            sleep();
        }
        assertNotNull("no reply", got.get());
        return got.get();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is restored; later sleeps then return at once, and the loop keeps
            // polling until the reply or the deadline.
            Thread.currentThread().interrupt();
        }
    }
}

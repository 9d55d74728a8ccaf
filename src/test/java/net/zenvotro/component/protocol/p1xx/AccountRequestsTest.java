/*
 * Checks under Robolectric that account requests built the way their callers build them send the
 * expected type and keys, and that reply bodies parse into the model objects the screens read.
 * Each test starts with ProtocolTestKit.install. A reply code and body are set with
 * ProtocolTestKit.reply before each send, and ProtocolTestKit.last() exposes the type and info of
 * the request just sent. Key checks run through a table of RequestRow entries. Reply checks go
 * through ProtocolTestKit.send, or through a manager call whose callback records the outcome.
 */
package net.zenvotro.component.protocol.p1xx;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.RequestRow;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.Comment;
import net.zenvotro.component.protocol.datamodle.M106Respone;
import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.component.protocol.datamodle.M187Result;
import net.zenvotro.component.protocol.datamodle.M191Result;
import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M107Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M113Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M115Request;
import net.zenvotro.component.protocol.p4xx.WinProtocol412;
import net.zenvotro.component.protocol.p4xx.WinProtocol425;
import net.zenvotro.component.protocol.p4xx.WinProtocol426;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.component.protocol.p4xx.model.M412Request;
import net.zenvotro.component.protocol.p11xx.WinProtocol1108;
import net.zenvotro.component.protocol.p11xx.manager.WinImUserInfoManager;
import net.zenvotro.component.protocol.p11xx.model.M1107Response;
import net.zenvotro.component.protocol.p7xx.WinProtocol789;
import net.zenvotro.component.protocol.p7xx.model.M789Request;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.parser.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Login and account requests (p1xx, p4xx) of fenvitra, from login, registration and activation to
 * passwords, addresses, the cart, store information, chat friends and articles:
 * each goes out with the keys its caller passes, and its reply reaches the caller or the model the
 * caller reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AccountRequestsTest {

    /**
     * Application context shared by every protocol built in a test; it is set again before each
     * test.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Install runs before the context is read, so every test starts from the kit's state and
        // not from the previous test's replies.
        ProtocolTestKit.install();
        // The cast holds because @Config names Application as the test application class.
        mApp = (Application) WinBase.getApplicationContext();
    }

    /**
     * Each RequestRow takes a label, a factory for the protocol, the expected request type, a
     * flag, and the entries the sent info must hold. An entry is either key=value or a bare key
     * name.
     */
    @Test
    public void requestsCarryTheKeysTheirCallersPass() throws Exception {
        // The factories are lambdas, so each protocol is built only when its row is checked, not
        // while the list is assembled.
        List<RequestRow> rows = Arrays.asList(
                // auto-login and login (WinUserManagerImpl.login102)
                new RequestRow("102", () -> {
                    // Setter names differ from wire keys: setUser becomes user and setPassword
                    // becomes pwd. The row also expects msgchl=0 and pwc=1, which no setter here
                    // provides.
                    M102Request r = new M102Request();
                    r.setPassword("hash32");
                    r.setUser("13800000000");
                    r.setSmsCode("123456");
                    return new WinProtocol102(mApp, r);
                }, 102, false, "user=13800000000", "pwd=hash32", "msgchl=0", "smsCode=123456", "pwc=1"),
                // SMS or voice code (WinUserManagerImpl.getSmsCode)
                new RequestRow("113", () -> {
                    M113Request r = new M113Request();
                    r.setMobile("13800000000");
                    // The expectation verifyType=2 pins the value that VERIFYTYPE_FINDPWD puts on
                    // the wire.
                    r.setType(WinProtocol113.VERIFYTYPE_FINDPWD);
                    r.setSMSType("1");
                    return new WinProtocol113(mApp, r);
                }, 113, false, "mobile=13800000000", "verifyType=2", "smsType=1"),
                // register or activation code
                new RequestRow("110", () -> new WinProtocol110(mApp, "13800000000", "2"),
                        110, false, "mobile=13800000000", "smsType=2"),
                // register
                new RequestRow("103", () -> {
                    M103Request r = new M103Request();
                    r.setMobile("13800000000");
                    r.setPassword("hash32");
                    r.setSmCode("123456");
                    r.setInviteCode("INV1");
                    return new WinProtocol103(mApp, r);
                }, 103, false, "userMobile=13800000000", "pwd=hash32", "smsCode=123456", "invitecode=INV1"),
                // activation: SMS check, invitation by QR code or mobile, store info, activate
                new RequestRow("132", () -> new WinProtocol132(mApp, "654321", "13800000000"),
                        132, false, "mobile=13800000000", "smsCode=654321"),
                new RequestRow("138", () -> new WinProtocol138(mApp, "13900000000", "13800000000", "31.2", "121.5"),
                        138, false, "srMobile=13900000000", "preUserMobile=13800000000", "latitude=31.2",
                        "longitude=121.5"),
                new RequestRow("135", () -> new WinProtocol135(mApp, "13900000000", "13800000000"),
                        135, false, "srMobile=13900000000", "preUserMobile=13800000000"),
                new RequestRow("139", () -> new WinProtocol139(mApp, "31.2", "121.5",
                        new JSONObject().put("storeName", "小店")), 139, false, "lat=31.2", "lon=121.5", "preUserInfo"),
                // forgotten password: pre-check, then reset
                new RequestRow("149", () -> new WinProtocol149(mApp, "13800000000", "abc12345"),
                        149, false, "mobile=13800000000", "pwd=abc12345"),
                new RequestRow("115", () -> {
                    M115Request r = new M115Request();
                    r.setMobile("13800000000");
                    r.setSmsCode("123456");
                    r.setNewPwd("hash32");
                    return new WinProtocol115(mApp, r);
                }, 115, false, "mobile=13800000000", "smsCode=123456", "newPwd=hash32"),
                // change password
                new RequestRow("107", () -> {
                    // The model's customId field goes out as customerId.
                    M107Request r = new M107Request();
                    r.setCustomId("c1");
                    r.setPassword("old");
                    r.setNewPassword("new");
                    return new WinProtocol107(mApp, r);
                }, 107, false, "customerId=c1", "pwd=old", "newPwd=new"),
                // address list (MallManager posts it) and address edit
                new RequestRow("111", () -> new WinProtocol111(mApp, "c1", "hash32"),
                        111, true, "customerId=c1", "pwd=hash32").callerPosts(),
                new RequestRow("152", () -> {
                    // Field names are renamed on the way out: userId becomes customerId, address
                    // becomes address1, and mLat and mLon become lat and lon.
                    M152Request r = new M152Request();
                    r.setUserId("c1");
                    r.setOpType("1");
                    r.setAddressId("a9");
                    r.setRegionCode("320102");
                    r.setName("张三");
                    r.setMobile("13800000000");
                    r.setAddress("中山路1号");
                    r.setmLat("31.2");
                    r.setmLon("121.5");
                    return new WinProtocol152(mApp, r);
                }, 152, true, "customerId=c1", "opType=1", "addressId=a9", "regionCode=320102", "name=张三",
                        "mobile=13800000000", "address1=中山路1号", "lat=31.2", "lon=121.5").callerPosts(),
                // settle the cart
                new RequestRow("106", () -> new WinProtocol106(mApp, "c1", "320102", "p1,p2"),
                        106, false, "userid=c1", "areaSysNo=320102", "prodIds=p1,p2"),
                // security settings
                new RequestRow("499", () -> new Winprotocol499(mApp, "CUSTOMER_SETTING", "c1", "PaymentCode", "1", ""),
                        499, false, "target=CUSTOMER_SETTING", "customer_id=c1", "key=PaymentCode", "value=1"),
                // device check after registration
                new RequestRow("789", () -> {
                    // The m-prefixed setters map to status, smDid, customerId and phone. The
                    // status is an int but is matched as status=1.
                    M789Request r = new M789Request();
                    r.setmStatus(1);
                    r.setmSmdid("dev1");
                    r.setmCustomerId("c1");
                    r.setmPhone("13800000000");
                    return new WinProtocol789(mApp, r);
                }, 789, false, "status=1", "smDid=dev1", "customerId=c1", "phone=13800000000"),
                // chat friends
                new RequestRow("1108", () -> new WinProtocol1108(mApp, "acc1"), 1108, false, "accid=acc1"),
                // store information update
                new RequestRow("412", () -> {
                    M412Request r = new M412Request();
                    // custom is a JSON array holding one object. Unlike most rows, the expectation
                    // names the key customer without a value.
                    r.setCustom(new JSONArray().put(new JSONObject().put("customerId", "c1")));
                    r.setChannel("supermarket");
                    return new WinProtocol412(mApp, r);
                }, 412, true, "customer", "channel=supermarket"),
                // articles: list, detail, read mark, comments, praise and share
                new RequestRow("187", () -> {
                    // Only type and page are set. The row also expects pagesize=20, which comes
                    // from the protocol itself.
                    WinProtocol187 p = new WinProtocol187(mApp);
                    p.setType("1");
                    p.setPage("2");
                    return p;
                }, 187, false, "article_type=1", "page=2", "pagesize=20"),
                new RequestRow("188", () -> {
                    WinProtocol188 p = new WinProtocol188(mApp);
                    p.setArticleId("a1");
                    p.setUserid("c1");
                    return p;
                }, 188, false, "articleid=a1", "userid=c1"),
                new RequestRow("195", () -> new WinProtocol195(mApp, "0", "a1", "c1"),
                        195, false, "targettype=0", "targetid=a1", "userid=c1"),
                new RequestRow("191", () -> {
                    WinProtocol191 p = new WinProtocol191(mApp);
                    p.setTargetId("a1");
                    p.setTargetType("0");
                    p.setVoteType("0");
                    return p;
                }, 191, false, "targetid=a1", "targettype=0", "votetype=0"),
                new RequestRow("426", () -> {
                    WinProtocol426 p = new WinProtocol426(mApp);
                    p.setUserid("c1");
                    p.setTargetid("a1");
                    p.setTargettype("0");
                    p.setVotetype("1");
                    return p;
                }, 426, true, "userid=c1", "targetid=a1", "targettype=0", "votetype=1"),
                new RequestRow("425", () -> {
                    WinProtocol425 p = new WinProtocol425(mApp);
                    p.setUserid("c1");
                    p.setTargetid("a1");
                    p.setTargettype("0");
                    p.setShare_src("1");
                    return p;
                }, 425, true, "userid=c1", "targetid=a1", "targettype=0", "share_src=1"));
        // check runs every row in turn. The first row that fails stops the test, so later rows are
        // not reached.
        for (RequestRow row : rows) {
            row.check();
        }
    }

    /**
     * One reply body per protocol is parsed by the model class the screens use: list, detail,
     * comments, and a body that is not JSON.
     */
    @Test
    public void articleRepliesGiveTheListsTheScreensRead() throws Exception {
        // Counts come as strings, and the voter list holds a single entry while is_voted is 1.
        String article = "{\"id\":\"a1\",\"title\":\"新品\",\"share_link\":\"http://h/a1\",\"is_voted\":\"1\","
                + "\"is_collection\":\"0\",\"vote_count\":\"12\",\"comment_count\":\"3\","
                + "\"voter_header_list\":[{\"nickName\":\"n\",\"header\":\"http://h/1.png\"}]}";
        // count is the server's total (41), not the size of the articles array (2). The two fields
        // are read independently.
        ProtocolTestKit.reply(0, "{\"count\":\"41\",\"articles\":[" + article + "," + article + "]}");
        Response resp = ProtocolTestKit.send(new WinProtocol187(mApp));
        M187Result list = new M187Result(resp.mContent);
        assertEquals(41, Integer.parseInt(list.getCount()));
        assertEquals(2, list.getArticles().size());
        Article first = list.getArticles().get(0);
        // the same id is the same article, so a repeated page adds nothing
        assertTrue(first.equals(list.getArticles().get(1)));
        // the first voter cell is the user's own, voted here
        assertEquals(2, first.getVoter_header_list().size());
        assertTrue(first.getVoter_header_list().get(0).isOwnVote);
        assertEquals("http://h/1.png", first.getVoter_header_list().get(1).getHeader());

        // put stores the article as a string, so toString escapes it. The detail reply is then a
        // JSON string nested under articles, not an object.
        ProtocolTestKit.reply(0, new JSONObject().put("articles", article).toString());
        resp = ProtocolTestKit.send(new WinProtocol188(mApp));
        // getString unwraps that nested string, and Article parses it the same way as an entry of
        // the list reply.
        Article detail = new Article(new JSONObject(resp.mContent).getString("articles"));
        assertEquals("http://h/a1", detail.getShare_link());
        // comment_count "3" is kept as a string and parsed here to 3.
        assertEquals(3, Integer.parseInt(detail.getComment_count()));
        // is_collection "0" reads as false.
        assertFalse(detail.isIs_collection());

        ProtocolTestKit.reply(0, "{\"count\":\"2\",\"comments\":[{\"nickName\":\"n\",\"time\":\"2024-01-02 10:00:00\","
                + "\"content\":\"好\"},{\"nickName\":\"n\",\"time\":\"2024-01-02 10:00:00\",\"content\":\"好\"}]}");
        resp = ProtocolTestKit.send(new WinProtocol191(mApp));
        M191Result comments = new M191Result(resp.mContent);
        assertEquals("2", comments.getCount());
        // equal comments are listed once by the comment screen
        assertEquals(comments.getComments().get(0), comments.getComments().get(1));
        // A comment with the same nickName and time but different content is not equal, so content
        // takes part in equality.
        assertFalse(comments.getComments().get(0).equals(new Comment("n", null, "2024-01-02 10:00:00", "差")));

        // a malformed reply gives an empty list rather than an exception
        ProtocolTestKit.reply(0, "<html>");
        // The send keeps the success code 0 with an unparsable body, so only the model's parsing
        // decides the outcome.
        resp = ProtocolTestKit.send(new WinProtocol187(mApp));
        assertTrue(new M187Result(resp.mContent).getArticles().isEmpty());
    }

    /**
     * The reply's splitTime comes back as the update time, while the request carries the splitTime
     * the caller passed in.
     */
    @Test
    public void friendChangesReachTheChatContacts() {
        ProtocolTestKit.reply(0, "{\"splitTime\":\"20240102\",\"newFriends\":[{\"accid\":\"a2\"}],"
                + "\"deleteFriends\":[{\"accid\":\"a3\"}]}");
        // The one-slot arrays let the anonymous callback write results that the test reads
        // afterwards. The assertions that follow right after the call rely on the callback having
        // already run.
        final M1107Response[] got = new M1107Response[1];
        final int[] error = new int[1];
        IMallCallback<M1107Response> callback = new IMallCallback<M1107Response>() {
            @Override
            public void onSucc(M1107Response result, String content) {
                got[0] = result;
            }

            @Override
            public void onFail(int errCode, String errMsg, String content) {
                error[0] = errCode;
            }
        };
        // getFriendList builds and sends the request itself, so its keys are read from
        // ProtocolTestKit.last() instead of from a RequestRow.
        WinImUserInfoManager.getFriendList(mApp, "acc1", "20240101", callback);
        assertEquals("acc1", ProtocolTestKit.last().info.optString("accid"));
        assertEquals("20240101", ProtocolTestKit.last().info.optString("splitTime"));
        assertEquals("20240102", got[0].getUpdateTime());
        // One new friend and one deleted friend arrive as two separate lists.
        assertEquals(1, got[0].getNewFriends().size());
        assertEquals(1, got[0].getDeleteFriends().size());

        // A non-zero code with no body must reach onFail carrying that same code. got[0] still
        // holds the earlier result and is not asserted again.
        ProtocolTestKit.reply(110701, null);
        WinImUserInfoManager.getFriendList(mApp, "acc1", "20240101", callback);
        assertEquals(110701, error[0]);
    }

    /**
     * Only whether onFail ran is recorded; onSucc does nothing here.
     */
    @Test
    public void unreadableFriendListStillEndsTheRequest() {
        // a success code with a body that is not JSON must reach onFail, else the caller waits on
        ProtocolTestKit.reply(0, "<html>");
        final boolean[] failed = new boolean[1];
        WinImUserInfoManager.getFriendList(mApp, "acc1", "20240101", new IMallCallback<M1107Response>() {
            @Override
            public void onSucc(M1107Response result, String content) {
            }

            @Override
            public void onFail(int errCode, String errMsg, String content) {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }

    /**
     * The settle reply nests pay types by kind, a coupon list, and an address book whose city sits
     * under areaInfo.city.
     */
    @Test
    public void settleReplyGivesPayTypesCouponsAndAddress() throws Exception {
        ProtocolTestKit.reply(0, "{\"payTypes\":{\"f2fPay\":[{\"payType\":\"1\",\"desc\":\"货到付款\"}],"
                + "\"quickPay\":[{\"payType\":\"14\"},{\"payType\":\"10\"}]},"
                + "\"coupons\":[{\"name\":\"满100减10\",\"price\":\"10\",\"addPrice\":\"0\"}],"
                + "\"addressBook\":{\"customerId\":\"c1\",\"addressId\":\"a9\",\"default\":true,"
                + "\"areaInfo\":{\"city\":{\"name\":\"南京\",\"sysNo\":\"320100\"}}}}");
        Response resp = ProtocolTestKit.send(new WinProtocol106(mApp, "c1", "320102", "p1"));
        // M106Respone is created empty and filled by instance from the reply body.
        M106Respone settle = new M106Respone();
        settle.instance(resp.mContent);
        assertEquals(1, settle.getPayTypes().getF2fPay().size());
        // Quick-pay entries keep the reply's order: 14 comes before 10.
        assertEquals("14", settle.getPayTypes().getQuickPay().get(0).getPayType());
        assertEquals("满100减10", settle.getCoupons().get(0).getName());
        // The coupon price "10" parses to 10.0 and is compared with a delta of 0.
        assertEquals(10.0, Double.parseDouble(settle.getCoupons().get(0).getPrice()), 0);
        assertEquals("a9", settle.getAddressBook().getAddressId());
        // The city number comes from areaInfo.city.sysNo (320100), not from the area 320102 sent
        // in the request.
        assertEquals("320100", settle.getAddressBook().getCityNo());
        assertTrue(settle.getAddressBook().isDefault());
        // keys the address does not carry stay null
        assertEquals(null, settle.getAddressBook().getMobile());
    }
}

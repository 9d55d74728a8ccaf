/*
 * Checks REST protocols against the recording RestApi from ProtocolTestKit. The first test walks a
 * table of Row entries. Each entry holds a builder for one protocol, the base and path it must use
 * and the key=value params that the caller's fields must become. Each is sent against a code-200
 * reply, and the test checks what RestApi recorded and that the success callback fired. The second
 * test checks that reply data comes back as the protocol's pojo and that both an expired-login
 * subCode and a non-200 code land on onFailure, the first of these also sending a MSG_LOGOUT
 * broadcast. setUp installs the kit and then saves a navi model naming both bases, the only place
 * these base strings reach the code under test.
 */
package net.zenvotro.component.protocol.huitv;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.UploadVideoRequestPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.prodsearch.WinBrandSearchProtocol;
import net.zenvotro.component.protocol.prodsearch.WinSearchDealerProtocol;
import net.zenvotro.component.protocol.prodsearch.WinSearchProdProtocol;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.NaviHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * REST requests of the fenvitra video community (base "smsr") and product search (base "searchAddress").
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RestRequestsTest {

    /**
     * Saved under "smsr" in the navi model; every video-community row expects it as the recorded
     * base.
     */
    private static final String SMSR = "http://smsr.test/";
    /**
     * Saved under "searchAddress"; the three product-search rows expect it.
     */
    private static final String SEARCH = "http://search.test/";

    /** What a REST callback received. */
    private static class Got<T> implements IProtocolCallback<T> {
        /**
         * Keeps only the last response of each kind; a null ok after a send means onSuccessful was
         * not called.
         */
        ResponseData<T> ok;
        ResponseData failed;

        @Override
        public void onSuccessful(ResponseData<T> response) {
            ok = response;
        }

        @Override
        public void onFailure(ResponseData response) {
            failed = response;
        }
    }

    /**
     * One table entry. Each params string must contain '=', because the value is split off at the
     * first one.
     */
    private static class Row {
        final Callable<WinNProtocolBase<?>> build;
        final String base;
        final String path;
        final String[] params;

        Row(String base, String path, Callable<WinNProtocolBase<?>> build, String... params) {
            this.build = build;
            this.base = base;
            this.path = path;
            this.params = params;
        }
    }

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
        // Must follow install, which sets the application that getApplicationContext returns.
        // Besides the two bases, the model carries query, message and logintype entries.
        NaviHelper.getInstance(WinBase.getApplicationContext()).saveNaviModel("{\"salt\":\"s\","
                + "\"query\":\"http://query.test/\",\"message\":\"http://message.test/\",\"smsr\":\"" + SMSR
                + "\",\"searchAddress\":\"" + SEARCH + "\",\"logintype\":\"0\"}");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void requestsGoToTheirFamilyBaseWithTheCallersParameters() throws Exception {
        List<Row> rows = Arrays.asList(
                new Row(SMSR, Constants.HOME_FIND, () -> {
                    FindProtocol.RequestPara r = new FindProtocol.RequestPara();
                    r.userCode = "u1";
                    r.pageNo = 2;
                    r.pageSize = "10";
                    // pageNo is an int field, but the recorded params map holds strings, so 2 is
                    // expected as "2"; pageSize is already the string "10".
                    return new FindProtocol(r);
                }, "userCode=u1", "pageNo=2", "pageSize=10"),
                new Row(SMSR, Constants.HOME_FOLLOW, () -> {
                    HomeFollowProtocol.Request r = new HomeFollowProtocol.Request();
                    r.userCode = "u1";
                    r.pageNo = 1;
                    return new HomeFollowProtocol(r);
                }, "userCode=u1", "pageNo=1"),
                new Row(SMSR, Constants.SEARCH_USER, () -> {
                    SearchUserProtocol.RequestPara r = new SearchUserProtocol.RequestPara();
                    r.userNickName = "小明";
                    r.userCode = "u1";
                    return new SearchUserProtocol(r);
                }, "userNickName=小明", "userCode=u1"),
                new Row(SMSR, Constants.SEARCH_VIDEO, () -> {
                    SearchVideoProtocol.RequestPara r = new SearchVideoProtocol.RequestPara();
                    r.videoName = "新品";
                    r.userCode = "u1";
                    return new SearchVideoProtocol(r);
                }, "videoName=新品", "userCode=u1"),
                new Row(SMSR, Constants.VIDEO_DETAIL, () -> {
                    VideoDetailProtocol.RequestPara r = new VideoDetailProtocol.RequestPara();
                    r.id = "v1";
                    r.userCode = "u1";
                    return new VideoDetailProtocol(r);
                }, "id=v1", "userCode=u1"),
                new Row(SMSR, Constants.COMMENT_LIST, () -> {
                    GetCommentProtocol.RequestPara r = new GetCommentProtocol.RequestPara();
                    r.videoId = "v1";
                    r.userCode = "u1";
                    return new GetCommentProtocol(r);
                }, "videoId=v1", "userCode=u1"),
                new Row(SMSR, Constants.VIDEO_SHARE, () -> {
                    VideoShareProtocol.RequestPara r = new VideoShareProtocol.RequestPara();
                    r.videoId = "v1";
                    r.sharingApproach = "1";
                    return new VideoShareProtocol(r);
                }, "videoId=v1", "sharingApproach=1"),
                new Row(SMSR, Constants.FOLLOW_OPERATE, () -> {
                    FollowOperateProtocol.RequestPara r = new FollowOperateProtocol.RequestPara();
                    r.followUserCode = "u2";
                    r.userCode = "u1";
                    r.flag = "1";
                    return new FollowOperateProtocol(r);
                }, "followUserCode=u2", "userCode=u1", "flag=1"),
                new Row(SMSR, Constants.COLLECTION_OPERATE, () -> {
                    CollectOperateProtocol.RequestPara r = new CollectOperateProtocol.RequestPara();
                    r.videoId = "v1";
                    r.userCode = "u1";
                    r.flag = "1";
                    return new CollectOperateProtocol(r);
                }, "videoId=v1", "userCode=u1", "flag=1"),
                new Row(SMSR, Constants.PRAISE_OPERATE, () -> {
                    PraiseOperateProtocol.RequestPara r = new PraiseOperateProtocol.RequestPara();
                    r.videoId = "v1";
                    r.userCode = "u1";
                    r.flag = "1";
                    return new PraiseOperateProtocol(r);
                }, "videoId=v1", "userCode=u1", "flag=1"),
                new Row(SMSR, Constants.COMMIT_COMMENT, () -> {
                    CommitCommentProtocol.RequestPara r = new CommitCommentProtocol.RequestPara();
                    r.videoId = "v1";
                    r.content = "好看";
                    r.userCode = "u1";
                    r.displayTime = "12";
                    return new CommitCommentProtocol(r);
                }, "videoId=v1", "content=好看", "userCode=u1", "displayTime=12"),
                new Row(SMSR, Constants.REPLY_COMMENTS, () -> {
                    ReplyCommentsProtocol.RequestPara r = new ReplyCommentsProtocol.RequestPara();
                    r.videoId = "v1";
                    r.commentId = "c9";
                    r.replyContent = "谢谢";
                    return new ReplyCommentsProtocol(r);
                }, "videoId=v1", "commentId=c9", "replyContent=谢谢"),
                new Row(SMSR, Constants.GET_BOUNS, () -> {
                    GetBounsProtocol.RequestPara r = new GetBounsProtocol.RequestPara();
                    r.videoId = "v1";
                    r.userCode = "u1";
                    return new GetBounsProtocol(r);
                }, "videoId=v1", "userCode=u1"),
                new Row(SMSR, Constants.GET_USER_INFO, () -> {
                    CheckUserInfoProtocol.RequestPara r = new CheckUserInfoProtocol.RequestPara();
                    r.userCode = "u1";
                    r.otherUserCode = "u2";
                    return new CheckUserInfoProtocol(r);
                }, "userCode=u1", "otherUserCode=u2"),
                new Row(SMSR, Constants.UPDATE_USER_INFO, () -> {
                    UpdateUserInfoProtocol.RequestPara r = new UpdateUserInfoProtocol.RequestPara();
                    r.userCode = "u1";
                    r.userNickName = "小明";
                    return new UpdateUserInfoProtocol(r);
                }, "userCode=u1", "userNickName=小明"),
                new Row(SMSR, Constants.FOLLOW_LIST, () -> {
                    FollowListProtocol.RequestPara r = new FollowListProtocol.RequestPara();
                    r.userCode = "u1";
                    r.type = "1";
                    return new FollowListProtocol(r);
                }, "userCode=u1", "type=1"),
                new Row(SMSR, Constants.COLLECTION_LIST, () -> {
                    CollectListProtocol.RequestPara r = new CollectListProtocol.RequestPara();
                    r.userCode = "u1";
                    r.pageNo = "1";
                    return new CollectListProtocol(r);
                }, "userCode=u1", "pageNo=1"),
                new Row(SMSR, Constants.WORK_LIST, () -> {
                    WorkListProtocol.RequestPara r = new WorkListProtocol.RequestPara();
                    r.userCode = "u1";
                    r.authorCode = "u2";
                    return new WorkListProtocol(r);
                }, "userCode=u1", "authorCode=u2"),
                new Row(SMSR, Constants.REWARD_DETAIL, () -> new RewardDetailProtocol("u1"), "userCode=u1"),
                new Row(SMSR, Constants.DEL_VIDEO, () -> {
                    DelVideoProtocol.RequestPara r = new DelVideoProtocol.RequestPara();
                    r.userCode = "u1";
                    r.videoId = "v1";
                    return new DelVideoProtocol(r);
                }, "userCode=u1", "vId=v1"),
                new Row(SMSR, Constants.GET_DEALER_LIST, () -> {
                    GetDealerListProtocol.RequestPara r = new GetDealerListProtocol.RequestPara();
                    r.userCode = "u1";
                    r.brandCode = "B1";
                    r.prodId = "p1";
                    return new GetDealerListProtocol(r);
                }, "userCode=u1", "brandCode=B1", "prodId=p1"),
                new Row(SMSR, Constants.GET_COUPONS, () -> {
                    GetCouponsProtocol.RequestPara r = new GetCouponsProtocol.RequestPara();
                    r.videoId = "v1";
                    r.couponId = "k1";
                    return new GetCouponsProtocol(r);
                }, "videoId=v1", "couponId=k1"),
                new Row(SMSR, Constants.GET_SIGNATURE, () -> {
                    GetSignatureProtocol.RequestPara r = new GetSignatureProtocol.RequestPara();
                    r.userCode = "u1";
                    return new GetSignatureProtocol(r);
                }, "userCode=u1"),
                new Row(SMSR, Constants.UPLOAD_VIDEO, () -> {
                    UploadVideoRequestPojo r = new UploadVideoRequestPojo();
                    r.mVideoName = "新品";
                    r.mVideoUrl = "http://v/1.mp4";
                    // The pojo fields mVideoName and mVideoUrl are expected under the keys
                    // videoName and videoUrl.
                    return new UploadVideoProtocol(r);
                }, "videoName=新品", "videoUrl=http://v/1.mp4"),
                new Row(SEARCH, "api-search/hxd/search/product/api/6101/searchProductByKey", () -> {
                    WinSearchProdProtocol.RequestPara r = new WinSearchProdProtocol.RequestPara();
                    r.mProdName = "可乐";
                    r.mPageNo = "1";
                    return new WinSearchProdProtocol(r);
                }, "prodName=可乐", "pageNo=1"),
                new Row(SEARCH, "api-search/hxd/search/brand/api/6102/v1/searchBrandByKey", () -> {
                    WinBrandSearchProtocol.RequestPara r = new WinBrandSearchProtocol.RequestPara();
                    r.mBrandName = "可口";
                    return new WinBrandSearchProtocol(r);
                }, "brandName=可口"),
                new Row(SEARCH, "api-search/hxd/search/dealer/api/6103/v1/searchDealerByKey", () -> {
                    WinSearchDealerProtocol.RequestPara r = new WinSearchDealerProtocol.RequestPara();
                    r.mDealerName = "甲";
                    return new WinSearchDealerProtocol(r);
                }, "dealerName=甲"),
                new Row(SMSR, Constants.GET_BOUNS, () -> {
                    GetBounsProtocol.RequestPara r = new GetBounsProtocol.RequestPara();
                    r.videoId = "v2";
                    return new GetBounsProtocol(r);
                }, "videoId=v2"));
        // a video request after the searches still goes to its own base
        for (Row row : rows) {
            // Set before each row because every protocol parses the reply into its own type; with
            // data null, the same reply parses for all of them.
            ProtocolTestKit.restReply("{\"code\":200,\"subCode\":1,\"data\":null}");
            WinNProtocolBase protocol = row.build.call();
            Got got = new Got();
            protocol.setCallback(got);
            // sendRequest runs synchronously through RestApi, so last() below returns this row's
            // request.
            protocol.sendRequest();
            ProtocolTestKit.Sent sent = ProtocolTestKit.last();
            // The path doubles as the assertion message, so a failure names its row.
            assertEquals(row.path, row.base, sent.base);
            assertEquals(row.path, sent.path);
            for (String param : row.params) {
                int eq = param.indexOf('=');
                // sent.params is filled only by RestApi's asyGet overload that takes a HashMap, so
                // a row with params also checks that the protocol sends that way. For example,
                // "pageNo=2" has its '=' at index 6 and splits into "pageNo" and "2".
                assertEquals(row.path + " " + param, param.substring(eq + 1), sent.params.get(param.substring(0, eq)));
            }
            // Code 200 makes RestApi call onSuccessful, so a null here means the protocol did not
            // pass the result on to its caller.
            assertNotNull(row.path, got.ok);
        }
    }

    @Test
    public void repliesGiveThePojosAndErrorsTheFailurePath() {
        // The JSON key is userNikeName, and the pojo exposes it through getNickName.
        ProtocolTestKit.restReply("{\"code\":200,\"subCode\":1,\"data\":{\"id\":\"c77\",\"userNikeName\":\"小明\"}}");
        Got<CommentBackPojo> comment = new Got<>();
        // An empty RequestPara is enough, because only the reply is checked here.
        CommitCommentProtocol commit = new CommitCommentProtocol(new CommitCommentProtocol.RequestPara());
        commit.setCallback(comment);
        commit.sendRequest();
        assertEquals("c77", comment.ok.getData().getId());
        assertEquals("小明", comment.ok.getData().getNickName());

        ProtocolTestKit.restReply("{\"code\":200,\"subCode\":1,\"data\":{\"status\":\"1\",\"des\":\"5元券\"}}");
        Got<CouponsPojo> coupon = new Got<>();
        GetCouponsProtocol grab = new GetCouponsProtocol(new GetCouponsProtocol.RequestPara());
        grab.setCallback(coupon);
        grab.sendRequest();
        assertEquals("1", coupon.ok.getData().getStatus());
        assertEquals("5元券", coupon.ok.getData().getDes());

        // a server-side refusal and an expired login both take the failure path; the expired
        // login also logs the user out
        final int[] logout = new int[1];
        // Counts the MSG_LOGOUT broadcasts sent through the local broadcast manager.
        LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logout[0]++;
            }
        }, new IntentFilter("MSG_LOGOUT"));
        // The top-level code is 200, so RestApi calls onSuccessful. The switch to onFailure and
        // the logout for subCode 100006 therefore come from the protocol layer.
        ProtocolTestKit.restReply("{\"code\":200,\"subCode\":100006,\"subMessage\":\"登录过期\"}");
        Got<CouponsPojo> expired = new Got<>();
        GetCouponsProtocol again = new GetCouponsProtocol(new GetCouponsProtocol.RequestPara());
        again.setCallback(expired);
        again.sendRequest();
        // LocalBroadcastManager delivers on the main looper, so the logout count is read only
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(expired.ok);
        assertEquals(100006, expired.failed.getSubCode());
        assertEquals(1, logout[0]);

        // RestApi itself sends a non-200 code to onFailure, and the parsed body still carries the
        // code 500.
        ProtocolTestKit.restReply("{\"code\":500,\"message\":\"error\"}");
        Got<CouponsPojo> broken = new Got<>();
        GetCouponsProtocol third = new GetCouponsProtocol(new GetCouponsProtocol.RequestPara());
        third.setCallback(broken);
        third.sendRequest();
        assertNull(broken.ok);
        assertEquals(500, broken.failed.getCode());
    }
}

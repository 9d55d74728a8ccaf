/*
 * Checks VodPlayerPresenter's requests and the calls it makes back to the page, with VideoTestKit
 * supplying replies. Page turns each callback into a short string in mEvents, so a test compares
 * the whole sequence at once. Most tests register replies, call presenter methods, then idle the
 * main looper once to deliver every posted reply in the order sent. The cart test uses
 * ProtocolTestKit as well and checks its results without idling.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.protocol.huitv.Constants;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.qcloudsdk.VideoTestKit;
import net.zenvotro.qcloudsdk.intface.IVideoPlayerImpl;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.p.CouponsDetailPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player presenter's requests and how their replies reach the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VodPlayerPresenterTest {

    private final List<String> mEvents = new ArrayList<>();
    private VodPlayerPresenter mPresenter;
    private VideoDetailPojo mVideo;

    @Before
    public void setUp() throws Exception {
        VideoTestKit.install();
        mPresenter = new VodPlayerPresenter(new Page());
        // A minimal video with only id, name and author; the other fields stay at Gson's defaults.
        mVideo = new Gson().fromJson("{\"id\":\"v1\",\"videoName\":\"新品\",\"authorCode\":\"a1\"}", VideoDetailPojo.class);
    }

    @Test
    public void collectFollowAndLikeSendTheOppositeStateAndReportTheNewOne() {
        // An empty JSON string as data is enough for a success.
        VideoTestKit.reply(Constants.COLLECTION_OPERATE, "\"\"");
        VideoTestKit.reply(Constants.PRAISE_OPERATE, "\"\"");
        // A refusal still has code 200, so it reaches the presenter through onSuccessful and the
        // presenter must turn it into a failure.
        VideoTestKit.refuse(Constants.FOLLOW_OPERATE, 2, "已关注");

        mPresenter.toCollect(mVideo, false);
        mPresenter.toLike(mVideo, true);
        mPresenter.toFollow(mVideo, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Not collected (false) goes out as flag 1 and comes back as collect true.
        assertEquals("1", VideoTestKit.last(Constants.COLLECTION_OPERATE).params.get("flag"));
        // Already liked (true) goes out as flag 2 and comes back as like false.
        assertEquals("2", VideoTestKit.last(Constants.PRAISE_OPERATE).params.get("flag"));
        assertEquals("1", VideoTestKit.last(Constants.FOLLOW_OPERATE).params.get("flag"));
        // The follow refusal adds a failure event and no follow status.
        assertEquals("[collect true, like false, failure 2]", mEvents.toString());
        // The refusal's subMessage is shown as a toast.
        assertEquals("已关注", VideoTestKit.toast());
    }

    @Test
    public void failuresReportTheirCodeButAFailedCommentListOnlyToasts() {
        VideoTestKit.refuse(Constants.GET_BOUNS, 2, "没有红包");
        VideoTestKit.refuse(Constants.GET_COUPONS, 2, "已领完");
        VideoTestKit.refuse(Constants.COMMIT_COMMENT, 2, "含敏感词");
        VideoTestKit.refuse(Constants.COMMENT_LIST, 2, "稍后再试");

        mPresenter.getBonus(mVideo);
        mPresenter.getCoupons(mVideo, new CouponsDetailPojo());
        mPresenter.commitComment(mVideo, "好", "3");
        mPresenter.getCommentList(mVideo);
        shadowOf(Looper.getMainLooper()).idle();

        // Three failure events for four refusals: the comment list refusal adds none.
        assertEquals("[failure 6, failure 6, failure 5]", mEvents.toString());
        // Replies run in send order, so the last toast comes from the comment list, sent last.
        assertEquals("稍后再试", VideoTestKit.toast());
    }

    @Test
    public void replyHandsOnTheServersAnswerAndAMissingVideoSendsNothing() {
        VideoTestKit.reply(Constants.REPLY_COMMENTS, "\"小李\"");

        // Takes the video id as a string rather than a pojo.
        mPresenter.commitReplyComment("v1", "c1", "谢谢", "3");
        // Null video: this call and the next must send no request.
        mPresenter.toCollect(null, false);
        mPresenter.commitComment(null, "好", "3");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("c1", VideoTestKit.last(Constants.REPLY_COMMENTS).params.get("commentId"));
        // The server's data string is handed on as is; the null-video calls add no events.
        assertEquals("[reply 小李]", mEvents.toString());
        assertNull(VideoTestKit.last(Constants.COLLECTION_OPERATE));
        assertNull(VideoTestKit.last(Constants.COMMIT_COMMENT));
    }

    @Test
    public void addedProductUpdatesTheCartCountAndARefusalOnlyToasts() throws Exception {
        ProtocolTestKit.install();
        VideoTestKit.install();
        // Its reply here carries a cart count of 5.
        ProtocolTestKit.reply(0, "{\"prodcatnum\":\"5\"}");
        mPresenter.addShopCartProd(new Gson().fromJson("{\"prodId\":\"p1\",\"dealerId\":\"d1\",\"minOrderQuantity\":3}",
                net.zenvotro.component.protocol.huitv.model.VideoProductPojo.class));

        assertEquals(704, ProtocolTestKit.last().type);
        // The count from the reply is stored under SHOPPING_CART_COUNT.
        assertEquals(5, TempData.getInt("SHOPPING_CART_COUNT", 0));
        // The looper is not idled before these checks, so the result is expected synchronously.
        assertEquals("[cart added]", mEvents.toString());

        ProtocolTestKit.reply(1, null);
        // After a refusal the events stay unchanged.
        mPresenter.addShopCartProd(new Gson().fromJson("{\"prodId\":\"p1\"}",
                net.zenvotro.component.protocol.huitv.model.VideoProductPojo.class));
        assertEquals("[cart added]", mEvents.toString());
    }

    /** The page: records what the presenter tells it. */
    private class Page implements IVideoPlayerImpl {
        @Override
        public void getVideoInfoView(VideoDetailPojo pojo) {
            mEvents.add("detail");
        }

        @Override
        public void toLikeStatus(boolean isLike) {
            mEvents.add("like " + isLike);
        }

        @Override
        public void toFollowStatus(boolean isFollow) {
            mEvents.add("follow " + isFollow);
        }

        @Override
        public void toCollectStatus(boolean isCollect) {
            mEvents.add("collect " + isCollect);
        }

        @Override
        public void commitSuccess(CommentBackPojo pojo) {
            mEvents.add("comment " + pojo.getId());
        }

        @Override
        public void commitReplySuccess(String json) {
            mEvents.add("reply " + json);
        }

        @Override
        public void getCommentListSuccess(List<CommentPojo> pojo) {
            mEvents.add("comments");
        }

        @Override
        public void onFailure(int what) {
            mEvents.add("failure " + what);
        }

        /**
         * Progress dialogs record nothing, so they never appear in mEvents.
         */
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void getBonusSuccess(String json) {
            mEvents.add("bonus " + json);
        }

        @Override
        public void getCouponsSuccess(CouponsPojo pojo) {
            mEvents.add("coupon");
        }

        @Override
        public void addShoppingCardSuccess() {
            mEvents.add("cart added");
        }

        @Override
        public void getDealerListSuccess(DealerPojo pojo) {
            mEvents.add("dealers");
        }

        @Override
        public void bindDealerSuccess(String json) {
            mEvents.add("bound " + json);
        }

        @Override
        public void handleReceiver() {
            mEvents.add("network");
        }
    }
}

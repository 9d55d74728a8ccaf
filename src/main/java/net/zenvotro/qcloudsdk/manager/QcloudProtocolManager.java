/*
 * Static wrappers that each build one request object for a server call, attach the caller's
 * callback and send it. Results arrive only through that callback, never as a return value. No
 * state is kept between calls and no protocol object is reused, so calls are independent. Most
 * methods take a RequestPara and an IProtocolCallback typed to the reply. setDealer and
 * addShoppingCard take a Context and an IOnResultCallback instead. QcloudPushManager.postVideoInfo
 * calls uploadVideo after each cloud publish finishes.
 */
package net.zenvotro.qcloudsdk.manager;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.huitv.CollectOperateProtocol;
import net.zenvotro.component.protocol.huitv.CommitCommentProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.GetBounsProtocol;
import net.zenvotro.component.protocol.huitv.GetCommentProtocol;
import net.zenvotro.component.protocol.huitv.GetCouponsProtocol;
import net.zenvotro.component.protocol.huitv.GetDealerListProtocol;
import net.zenvotro.component.protocol.huitv.GetSignatureProtocol;
import net.zenvotro.component.protocol.huitv.PraiseOperateProtocol;
import net.zenvotro.component.protocol.huitv.ReplyCommentsProtocol;
import net.zenvotro.component.protocol.huitv.UploadVideoProtocol;
import net.zenvotro.component.protocol.huitv.VideoDetailProtocol;
import net.zenvotro.component.protocol.huitv.VideoShareProtocol;
import net.zenvotro.component.protocol.huitv.model.BounusPojo;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.UploadResultPojo;
import net.zenvotro.component.protocol.huitv.model.UploadVideoRequestPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.p7xx.WinProtocol704;
import net.zenvotro.component.protocol.p7xx.WinProtocol714;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.protocol.IOnResultCallback;

/**
 * 区块内的协议管理类
 */

public class QcloudProtocolManager {
    /**
     * 上传视频
     */
    public static void uploadVideo(UploadVideoRequestPojo request, IProtocolCallback<UploadResultPojo> callback) {
        // QcloudPushManager.postVideoInfo calls this after every cloud publish, whether it
        // succeeded or failed, and passes its ProtocolCallback; the reply carries the reward flag
        // and the bonus.
        UploadVideoProtocol protocol = new UploadVideoProtocol(request);
        // In every wrapper the callback is attached before the send call, so the request never
        // goes out without a callback.
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取视频详情
     */
    public static void getVideoDetail(VideoDetailProtocol.RequestPara requestPara, IProtocolCallback<VideoDetailPojo> callback) {
        // The reply arrives parsed as a VideoDetailPojo, not as a String.
        VideoDetailProtocol protocol = new VideoDetailProtocol(requestPara);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 转发接口
     */
    public static void shareVideo(VideoShareProtocol.RequestPara request, IProtocolCallback<String> callback) {
        // The share, follow, collect, praise, signature and reply-to-someone calls all report
        // their result as a String.
        VideoShareProtocol protocol = new VideoShareProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 健康号（关注）
     */
    public static void operateFollow(FollowOperateProtocol.RequestPara request, IProtocolCallback<String> callback) {
        FollowOperateProtocol protocol = new FollowOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 收藏
     */
    public static void operateCollect(CollectOperateProtocol.RequestPara request, IProtocolCallback<String> callback) {
        CollectOperateProtocol protocol = new CollectOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 点赞
     */
    public static void operatePraise(PraiseOperateProtocol.RequestPara request, IProtocolCallback<String> callback) {
        PraiseOperateProtocol protocol = new PraiseOperateProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取签名
     */
    public static void getSignature(GetSignatureProtocol.RequestPara request, IProtocolCallback<String> callback) {
        // This wrapper passes the String result straight to the caller and reads no part of it.
        GetSignatureProtocol protocol = new GetSignatureProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 评论
     */
    public static void commitComment(CommitCommentProtocol.RequestPara request, IProtocolCallback<CommentBackPojo> callback) {
        // Posting a comment replies with a CommentBackPojo, while commitReplyComment, which
        // replies to someone, only returns a String.
        CommitCommentProtocol protocol = new CommitCommentProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 回复某人
     */
    public static void commitReplyComment(ReplyCommentsProtocol.RequestPara request, IProtocolCallback<String> callback) {
        ReplyCommentsProtocol protocol = new ReplyCommentsProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取评论列表
     */
    public static void getCommentList(GetCommentProtocol.RequestPara request, IProtocolCallback<List<CommentPojo>> callback) {
        // The callback receives the fetched comments as a List of CommentPojo.
        GetCommentProtocol protocol = new GetCommentProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取用户积分奖励
     */
    public static void getBonus(GetBounsProtocol.RequestPara request, IProtocolCallback<BounusPojo> callback) {
        GetBounsProtocol protocol = new GetBounsProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取优惠券
     */
    public static void getCoupons(GetCouponsProtocol.RequestPara request, IProtocolCallback<CouponsPojo> callback) {
        GetCouponsProtocol protocol = new GetCouponsProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 获取分销商列表
     */
    public static void getDealerList(GetDealerListProtocol.RequestPara request, IProtocolCallback<DealerPojo> callback) {
        // The coupons and dealer-list calls follow the same pattern of building the request,
        // attaching the callback and sending, and are typed to CouponsPojo and DealerPojo.
        GetDealerListProtocol protocol = new GetDealerListProtocol(request);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    /**
     * 保存用户所选择的经销商
     */
    public static void setDealer(Context context, String userId, String brandkey, String dealerKey, IOnResultCallback callback) {
        // Unlike the wrappers above, this one needs a Context and a userId, and it reports through
        // an IOnResultCallback.
        WinProtocol714 protocol = new WinProtocol714(context, userId);
        // doSave receives the brand and dealer keys before sendRequest, so it runs on the protocol
        // before anything is sent.
        protocol.doSave(brandkey, dealerKey);
        protocol.setCallback(callback);
        // Both wrappers that take an IOnResultCallback pass true to their send call.
        protocol.sendRequest(true);
    }

    /**
     * 加入购物车
     */
    public static void addShoppingCard(Context context, M704Request request, IOnResultCallback callback) {
        // The third argument is "1" only when Project.isFenvitra() is true and an empty
        // string otherwise.
        WinProtocol704 protocol = new WinProtocol704(context, request, Project.isFenvitra() ? "1" : "");
        // Adding to the cart is the only call here sent with sendPostRequest.
        protocol.setCallback(callback);
        protocol.sendPostRequest(true);
    }
}

package net.zenvotro.qcloudsdk.intface;

import java.util.List;

import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.winbase.p.CommentPojo;

/**
 * 视频播放过程中的操作回调
 */
public interface IVideoPlayerImpl {
    /**
     * 请求视频详情成功
     */
    void getVideoInfoView(VideoDetailPojo pojo);

    /**
     * 点赞接口返回
     * @param currentIsLike true当前状态为点赞，false当前状态为不点赞
     */
    void toLikeStatus(boolean currentIsLike);

    /**
     * 关注视频返回
     * @param currentIsFollow true当前状态为关注，false当前状态为未关注
     */
    void toFollowStatus(boolean currentIsFollow);

    /**
     * 收藏视频返回
     * @param currentIsCollect true当前状态为收藏，false当前状态为未收藏
     */
    void toCollectStatus(boolean currentIsCollect);

    /**
     * 评论视频返回
     */
    void commitSuccess(CommentBackPojo pojo);

    /**
     * 评论别人返回
     */
    void commitReplySuccess(String json);

    /**
     * 获取评论列表返回
     * @param pojo 请求后返回的列表
     */
    void getCommentListSuccess(List<CommentPojo> pojo);

    /**
     * 接口请求失败
     * @param what 接口Id
     */
    void onFailure(int what);

    /**
     * 弹出loading
     */
    void showProgressDialog();

    /**
     * 取消loading
     */
    void hideProgressDialog();

    /**
     * 获得用户奖励
     */
    void getBonusSuccess(String json);

    /**
     * 获取优惠券
     */
    void getCouponsSuccess(CouponsPojo pojo);

    /**
     * 加入购物车成功
     */
    void addShoppingCardSuccess();

    /**
     * 是否选择分销商
     */
    void getDealerListSuccess(DealerPojo pojo);

    /**
     * 前往购买按钮
     */
    void bindDealerSuccess(String json);

    /**
     * 注册服务
     */
    void handleReceiver();
}

/*
 * Holds the relative endpoint paths, with no scheme or host, for the protocol classes in this
 * package; each protocol's getUrl returns one of them. Every value begins with the api-htv/htv/
 * prefix, followed by a feature segment, an api number and an action.
 */
package net.zenvotro.component.protocol.huitv;

/**
 * Only static final String fields are declared here. Changing a value changes the path for every
 * protocol that returns it from getUrl, so keep the shared api-htv/htv/ prefix when you edit one.
 */
public class Constants {



    /**
     * 推荐关注列表
     */
    public static final String HOME_FOLLOW = "api-htv/htv/homePage/api/6002/follow";


    /**
     * 首页，发现列表
     */
    public static final String HOME_FIND = "api-htv/htv/homePage/api/6001/discovery";


    /**
     * 查询评论列表
     */
    public static final String COMMENT_LIST = "api-htv/htv/comment/api/6008/v1/queryCommentList";


    /**
     * 点赞操作
     */
    public static final String PRAISE_OPERATE = "api-htv/htv/clickLike/api/6012/v1/clickLike";


    /**
     * 关注操作
     */
    public static final String FOLLOW_OPERATE = "api-htv/htv/follow/api/6010/v1/clickFollow";


    /**
     * 收藏操作
     */
    public static final String COLLECTION_OPERATE = "api-htv/htv/collection/api/6011/v1/clickCollection";


    /**
     * 视频分享接口
     */
    public static final String VIDEO_SHARE = "api-htv/htv/video/api/6009/v1/saveVideoShare";


    /**
     * 查询收藏列表
     */
    public static final String COLLECTION_LIST = "api-htv/htv/collection/api/6019/v1/list";


    /**
     * 提交评论
     */
    public static final String COMMIT_COMMENT = "api-htv/htv/comment/api/6013/v1/insertComment";


    /**
     * 领取红包
     */
    public static final String GET_BOUNS = "api-htv/htv/user/api/6014/v1/getBonus";


    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = "api-htv/htv/user/api/6015/v1/getUserInFo";


    /**
     * 关注列表
     */
    public static final String FOLLOW_LIST = "api-htv/htv/follow/api/6018/v1/list";


    /**
     * 作品列表
     */
    public static final String WORK_LIST = "api-htv/htv/video/api/6020/v1/listForUser";


    /**
     * 上传视频
     */
    public static final String UPLOAD_VIDEO = "api-htv/htv/video/api/6006/upload";


    /**
     * 修改用户信息
     */
    public static final String UPDATE_USER_INFO = "api-htv/htv/user/api/6016/v1/updateUserInFo";


    /**
     * 上传图片
     */
    public static final String UPLOAD_IMG = "api-htv/htv/user/api/6017/v1/updateUserHead";


    /**
     * 修改头像
     */
    public static final String MODIFY_HEAD = "api-htv/htv/user/api/6014/v1/updateUserHead";


    /**
     * 搜索作者
     */
    public static final String SEARCH_USER = "api-htv/htv/search/api/6003/searchUser";


    /**
     * 搜索视频
     */
    public static final String SEARCH_VIDEO = "api-htv/htv/search/api/6004/searchVideo";


    /**
     * 播放详情
     */
    public static final String VIDEO_DETAIL = "api-htv/htv/video/api/6007/playDetail";


    /**
     * 视频打赏数据
     */
    public static final String REWARD_DETAIL = "api-htv/htv/vedio/api/6023/rewardDetail";

    /**
     * 回复评论
     */
    public static final String REPLY_COMMENTS = "api-htv/htv/comment/api/6025/v1/replyComment";


    /**
     * 删除视频接口
     */
    public static final String DEL_VIDEO = "api-htv/htv/video/api/6024/removeVideo";


    /**
     * 获取分销门店列表
     */
    public static final String GET_DEALER_LIST = "api-htv/htv/video/api/6026/getStoreBrandProductDealer";


    /**
     * 获取优惠券接口
     */
    public static final String GET_COUPONS = "api-htv/htv/video/api/6027/robbingCoupon";


    /* 获取签名接口 */
    public static final String GET_SIGNATURE = "api-htv/htv/video/api/6033/getSignature";
}

/*
 * Sends the video screen's requests through QcloudProtocolManager and passes each result back to a
 * single IVideoPlayerImpl listener. It handles video details, comments and replies, bonuses,
 * coupons, dealer lists and dealer binding, the shopping cart, collect, follow and like, and share
 * records. Each protocol callback hands its work to a ForeTask and checks the listener for null
 * before calling it, so a response that arrives after onDestroy can still toast but reaches no
 * view. Most requests send the user's "storeid" string as userCode, while the cart, dealer-binding
 * and follow requests also send the user id. onDestroy drops the listener, clears four of the
 * shared callback fields and unregisters the network receiver that registerReceiver installed.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.huitv.CollectOperateProtocol;
import net.zenvotro.component.protocol.huitv.CommitCommentProtocol;
import net.zenvotro.component.protocol.huitv.FollowOperateProtocol;
import net.zenvotro.component.protocol.huitv.GetBounsProtocol;
import net.zenvotro.component.protocol.huitv.GetCommentProtocol;
import net.zenvotro.component.protocol.huitv.GetCouponsProtocol;
import net.zenvotro.component.protocol.huitv.GetDealerListProtocol;
import net.zenvotro.component.protocol.huitv.PraiseOperateProtocol;
import net.zenvotro.component.protocol.huitv.ReplyCommentsProtocol;
import net.zenvotro.component.protocol.huitv.VideoDetailProtocol;
import net.zenvotro.component.protocol.huitv.VideoShareProtocol;
import net.zenvotro.component.protocol.huitv.model.BounusPojo;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.component.protocol.huitv.model.VideoProductPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.intface.IVideoPlayerImpl;
import net.zenvotro.qcloudsdk.manager.QcloudProtocolManager;
import net.zenvotro.qcloudsdk.utils.Constant;
import net.zenvotro.qcloudsdk.utils.EventConstants;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.p.CouponsDetailPojo;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state beyond the listener, the receiver and the callback fields. Context that
 * belongs to one call, such as a dealer id or an operation type, travels in a new callback object
 * made for that call.
 */
public class VodPlayerPresenter extends BasePresenter {

    // 网络断开广播
    private ConnectionChangeReceiver mMyReceiver;

    /**
     * Target of every result. onDestroy sets it to null, which is why each protocol callback tests
     * it before use.
     */
    private IVideoPlayerImpl mListener;

    public VodPlayerPresenter(IVideoPlayerImpl mListener) {
        this.mListener = mListener;
    }

    /**
     * 添加到购物车
     */
    public void addShopCartProd(VideoProductPojo info) {
        // The cart request carries exactly one product line. The op, show and cart type values are
        // fixed literals for this screen.
        M704Request request = new M704Request();
        request.setOpType("1");
        request.setIsShow("0");
        request.setCarType("2");
        // custId takes the user id, not the "storeid" string that the other requests send as
        // userCode.
        request.setCustId(WinUserManagerHelper.getUserManager(WinBase.getApplicationContext())
                .getUserInfo().getId());
        ProdReq prod = new ProdReq();
        // 产品ID
        prod.setProdId(info.getProdId());
        // 品牌
        prod.setBrandId(info.getBrandId());
        prod.setCarId("");
        // 门店ID
        prod.setOwnerId(info.getDealerId());
        prod.setProdType("1");
        prod.setProdCode(info.getProdCode());
        // 产品数量
        prod.setProdNum(String.valueOf(info.getMinBuyNum() >= 1 ? info.getMinBuyNum() : 1));
        // 是否选中状态
        prod.setIsChoose("0");
        List<ProdReq> listProd = new ArrayList<ProdReq>();
        listProd.add(prod);
        request.setProdInfos(listProd);
        // 加入经纬度信息
        request.setmLat(BaiduMapHelper.getLatitude() + "");
        request.setmLon(BaiduMapHelper.getLongitude() + "");
        // A new callback is made per request; it updates the stored cart count and then tells the
        // listener.
        AddShoppingCardCallback callback = new AddShoppingCardCallback();
        QcloudProtocolManager.addShoppingCard(WinBase.getApplicationContext(), request, callback);
    }

    /**
     * 绑定门店
     */
    public void bindDealerInfo(String productBrandCode, String dealerId) {
        // The user id is sent here rather than the storeid used by most other requests.
        String userId = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext())
                .getUserInfo().getId();
        // The dealer id is kept in the callback because the success handler passes it to
        // bindDealerSuccess without reading it from the Response.
        BindDealerCallback callback = new BindDealerCallback(dealerId);
        QcloudProtocolManager.setDealer(WinBase.getApplicationContext(), userId, productBrandCode,
                dealerId, callback);
    }

    /**
     * 获取门店列表
     */
    public void getDealerInfoList(VideoProductPojo info) {
        GetDealerListProtocol.RequestPara para = new GetDealerListProtocol.RequestPara();
        para.brandCode = info.getBrandCode();
        para.prodId = info.getProdId();
        para.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext())
                .getUserInfo().getString("storeid");
        // Uses the shared mDealerListCallback. After onDestroy that field is null, so this must
        // not be called then. On failure only a toast appears and the listener is not told.
        QcloudProtocolManager.getDealerList(para, mDealerListCallback);
    }

    /**
     * 分享视频
     */
    public void share(Activity context, VideoDetailPojo info) {
        // A null info means no share sheet opens and no share record is made.
        if (info != null) {
            // Each share gets its own listener, so the result handler knows which video to record.
            ShareResultListener listener = new ShareResultListener(info);
            WinShareSDKHelper.startShare(context, getShareParam(info), listener);
        }
    }

    /**
     * 获取视频详情接口
     */
    public void getVideoInfo(String mId) {
        // mVideoInfoCallback closes this dialog on both success and failure, provided the listener
        // is still set.
        mListener.showProgressDialog();
        VideoDetailProtocol.RequestPara request = new VideoDetailProtocol.RequestPara();
        request.userCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext())
                .getUserInfo().getString("storeid");
        request.id = mId;
        QcloudProtocolManager.getVideoDetail(request, mVideoInfoCallback);
    }

    /**
     * 视频评论
     */
    public void commitComment(VideoDetailPojo info, String content, String time) {
        // A null info drops the comment with no feedback. Content and time are passed on as given,
        // with no check for empty text.
        if (info != null) {
            CommitCommentProtocol.RequestPara request = new CommitCommentProtocol.RequestPara();
            request.videoId = info.getId();
            request.videoName = info.getVideoName();
            request.content = content;
            request.displayTime = time;
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            // Success hands the CommentBackPojo to commitSuccess. Failure reports TYPE_COMMIT and
            // shows the server's sub-message.
            QcloudProtocolManager.commitComment(request, mCommentBackCallback);
        }
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(VideoDetailPojo info) {
        // Results go to getCommentListSuccess. A failure only shows a toast.
        if (info != null) {
            GetCommentProtocol.RequestPara request = new GetCommentProtocol.RequestPara();
            request.videoId = info.getId();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            QcloudProtocolManager.getCommentList(request, mCommentListCallback);
        }
    }

    /**
     * 获取红包接口
     */
    public void getBonus(VideoDetailPojo info) {
        if (info != null) {
            GetBounsProtocol.RequestPara request = new GetBounsProtocol.RequestPara();
            request.videoId = info.getId();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            // Success reads the bonus count from the response data and passes it to
            // getBonusSuccess.
            QcloudProtocolManager.getBonus(request, mBounusCallback);
        }
    }

    /**
     * 获取优惠券接口
     */
    public void getCoupons(VideoDetailPojo info, CouponsDetailPojo bean) {
        // Only info is checked. bean must be non-null because its coupon id and record id are read
        // unconditionally.
        if (info != null) {
            GetCouponsProtocol.RequestPara request = new GetCouponsProtocol.RequestPara();
            request.videoId = info.getId();
            request.couponId = bean.getCouponId();
            request.id = bean.getId();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            QcloudProtocolManager.getCoupons(request, mCouponsCallback);
        }
    }

    /**
     * 收藏操作
     */
    public void toCollect(VideoDetailPojo info, boolean isOper) {
        // isOper picks the flag and is also handed to OperateCallback, which inverts it on success
        // before reporting.
        if (info != null) {
            CollectOperateProtocol.RequestPara request = new CollectOperateProtocol.RequestPara();
            request.authorCode = info.getAuthorCode();
            request.videoId = info.getId();
            request.videoName = info.getVideoName();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            // The creation time is the current epoch milliseconds, written as a decimal string.
            request.creatd = String.valueOf(System.currentTimeMillis());
            // Worked values: isOper false sends flag "1" and, on success, reports
            // toCollectStatus(true). isOper true sends "2" and reports false.
            if (!isOper) {
                request.flag = "1";
            } else {
                request.flag = "2";
            }
            OperateCallback callback = new OperateCallback(isOper, Constant.TYPE_COLLECT);
            QcloudProtocolManager.operateCollect(request, callback);
        }
    }

    /**
     * 关注操作
     */
    public void toFollow(VideoDetailPojo info, boolean isOper) {
        if (info != null) {
            FollowOperateProtocol.RequestPara request = new FollowOperateProtocol.RequestPara();
            // The author code names the user to follow. userCode (storeid) and customerId (user
            // id) both come from the same user record.
            request.followUserCode = info.getAuthorCode();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            request.recommendFollow = "0";
            // Passed through unchanged from the video detail's getMyCancel value.
            request.mayCancel = info.getMyCancel();
            request.srcType = "1";
            request.videoId = info.getId();
            request.customerId = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getId();
            // Uses the same flag mapping and success inversion as toCollect, reported through
            // toFollowStatus.
            if (!isOper) {
                request.flag = "1";
            } else {
                request.flag = "2";
            }
            OperateCallback callback = new OperateCallback(isOper, Constant.TYPE_FOLLOW);
            QcloudProtocolManager.operateFollow(request, callback);
        }
    }

    /**
     * 点赞操作
     */
    public void toLike(VideoDetailPojo info, boolean isOper) {
        if (info != null) {
            PraiseOperateProtocol.RequestPara request = new PraiseOperateProtocol.RequestPara();
            request.authorCode = info.getAuthorCode();
            request.videoId = info.getId();
            request.videoName = info.getVideoName();
            request.userCode = WinUserManagerHelper
                    .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                            "storeid");
            // Like time is the epoch milliseconds at the moment the request is built.
            request.likeTime = String.valueOf(System.currentTimeMillis());
            if (!isOper) {
                request.flag = "1";
            } else {
                request.flag = "2";
            }
            // Success reports the inverted isOper through toLikeStatus, and failure reports
            // TYPE_LIKE.
            OperateCallback callback = new OperateCallback(isOper, Constant.TYPE_LIKE);
            QcloudProtocolManager.operatePraise(request, callback);
        }
    }

    /**
     * 注册网络的广播
     */
    public void registerReceiver() {
        // 添加监听对象
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // 创建调用对象
        mMyReceiver = new ConnectionChangeReceiver();
        // Registered on the application context, and unregisterReceiver removes it through the
        // same context. CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can run right
        // after registering, with the current network state.
        WinBase.getApplicationContext().registerReceiver(mMyReceiver, filter);
    }

    /**
     * 取消网络的广播
     */
    private void unregisterReceiver() {
        // Guards the case where registerReceiver never ran, because unregistering a receiver that
        // was never registered throws.
        if (mMyReceiver != null) {
            WinBase.getApplicationContext().unregisterReceiver(mMyReceiver);
        }
    }

    /**
     * 视频分享记录
     */
    private void shareVideo(VideoDetailPojo info, String type) {
        // Called only from ShareResultListener after a successful share. info is not null-checked
        // here; it is the video captured by share, which already rejected null.
        VideoShareProtocol.RequestPara request = new VideoShareProtocol.RequestPara();
        request.poiCode = info.getAuthorCode();
        request.videoId = info.getId();
        request.videoName = info.getVideoName();
        request.userCode = WinUserManagerHelper
                .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                        "storeid");
        // ShareResultListener passes "1", "2" or "3" for the three known platforms, or an empty
        // string for any other platform.
        request.sharingApproach = type;
        // Records a completed share with false and TYPE_SHARE. On failure the listener gets
        // onFailure(TYPE_SHARE) and a toast.
        OperateCallback callback = new OperateCallback(false, Constant.TYPE_SHARE);
        QcloudProtocolManager.shareVideo(request, callback);
    }

    /**
     * 回复评论
     */
    public void commitReplyComment(String videoId, String commentId, String content, String time) {
        // The arguments are not checked; the request is sent as given.
        ReplyCommentsProtocol.RequestPara request = new ReplyCommentsProtocol.RequestPara();
        request.videoId = videoId;
        request.commentId = commentId;
        request.replyContent = content;
        request.displayTime = time;
        request.userCode = WinUserManagerHelper
                .getUserManager(WinBase.getApplicationContext()).getUserInfo().getString(
                        "storeid");
        // The one-argument constructor leaves mIsOperate false. Reply success ignores that flag
        // and passes the response string as the new comment id.
        OperateCallback callback = new OperateCallback(Constant.TYPE_REPLY_COMMENT);
        QcloudProtocolManager.commitReplyComment(request, callback);
    }

    /**
     * 组装分享对象
     */
    private ShareParam getShareParam(VideoDetailPojo info) {
        // 使用ShareParam存储要分享的数据
        ShareParam shareParam = new ShareParam();
        // 分享的文本内容
        String shareText = info.getVideoName();
        // 微信中分享带的标题
        String shareTitle = info.getVideoName();
        // Text, title and WeChat distinguish all come from the video name.
        String wechatDistinguish = info.getVideoName();
        // The share text has no fallback, so an empty name leaves it unset.
        if(!TextUtils.isEmpty(shareText)){
            shareParam.setShareText(shareText);
            shareParam.setWechatMomentsText(shareText);
        }
        // The resource is looked up by name. An id of 0 means it was not found, and then no
        // fallback title or distinguish is set.
        int nameId = UtilsResource.getStringResIdByName("app_name");
        // Worked values: a name "Demo" gives the title "Demo". An empty name with app_name present
        // gives the app's name. An empty name with id 0 leaves the title unset.
        if(!TextUtils.isEmpty(shareTitle)){
            shareParam.setTitle(shareTitle);
        }else if(nameId!=0){
            shareParam.setTitle(WinBase.getApplicationContext().getString(nameId));
        }
        if(!TextUtils.isEmpty(wechatDistinguish)){
            shareParam.setWechatDistinguish(wechatDistinguish);
        }else if(nameId!=0){
            shareParam.setWechatDistinguish(WinBase.getApplicationContext().getString(nameId));
        }
        String shareUrl = info.getShareUrl();
        // Both link fields are filled from the same URL, and only when it is non-empty.
        if(!TextUtils.isEmpty(shareUrl)){
            // 分享信息的链接
            shareParam.setUrl(shareUrl);
            // 点击分享信息时要跳转的链接（一般与分享信息的链接保持一致）
            shareParam.setmTitleUrl(shareUrl);
        }
        // The video's image URL becomes the share image. It is omitted when empty.
        String shareImgUrl = info.getVideoImg();
        if(!TextUtils.isEmpty(shareImgUrl)){
            shareParam.setImageUrl(shareImgUrl);
        }
        return shareParam;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks still in flight then skip their listener calls, but failures still toast.
        mListener = null;
        // Only these four fields are cleared. mCouponsCallback and mCommentBackCallback stay set.
        // After this, getVideoInfo, getCommentList, getBonus and getDealerInfoList would pass null
        // callbacks, so the presenter is not meant to be reused.
        if (mVideoInfoCallback != null) {
            mVideoInfoCallback = null;
        }
        if (mCommentListCallback != null) {
            mCommentListCallback = null;
        }
        if (mBounusCallback != null) {
            mBounusCallback = null;
        }
        if (mDealerListCallback != null) {
            mDealerListCallback = null;
        }
        // Stops connectivity broadcasts, because the receiver calls mListener without a null
        // check.
        unregisterReceiver();
    }
    /**
     * One instance is shared by every getCoupons call. Success hands over the whole CouponsPojo.
     */
    private IProtocolCallback<CouponsPojo> mCouponsCallback = new IProtocolCallback<CouponsPojo>() {

        @Override
        public void onSuccessful(final ResponseData<CouponsPojo> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.getCouponsSuccess(data.getData());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // Coupon failures report TYPE_BONUS, the same as bonus failures.
                    if (mListener != null) {
                        mListener.onFailure(Constant.TYPE_BONUS);
                    }
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * Shared by every getBonus call. A successful response must carry non-null data because the
     * bonus count is read from it directly.
     */
    private IProtocolCallback<BounusPojo> mBounusCallback = new IProtocolCallback<BounusPojo>() {

        @Override
        public void onSuccessful(final ResponseData<BounusPojo> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.getBonusSuccess(data.getData().getBounsNum());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.onFailure(Constant.TYPE_BONUS);
                    }
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * Shared by every commitComment call. It is not cleared in onDestroy and relies on the
     * listener null check alone.
     */
    private IProtocolCallback<CommentBackPojo> mCommentBackCallback = new IProtocolCallback<CommentBackPojo>() {

        @Override
        public void onSuccessful(final ResponseData<CommentBackPojo> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.commitSuccess(data.getData());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // Comment submission failures report TYPE_COMMIT.
                    if (mListener != null) {
                        mListener.onFailure(Constant.TYPE_COMMIT);
                    }
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * Success passes the list through unchanged. Failure shows a toast without telling the
     * listener.
     */
    private IProtocolCallback<List<CommentPojo>> mCommentListCallback = new IProtocolCallback<List<CommentPojo>>() {

        @Override
        public void onSuccessful(final ResponseData<List<CommentPojo>> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.getCommentListSuccess(data.getData());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * Cleared in onDestroy. Failure only shows a toast and does not call the listener.
     */
    private IProtocolCallback<DealerPojo> mDealerListCallback = new IProtocolCallback<DealerPojo>() {

        @Override
        public void onSuccessful(final ResponseData<DealerPojo> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        mListener.getDealerListSuccess(data.getData());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * Pairs with getVideoInfo, which opened the progress dialog that both branches close.
     */
    private IProtocolCallback<VideoDetailPojo> mVideoInfoCallback = new IProtocolCallback<VideoDetailPojo>() {

        @Override
        public void onSuccessful(final ResponseData<VideoDetailPojo> data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if (mListener != null) {
                        // The dialog is hidden first, then the detail is handed to the view.
                        mListener.hideProgressDialog();
                        mListener.getVideoInfoView(data.getData());
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // On failure the dialog is closed but there is no onFailure call; only the
                    // toast reports the error.
                    if (mListener != null) {
                        mListener.hideProgressDialog();
                    }
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    };

    /**
     * 自定义广播
     */
    private class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // handleReceiver runs only with an active network and a CONNECTED mobile network. No
            // active network gives a toast, and so does a null mobile NetworkInfo even when Wi-Fi
            // is up. Wi-Fi up with mobile not connected does nothing.
            if (connectivityManager.getActiveNetworkInfo() != null && mobNetInfo != null) {
                NetworkInfo.State mobile = mobNetInfo.getState();
                if (NetworkInfo.State.CONNECTED == mobile) {
                    mListener.handleReceiver();
                }
            } else {
                WinToast.show(WinBase.getApplicationContext(), R.string.sdk_network_fail);
            }
        }
    }

    /**
     * Made once per share call. It keeps the shared video so a successful share can be counted and
     * recorded against it.
     */
    class ShareResultListener implements WinShareResultListener {

        private VideoDetailPojo mInfo;

        public ShareResultListener(VideoDetailPojo info) {
            this.mInfo = info;
        }

        @Override
        public void onResults(final String platform, final ShareResultListenerType type) {
            new ForeTask() {

                @Override
                public void onFore() {

                    // Failed, success and WeChat-missing results are told apart here. Any other
                    // result type falls back to the share-failed toast.
                    if (ShareResultListenerType.SHARE_FAILED.equals(type)) {
                        WinToast.show(WinBase.getApplicationContext(),
                                R.string.doc_share_failed);
                    } else if (ShareResultListenerType.SHARE_SUCCESS.equals(type)) {
                        // A null platform, "Email" or "ShortMessage" ends the success branch with
                        // no toast, no stats event and no share record.
                        if (null != platform
                                && !"Email".equals(platform)
                                && !"ShortMessage".equals(platform)) {
                            WinToast.show(WinBase.getApplicationContext(),
                                    R.string.doc_share_completed);
                            // Platform name mapping: "QQ" gives "1", "Wechat" gives "2",
                            // "WechatMoments" gives "3". Any other name keeps the empty string but
                            // is still recorded.
                            String shareType = "";
                            if (platform.equals("QQ")) {
                                shareType = "1";
                            } else if (platform.equals("Wechat")) {
                                shareType = "2";
                            } else if (platform.equals("WechatMoments")) {
                                shareType = "3";
                            }
                            // The stats description fills the TV_VIDEO_SHARE format string with
                            // the video id and then the platform name.
                            String discStr = String.format(WinBase
                                    .getApplicationContext().getString(
                                            R.string.TV_VIDEO_SHARE), mInfo.getId(), platform);
                            WinStatHelper
                                    .getInstance().addClickEvent(WinBase
                                            .getApplicationContext(),
                                            EventConstants.TV_VIDEO_SHARE,
                                            discStr);
                            // The server record is sent after the stats event. Its result goes to
                            // an OperateCallback of type TYPE_SHARE.
                            shareVideo(mInfo, shareType);
                        }
                    } else if (ShareResultListenerType.WECHAT_UNINSTALL.equals(type)) {
                        WinToast.show(WinBase.getApplicationContext(),
                                R.string.doc_wechat_client_is_not_installed_correctly);
                    } else {
                        WinToast.show(WinBase.getApplicationContext(),
                                R.string.doc_share_failed);
                    }
                }
            }.start();
        }
    }

    /**
     * Shared handler for collect, follow, like, reply and share records. The type chosen at
     * construction decides which listener method gets a success.
     */
    private class OperateCallback implements IProtocolCallback<String> {

        /**
         * Starts as the state the caller passed and is inverted once when the request succeeds.
         */
        private boolean mIsOperate = false;

        /**
         * Holds one of the Constant.TYPE_ codes given by the caller. Both constructors overwrite
         * the initial 0.
         */
        private int mType = 0;

        public OperateCallback(int type) {
            mType = type;
        }

        public OperateCallback(boolean isOpera, int type) {
            mIsOperate = isOpera;
            mType = type;
        }

        @Override
        public void onSuccessful(final ResponseData<String> data) {
            new ForeTask() {

                @Override
                public void onFore() {
                    // Worked values: toLike(info, false) builds the callback with false. Success
                    // flips it to true and then calls toLikeStatus(true). The flip runs even when
                    // the listener is gone.
                    if (mIsOperate) {
                        mIsOperate = false;
                    } else {
                        mIsOperate = true;
                    }
                    // Type codes match the callers. TYPE_SHARE has no case here, so a recorded
                    // share reports nothing to the listener on success.
                    if (mListener == null) {
                        return;
                    }
                    switch (mType) {
                        case Constant.TYPE_COLLECT:
                            mListener.toCollectStatus(mIsOperate);
                            break;
                        case Constant.TYPE_FOLLOW:
                            mListener.toFollowStatus(mIsOperate);
                            break;
                        case Constant.TYPE_LIKE:
                            mListener.toLikeStatus(mIsOperate);
                            break;
                        case Constant.TYPE_REPLY_COMMENT:
                            // The response's string payload is taken as the id of the new reply.
                            String commentId = data.getData();
                            mListener.commitReplySuccess(commentId);
                            break;
                    }
                }
            }.start();
        }

        @Override
        public void onFailure(final ResponseData data) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // The listener tells operations apart by this code, the same one the request
                    // passed in. The bonus and coupon callbacks above use TYPE_BONUS for
                    // failures, and comment submission uses TYPE_COMMIT.
                    if (mListener != null) {
                        mListener.onFailure(mType);
                    }
                    WinToast.show(WinBase.getApplicationContext(), data.getSubMessage());
                }
            }.start();
        }
    }

    /**
     * Handles the cart response. The type and message arguments are not read.
     */
    private class AddShoppingCardCallback implements IOnResultCallback {

        @Override
        public void onProtocolResult(int type, final Response response, final String message) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // An mError of 0 counts as success. Any other value shows a toast built from
                    // ErrorInfoConstants, and the listener is not called.
                    if (response.mError == 0) {
                        try {
                            String content = response.mContent;
                            JSONObject json = new JSONObject(content);
                            // Worked values: "prodcatnum" of "5" stores 5. A missing key throws
                            // JSONException and "abc" throws NumberFormatException. Both are
                            // logged, the count update is skipped, and success is still reported
                            // below.
                            int prodcounts = Integer.parseInt(json.getString("prodcatnum"));
                            // 更新购物车数量字段
                            TempData.put("SHOPPING_CART_COUNT", prodcounts);
                            LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(
                                            new Intent("SHOPPING_CART_COUNT"));
                            MallLocalizeUtil.setShopCartCount(prodcounts);
                        } catch (JSONException | NumberFormatException e) {
                            WinLog.e(e);
                        }
                        // Runs whether or not the count could be parsed, because the server
                        // already reported success.
                        if (mListener != null) {
                            mListener.addShoppingCardSuccess();
                        }
                        WinToast.show(
                                WinBase.getApplicationContext(),
                                R.string.qcloud_addshoppingcard_succ);
                    } else {
                        WinToast.show(WinBase.getApplicationContext(),
                                ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    }

    /**
     * Keeps the dealer id from bindDealerInfo, because the success path reports it without reading
     * the response body.
     */
    private class BindDealerCallback implements IOnResultCallback {

        private String mDealerId;

        public BindDealerCallback(String dealerId) {
            mDealerId = dealerId;
        }

        @Override
        public void onProtocolResult(int protocoltype, final Response response,
                final String protocol) {
            new ForeTask() {
                @Override
                public void onFore() {
                    // Success is mError 0. Any other code only shows ErrorInfoConstants' message,
                    // and the listener hears nothing.
                    if (response.mError == 0) {
                        if (mListener != null) {
                            mListener.bindDealerSuccess(mDealerId);
                        }
                    } else {
                        WinToast.show(WinBase.getApplicationContext(),
                                ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    }
}

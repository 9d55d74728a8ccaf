/*
 * Runs a video replay screen. It reads a video id from the launching intent, asks
 * VodPlayerPresenter for the video details, fills the title, counters, author row and product
 * panels, and then starts the embedded player fragment. Progress events in onPlayEvent drive the
 * barrage overlay, the reward and coupon icons and an on-screen timer, using the fetched details
 * and comment list. Like, collect, follow, reward, comment and reply clicks disable their controls
 * and call the presenter. The matching status, success or onFailure callbacks then re-enable the
 * controls and update the counters. A shopping cart add may first bind a dealer or open a dealer
 * picker, and that result returns in onActivityResult.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.common.WinResFragmentActivity1;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.component.protocol.huitv.model.VideoProductPojo;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.activity.presenter.VodPlayerPresenter;
import net.zenvotro.qcloudsdk.intface.IVideoPlayListener;
import net.zenvotro.qcloudsdk.intface.IVideoPlayerImpl;
import net.zenvotro.qcloudsdk.intface.IVodBuyListener;
import net.zenvotro.qcloudsdk.utils.Constant;
import net.zenvotro.qcloudsdk.utils.EventConstants;
import net.zenvotro.winbase.utils.UtilsKeyboardPatch;
import net.zenvotro.qcloudsdk.view.BarrageNewView;
import net.zenvotro.qcloudsdk.view.CommentaryItemView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.p.CouponsDetailPojo;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.windialog.WinNetWorkChangeDialog;

/*
 * 回放界面Fragment
 */
public class QVodNewPlayerWithBarrageFragment extends WinResBaseFragment implements View.OnClickListener,
        IVideoPlayListener,IVideoPlayerImpl,CommentaryItemView.IReplyClickListener,IVodBuyListener{

    private RelativeLayout mActivityRootView;     //播放窗口根布局View
    /**
     * -1 means no progress has been seen yet, or playback ended or was reset (events -2301 and
     * 2006). onPlayEvent rebuilds the barrage batch only when a progress value differs from this
     * one. A new comment takes it as its display time.
     */
    private int mCurrentVideoPlayTime = -1;     //当前播放时间
    /**
     * Created in initView and placed into fl_video_root. setViewData gives it the details and this
     * class as play listener before it calls playVideo.
     */
    private QCloudNewLivePlayerWithBarrageFragment mLiveFragment;     //播放器Fragment
    /**
     * mProductFragment fills ll_prod and mProductVideoFragment fills ll_prod_video. When the video
     * has a product, both get the same product and this class as buy listener.
     */
    private QVodProductItemFragment mProductFragment, mProductVideoFragment;      //产品Fragment
    private TextView mVideoDescTv;     //视频标题TV
    private TextView mVideoPlayTotalNumTv;     //视频播放总次数TV
    private TextView mAddOneTv; //点赞加1提示
    private ImageButton mVideoShareBtn;     //分享按钮
    private ImageButton mVideoLikeBtn;     //点赞按钮
    private TextView mVideoLikeNumTv;     //点赞数TV
    private ImageButton mVideoCollectBtn;     //收藏按钮
    private TextView mVideoCollectTv;     //收藏数TV
    private ImageButton mVideoBarrageSwBtn;     //弹幕开关按钮
    private EditText mVideoBarrageEt;     //发弹幕的编辑框
    private Button mSendBarrageBtn;     //发弹幕按钮
    private LinearLayout mBarrageControllerLl; //弹幕布局框
    /**
     * A view looked up by id, not a fragment. The switch button only changes its visibility, and
     * it still receives comment batches while hidden.
     */
    private BarrageNewView mBarrageViewFragment;     //弹幕窗口Fragment
    private LinearLayout mUserLL;//头像和关注布局框
    private ImageView mAvatarImg;//头像图片框
    private TextView mUserNameTV;//视频所属人昵称名字TV
    private Button mFollowBtn;//关注按钮
    private ImageView mRewardImg;//赞赏图片
    private ImageView mCouponImg;//优惠券
    private TextView mCommentCountTV;//评论TV
    private LinearLayout mCommentMore;//评论更多框
    private FragmentManager mFragmentManager;//Fragment管管理类
    private VodPlayerPresenter mPresenter;//Presenter类
    /**
     * Decides in onClick whether send posts a reply (commitReplyComment) or a new comment.
     * replyClick and the layout listener set it; sending or closing the keyboard with an empty box
     * clears it.
     */
    private boolean mIsReplyComments = false;//是否是回复评论
    /**
     * Copied from the comment being replied to, so the reply barrage is stamped with that
     * comment's display time and not the current progress.
     */
    private String mCurrentReplyTime;//当前回复评论时间
    /**
     * Held from the send click until commitSuccess or commitReplySuccess, which build the barrage
     * item from it and then empty it.
     */
    private String mComment;//弹幕内容
    /**
     * Snapshot of mCurrentVideoPlayTime taken at send. Sending at progress 42 stores "42", and
     * commitSuccess writes it as the new comment's display time. Sending before any progress
     * stores "-1".
     */
    private String mCommentDisplayTime;//弹幕发送时的播放时间
    /**
     * replyClick fills it with the reply hint plus a nickname. The layout listener applies it once
     * the keyboard is up and then empties it, so each value is used once.
     */
    private String mHintText = "";//编辑框提示内容
    private ImageManager mImageManager;
    private AnimationDrawable mRewardAnim;//赞赏动画类
    private AnimationDrawable mCouponAnim;
    private Animation mAddOneAnim;//加1动画
    /**
     * The full list from getCommentListSuccess. commitSuccess adds to it and the comment screen
     * result replaces it; onPlayEvent filters it by display time.
     */
    private List<CommentPojo> mCommentList;//评论列表
    /**
     * Reused buffer that holds only the comments whose display time equals the current progress.
     * It is refilled at each new progress value.
     */
    private List<CommentPojo> mCurrentProgressList;//当前时刻弹幕列表
    /**
     * Both ids come from the comment tapped in replyClick and are sent with the reply.
     */
    private String mVideoId;//视频ID
    private String mCommentId;//评论ID
    private FrameLayout mProdVideoFrame;//产品关联视频Frame
    private FrameLayout mProdFrame;//产品Frame
    private View mSpaceView;//间隔空格View
    private TextView mTimerTV;//计时器
    /**
     * Holds the tab_one and tab_three flags written after a follow or collect. finish reads them
     * to decide whether to report RESULT_OK.
     */
    private UtilsSharedPreferences mSharedPreferences; //本地数据轻量级存储
    /**
     * The coupon whose window contains the current progress. onPlayEvent sets it, grabCoupon
     * clears it when nothing matches, and a tap on the coupon icon uses it.
     */
    private CouponsDetailPojo mCouponseDetail;//优惠券详细信息
    private VideoDetailPojo mVideoDetailInfo;//视频详细信息
    /**
     * These two flags pick the branch in showRewardRed.
     */
    private static final int REWARD_FLAG = 1;
    private static final int COUPONS_FLAG = 2;
    private UtilsKeyboardPatch mUtilsKeyboardPatch;
    /**
     * Seeded from the first fetched comment's video comment count. Each successful comment or
     * reply adds one, and the comment screen's result adds its count.
     */
    private int mCommentCount = 0;//评论总数
    /**
     * Set after a successful cart add and synced with the comment screen. While it is true,
     * addShoppingCartClick only shows a toast.
     */
    private boolean mIsAddShoppingCart = false;//是否添加购物车
    /**
     * Request code for the comment list screen; the dealer picker uses SET_DEFAULT_DEALER.
     */
    private static final int RESULT_COMMENT = 1001;


    /**
     * Returns the activity class that hosts this fragment.
     */
    public static Class<?> getActivityClass() {
        return WinResFragmentActivity1.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initData, because initView inside it looks up every view
        // by id.
        this.setContentView(R.layout.qcloud_act_new_player_barrage);
        // A child manager, so the player and product fragments nest inside this fragment.
        mFragmentManager = getChildFragmentManager();
        mPresenter = new VodPlayerPresenter(this);
        mImageManager = ImageManager.getInstance();
        // Uses the same file name from which finish later reads the tab flags.
        mSharedPreferences = new UtilsSharedPreferences(mActivity, "tab_sp_share");
        // The extras carry the video id. Without extras, initData binds the views but requests
        // nothing.
        Bundle bundle = getIntent().getExtras();
        initData(bundle);
        // Registered before any request. onDestroy calls mPresenter.onDestroy and then drops the
        // presenter.
        mPresenter.registerReceiver();
        /**
         * 透明状态栏
         */
        if (Build.VERSION.SDK_INT >= 19) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The patch works on the first child of the activity's content frame, which getRootView
        // returns. onDestroy disables it.
        mUtilsKeyboardPatch = new UtilsKeyboardPatch(mActivity, getRootView(mActivity));
        mUtilsKeyboardPatch.enable();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Takes the first child of android.R.id.content, which is the root of the activity's own
     * layout. It assumes the content frame already has a child.
     */
    private View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public boolean onActivityBackPressed() {
        // Back is always handed to the player's back handling and reported as consumed by
        // returning true.
        mLiveFragment.onClickBackBtn();
        return true;
    }


    /**
     * 当前屏幕方向改变时
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the comment bar and shows the product strip over the video, but only for
        // a video with a product. Portrait restores the bar and hides that strip. The ll_prod
        // panel is not touched here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBarrageControllerLl.setVisibility(View.GONE);
            if (mVideoDetailInfo != null && mVideoDetailInfo.getProdStatus() == Constant.HAVE_PRODUCT) {
                mProdVideoFrame.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBarrageControllerLl.setVisibility(View.VISIBLE);
            if (mProdVideoFrame.getVisibility() == View.VISIBLE) {
                mProdVideoFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A single dispatcher for every control registered in initListener. Most branches log a
        // click event and then call the presenter.
        int id = v.getId();
        if ((id == R.id.btn_video_like || id == R.id.tv_video_like_num) && mVideoDetailInfo != null) {
            String discVideoLove = String.format(getString(R.string.TV_VIDEO_LOVE_CLICK), mVideoDetailInfo.getId());
            addClickEvent(mActivity, EventConstants.TV_VIDEO_LOVE_CLICK, discVideoLove);

            // Only an unliked video sends a request, so this screen never removes a like. Both
            // controls stay disabled until toLikeStatus or onFailure(TYPE_LIKE).
            if (!mVideoLikeBtn.isSelected()) {
                mPresenter.toLike(mVideoDetailInfo, mVideoLikeBtn.isSelected());
                mVideoLikeBtn.setEnabled(false);
                mVideoLikeNumTv.setEnabled(false);
            }
        } else if (id == R.id.btn_barrage_switch) {
            // Toggling only hides the barrage view. onPlayEvent keeps feeding it batches either
            // way.
            if (mBarrageViewFragment.getVisibility() == View.VISIBLE) {
                mBarrageViewFragment.setVisibility(View.GONE);
                mVideoBarrageSwBtn.setImageResource(R.drawable.qcloud_btn_barrage_switch_close);
            } else {
                mBarrageViewFragment.setVisibility(View.VISIBLE);
                mVideoBarrageSwBtn.setImageResource(R.drawable.qcloud_btn_barrage_switch_open);
            }
        } else if (id == R.id.btn_send_commentary) {
            // Reply mode comes from replyClick or the layout listener. Empty or whitespace-only
            // text sends nothing and leaves the mode set.
            if (mIsReplyComments) { //评论某人
                mComment = mVideoBarrageEt.getText().toString().trim();
                if (!TextUtils.isEmpty(mComment)) {
                    mSendBarrageBtn.setEnabled(false);
                    // mCurrentReplyTime gives the reply the parent comment's display time.
                    mPresenter.commitReplyComment(mVideoId, mCommentId, mComment, mCurrentReplyTime);
                    UtilsInputMethod.hideKeyBoard(mVideoBarrageEt);
                    mIsReplyComments = false;
                }
            } else {
                // A new comment needs the loaded details. Before getVideoInfoView runs, a click
                // does nothing, not even the analytics event.
                if(mVideoDetailInfo != null){
                   String discShare =  String.format(getString(R.string.TV_VIDEO_COMMENT_CLICK), mVideoDetailInfo.getId());
                    addClickEvent(mActivity, EventConstants.TV_VIDEO_COMMENT_CLICK, discShare);

                    mComment = mVideoBarrageEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mComment)) {
                        mSendBarrageBtn.setEnabled(false);
                        // Stamps the comment with the current progress value, which is "-1" before
                        // the first progress event.
                        mCommentDisplayTime = String.valueOf(mCurrentVideoPlayTime);
                        mPresenter.commitComment(mVideoDetailInfo, mComment, mCommentDisplayTime);
                        UtilsInputMethod.hideKeyBoard(mVideoBarrageEt);
                        mIsReplyComments = false;
                    }
                }
            }
        } else if (id == R.id.btn_video_share) {
            // Sharing is left entirely to the presenter, which receives the current details.
            mPresenter.share(mActivity, mVideoDetailInfo);
        } else if (id == R.id.et_commentary) {// 隐藏播放器相关视图
            if(mLiveFragment != null) {
                mLiveFragment.setViewGone();
            }
        } else if (id == R.id.btn_video_collect || id == R.id.tv_collect_num) {
            // The logged event follows the state before the click: unselected logs a collect and
            // selected logs a cancel.
            if (!mVideoCollectBtn.isSelected()) {
                String discVideoCollect = String.format(getString(R.string.TV_VIDEO_COLLECT_CLICK), mVideoDetailInfo.getId());
                addClickEvent(mActivity, EventConstants.TV_VIDEO_COLLECT_CLICK, discVideoCollect);
            } else {
                String discVideoCollectCancel = String.format(getString(R.string.TV_VIDEO_COLLECT_CANCEL_CLICK), mVideoDetailInfo.getId());
                addClickEvent(mActivity, EventConstants.TV_VIDEO_COLLECT_CANCEL_CLICK, discVideoCollectCancel);
            }

            // The current selected state is passed, and the counter is changed only in
            // toCollectStatus. Controls stay disabled until it or onFailure(TYPE_COLLECT) runs.
            mPresenter.toCollect(mVideoDetailInfo, mVideoCollectBtn.isSelected());
            mVideoCollectBtn.setEnabled(false);
            mVideoCollectTv.setEnabled(false);
        } else if (id == R.id.img_avatar) { //头像点击跳转
            if (mVideoDetailInfo != null) {
                // Opens the author's page only when the author code is present and differs from
                // the signed-in storeid, so tapping one's own avatar does nothing.
                if (!TextUtils.isEmpty(mVideoDetailInfo.getAuthorCode()) && !TextUtils.equals(mVideoDetailInfo.getAuthorCode(), mUserInfo.getString("storeid"))) {
                    WinQCloudHelper.openTvMainOtherActivity(mActivity, mVideoDetailInfo.getAuthorCode());
                }
            }
        } else if (id == R.id.btn_follow) {
            if (!mFollowBtn.isSelected()) {
                String discFollowAttention = getString(R.string.TV_VIDE0_ATTENTION_CLICK);
                addClickEvent(mActivity, EventConstants.TV_VIDE0_ATTENTION_CLICK, discFollowAttention);
            } else {
                String discFollowAttentionCancel = getString(R.string.TV_VIDE0_ATTENTION_CANCEL_CLICK);
                addClickEvent(mActivity, EventConstants.TV_VIDE0_ATTENTION_CANCEL_CLICK, discFollowAttentionCancel);
            }
            // Stays disabled until toFollowStatus or onFailure(TYPE_FOLLOW).
            mFollowBtn.setEnabled(false);
            // setEnabled does not change selection, so the state passed here is still the one from
            // before the click.
            mPresenter.toFollow(mVideoDetailInfo, mFollowBtn.isSelected());
        } else if (id == R.id.img_reward) {
            String discVideoRewardPac = String.format(getString(R.string.TV_VIDEO_RED_PACKET_CLICK), mVideoDetailInfo.getId());
            addClickEvent(mActivity, EventConstants.TV_VIDEO_RED_PACKET_CLICK, discVideoRewardPac);
            // Re-enabled only by onFailure(TYPE_BONUS); getBonusSuccess hides the icon instead.
            mRewardImg.setEnabled(false);
            mPresenter.getBonus(mVideoDetailInfo);
        } else if (id == R.id.coupuseIV) { //优惠券领取
           // If no coupon window matched at the last progress event, the tap only hides the icon.
           if(mCouponseDetail != null){
               String discVideoCoupons = String.format(getString(R.string.TV_VIDEO_COUPON_CLICK), mVideoDetailInfo.getId());
               addClickEvent(mActivity, EventConstants.TV_VIDEO_COUPON_CLICK, discVideoCoupons);
              mPresenter.getCoupons(mVideoDetailInfo, mCouponseDetail);
           }else {
              mCouponImg.setVisibility(View.GONE);
           }
        } else if (id == R.id.ll_comment) { //更多评论
            // Hands the comments, details and cart flag to the comment screen. mCommentList is
            // only ever assigned an ArrayList in this class, so the cast holds, and a null list
            // goes through as null.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("comment_list",(ArrayList<? extends Parcelable>) mCommentList);
            bundle.putParcelable("video_detail",mVideoDetailInfo);
            bundle.putBoolean("added",mIsAddShoppingCart);
            Intent intent = new Intent(mActivity,QVodCommentFragment.class);
            intent.putExtras(bundle);
            // RESULT_COMMENT brings back the added count, the cart flag and the updated list in
            // onActivityResult.
            NaviEngine.doJumpForwardWithResult(mActivity,intent,RESULT_COMMENT);
        }
    }

    private void initData(Bundle bundle) {
        // Views are bound first so later callbacks find them. The page-view event is logged even
        // for an empty id, and an empty id then closes the screen instead of requesting details.
        initView();
        if (bundle != null) {
            String videoId = bundle.getString(WinCRMConstant.PLAYER_VIDEO_ID);
            String videoPlayUrl = String.format(getString(R.string.TV_VIDEO_PLAY_PAGE), videoId);
            addClickEvent(mActivity, EventConstants.TV_VIDEO_PLAY_PAGE, videoPlayUrl);
            if (!TextUtils.isEmpty(videoId)) {
                mPresenter.getVideoInfo(videoId);
            } else {
                finish();
            }
        }
    }

    private void initView() {
        mActivityRootView = (RelativeLayout) findViewById(R.id.root_view);
        mVideoDescTv = (TextView) findViewById(R.id.tv_video_name);
        mVideoPlayTotalNumTv = (TextView) findViewById(R.id.tv_video_play_total_num);
        mAddOneAnim = AnimationUtils.loadAnimation(mActivity, R.anim.qcloud_add_score_anim);
        mAddOneTv = (TextView) findViewById(R.id.tv_add_one);
        mVideoShareBtn = (ImageButton) findViewById(R.id.btn_video_share);
        mVideoLikeBtn = (ImageButton) findViewById(R.id.btn_video_like);
        mVideoLikeNumTv = (TextView) findViewById(R.id.tv_video_like_num);
        mVideoCollectBtn = (ImageButton) findViewById(R.id.btn_video_collect);
        mVideoCollectTv = (TextView) findViewById(R.id.tv_collect_num);
        mVideoBarrageSwBtn = (ImageButton) findViewById(R.id.btn_barrage_switch);
        mVideoBarrageEt = (EditText) findViewById(R.id.et_commentary);
        mSendBarrageBtn = (Button) findViewById(R.id.btn_send_commentary);
        mBarrageControllerLl = (LinearLayout) findViewById(R.id.ll_barrage_controller);
        mUserLL = (LinearLayout) findViewById(R.id.ll_user);
        mAvatarImg = (ImageView) findViewById(R.id.img_avatar);
        mUserNameTV = (TextView) findViewById(R.id.tv_username);
        mFollowBtn = (Button) findViewById(R.id.btn_follow);
        mRewardImg = (ImageView) findViewById(R.id.img_reward);
        mCouponImg = (ImageView)findViewById(R.id.coupuseIV);
        mCommentMore = (LinearLayout) findViewById(R.id.ll_comment);
        mCommentCountTV = (TextView)findViewById(R.id.tv_comment_count);
        mProdVideoFrame = (FrameLayout) findViewById(R.id.ll_prod_video);
        mProdFrame = (FrameLayout) findViewById(R.id.ll_prod);
        mSpaceView = findViewById(R.id.divider_grey1);
        mTimerTV = (TextView)findViewById(R.id.tv_timer);
        mBarrageViewFragment = (BarrageNewView) findViewById(R.id.fl_barrageview_container);
        mLiveFragment = new QCloudNewLivePlayerWithBarrageFragment();
        mProductFragment = QVodProductItemFragment.newInstance(2, null);
        mProductVideoFragment = QVodProductItemFragment.newInstance(1, null);
        // All three fragments go in one transaction. commit is asynchronous, so their views exist
        // only after the transaction runs.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.ll_prod, mProductFragment);
        transaction.replace(R.id.ll_prod_video,mProductVideoFragment);
        transaction.replace(R.id.fl_video_root, mLiveFragment);
        transaction.commit();

        initListener();
    }

    /**
     初始化弹幕控件
     */
    private void initBarrageView(){
        // Four rows, with each item shown for 12000 ms. The video length is set only when the
        // details carry a duration string, which is parsed with Long.parseLong.
        mBarrageViewFragment.setRows(4); //设置全局的行数
        mBarrageViewFragment.setItemTvDuration(12 * 1000);
        if(!TextUtils.isEmpty(mVideoDetailInfo.getVideoDuration())){
            mBarrageViewFragment.setVideoLens(Long.parseLong(mVideoDetailInfo.getVideoDuration()));
        }
    }

    //设置监听事件
    private void initListener() {
        // Every control handled in onClick is registered here, along with the user row.
        mVideoLikeBtn.setOnClickListener(this);
        mVideoLikeNumTv.setOnClickListener(this);
        mVideoBarrageSwBtn.setOnClickListener(this);
        mSendBarrageBtn.setOnClickListener(this);
        mVideoShareBtn.setOnClickListener(this);
        mVideoBarrageEt.setOnClickListener(this);
        mVideoCollectBtn.setOnClickListener(this);
        mVideoCollectTv.setOnClickListener(this);
        mFollowBtn.setOnClickListener(this);
        mUserLL.setOnClickListener(this);
        mRewardImg.setOnClickListener(this);
        mCouponImg.setOnClickListener(this);
        mAvatarImg.setOnClickListener(this);
        mCommentMore.setOnClickListener(this);
        /**
         * 根据软键盘是否弹出切换输入框提示
         */
        mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Keyboard detection relies on the visible frame shrinking when the soft keyboard
                // opens. With a root height of 1920 and a visible frame from 0 to 1100, the
                // difference is 820, which reads as the keyboard being shown.
                Rect r = new Rect();
                mActivityRootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = mActivityRootView.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                String commentary = mVideoBarrageEt.getText().toString().trim();
                // Keyboard hidden with an empty box restores the default hint and leaves reply
                // mode. Keyboard shown with a pending reply hint applies it once and enters reply
                // mode. A difference of exactly 100 matches neither branch.
                if(TextUtils.isEmpty(commentary) && heightDifference < 100){
                    mVideoBarrageEt.setHint(getString(R.string.qcloud_video_hint_text));
                    mIsReplyComments = false;
                }else if(!TextUtils.isEmpty(mHintText) && heightDifference > 100){
                    mVideoBarrageEt.setHint(mHintText);
                    mIsReplyComments = true;
                    mHintText = "";
                }
            }
        });

    }

    /**
    设置播放窗口数据
     */
    private void setViewData() {
        // Runs once the details arrive. The count shown here is whatever mCommentCount holds at
        // that moment, because the list is requested from onStartPlayVideo.
        mCommentCountTV.setText(String.format(getString(R.string.qcloud_comment_count),""+mCommentCount));
        // The player needs the details and this listener before playVideo at the end of this
        // method.
        mLiveFragment.setVideoDetail(mVideoDetailInfo);
        mLiveFragment.setPlayListener(this);
        mVideoDescTv.setText(mVideoDetailInfo.getVideoName());
        String formatStr = getString(R.string.qcloud_video_play_num_format);
        String str = String.format(formatStr, mVideoDetailInfo.getPlayCount());
        mVideoPlayTotalNumTv.setText(str);
        // toCollectStatus parses this text back with Integer.parseInt, so the label itself is the
        // number that gets adjusted.
        mVideoCollectTv.setText(mVideoDetailInfo.getVideoCollectionNum());

        //是否收藏0未收藏1收藏2发布者
        if (mVideoDetailInfo.getVideoIsCollection().equals("1")) {
            mVideoCollectBtn.setSelected(true);
        } else if(mVideoDetailInfo.getVideoIsCollection().equals("2")){
            mVideoCollectBtn.setVisibility(View.GONE);
            mVideoCollectTv.setVisibility(View.GONE);
        } else {
            mVideoCollectBtn.setSelected(false);
        }

        // toLikeStatus parses this text the same way to adjust the like count.
        mVideoLikeNumTv.setText(mVideoDetailInfo.getVideoLikeNum());
        //是否点赞0未点赞1点赞
        if (mVideoDetailInfo.getVideoIsLike().equals("1")) {
            mVideoLikeBtn.setSelected(true);
        } else {
            mVideoLikeBtn.setSelected(false);
        }

        if (!TextUtils.isEmpty(mVideoDetailInfo.getAuthorHeadImg())) {
            // The placeholder avatar from getOptions shows while loading, on failure and for empty
            // URIs.
            mImageManager.displayImage(mVideoDetailInfo.getAuthorHeadImg(), mAvatarImg, getOptions(), 360);
        }
        mUserNameTV.setText(mVideoDetailInfo.getAuthorNickName());
        //关注状态0未关注1关注2发布者
        if(mVideoDetailInfo.getAuthorIsFollow().equals("1")){
            mFollowBtn.setSelected(true);
            mFollowBtn.setText(R.string.qcloud_followed);
            mFollowBtn.setTextColor(getResources().getColor(R.color.C15));
        }else if(mVideoDetailInfo.getAuthorIsFollow().equals("2")){
            mFollowBtn.setVisibility(View.INVISIBLE);
            mFollowBtn.setSelected(true);
            mFollowBtn.setText(R.string.qcloud_follow);// 保留本来的关注状态,才能根据关注和取消造成变量变化
            mFollowBtn.setTextColor(getResources().getColor(R.color.C16));
            mFollowBtn.setClickable(false);
            mFollowBtn.setEnabled(false);
        } else{
            mFollowBtn.setSelected(false);
            mFollowBtn.setText(R.string.qcloud_follow);
            mFollowBtn.setTextColor(getResources().getColor(R.color.C16));
        }

        //主播是否已取消
        if(mVideoDetailInfo.getMyCancel().equals("0")){
            // A MyCancel value of "0" disables follow whichever branch ran above.
            mFollowBtn.setEnabled(false);
        }

        // Needs mVideoDetailInfo, which getVideoInfoView sets before calling this method.
        initBarrageView();

        // mProdVideoFrame stays hidden here; onConfigurationChanged shows it only in landscape.
        if (mVideoDetailInfo != null && mVideoDetailInfo.getProdStatus() == Constant.HAVE_PRODUCT) {//1-关联产品
            mSpaceView.setVisibility(View.VISIBLE);
            mProdFrame.setVisibility(View.VISIBLE);
            mProductFragment.setProductPojo(mVideoDetailInfo.getVideoProduct());
            mProductVideoFragment.setProductPojo(mVideoDetailInfo.getVideoProduct());
            mProductFragment.setBuyListener(this);
            mProductVideoFragment.setBuyListener(this);
        }
        mLiveFragment.playVideo();
    }

    /**
    显示赞赏活动
     */
    private void showRewardRed(ImageView imgView, final int flag){
        // REWARD_FLAG shows the reward icon and starts its frame animation only when VideoIsReward
        // is "1". Otherwise the icon is INVISIBLE and keeps its space. Both branches require the
        // ImageView's drawable to be an AnimationDrawable.
        if(flag == REWARD_FLAG) {
            if (mVideoDetailInfo.getVideoIsReward().equals("1")) {
                imgView.setVisibility(View.VISIBLE);
                mRewardAnim = (AnimationDrawable) imgView.getDrawable();
                mRewardAnim.start();
            }else {
                imgView.setVisibility(View.INVISIBLE);
            }
        }else if(flag == COUPONS_FLAG){
            // While mCouponAnim is set, repeated progress events inside one coupon window do not
            // restart the animation. onPlayEvent clears it when the window ends and the icon is
            // still visible.
            if(mCouponAnim != null){
                return;
            }

            mCouponImg.setVisibility(View.VISIBLE);
            mCouponAnim = (AnimationDrawable) imgView.getDrawable();
            mCouponAnim.start();
        }

    }

    //图片设置
    private ImageOptions getOptions() {
        // Builds fresh options on each call. The user placeholder covers loading, empty and failed
        // images. Caching is in memory and on disk, scaling is exact stretch, and RGB_565 uses 2
        // bytes per pixel against 4 for ARGB_8888.
        ImageOptions options = new ImageOptions.Builder()
                .showImageOnLoading(R.drawable.qcloud_video_icon_user)
                .showImageForEmptyUri(R.drawable.qcloud_video_icon_user)
                .showImageOnFail(R.drawable.qcloud_video_icon_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * 加载视频成功，执行0进度
     */
    @Override
    public void onStartPlayVideo() {
        // Each start reloads the comment list and clears any barrage items still on screen.
        mPresenter.getCommentList(mVideoDetailInfo);
        if(mBarrageViewFragment != null){
            mBarrageViewFragment.removeAllViews();
        }
    }

    /**
     * 视频播放事件回调
     * @param event 播放事件
     * @param param 播放内容
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // 2005 carries the progress in EVT_PLAY_PROGRESS. -2301 marks the barrage ended, 2004
        // clears that mark, and 2006 resets progress and the timer and resumes the barrage.
        switch (event) {
            case 2005: //正在播放
                int progress = param.getInt("EVT_PLAY_PROGRESS"); //当前播放到的时间点
                // The reward icon is checked only when progress is exactly 3, so a jump past 3
                // skips it.
                if(progress == 3){
                  showRewardRed(mRewardImg,REWARD_FLAG);
                }

                //显示抢的优惠券
                CouponsDetailPojo detail = grabCoupon(progress);
                if(detail != null){
                  mCouponseDetail = detail;
                  showRewardRed(mCouponImg,COUPONS_FLAG);
                }else{
                    // Leaving every coupon window hides the icon and clears mCouponAnim, so the
                    // next window's showRewardRed can start the animation again.
                    if(mCouponImg.getVisibility() == View.VISIBLE){
                        mCouponImg.setVisibility(View.GONE);
                        mCouponAnim = null;
                    }
                }

                // The timer counts from 1 over an inclusive range. With start 10 and end 15,
                // progress 10 shows 1 and progress 15 shows 6, and any other value hides it.
                // Without both bounds the timer is left as it is.
                if(!TextUtils.isEmpty(mVideoDetailInfo.getTimerStart()) && !TextUtils.isEmpty(mVideoDetailInfo.getTimerEnd())){
                  int startTime = Integer.parseInt(mVideoDetailInfo.getTimerStart());
                  int endTime = Integer.parseInt(mVideoDetailInfo.getTimerEnd());
                  if(progress >= startTime && progress <= endTime){
                      int timerTime = progress - startTime + 1;
                      if(mTimerTV.getVisibility() == View.GONE) {
                          mTimerTV.setVisibility(View.VISIBLE);
                      }
                      mTimerTV.setText(String.valueOf(timerTime));
                  }else{
                      mTimerTV.setVisibility(View.GONE);
                  }
                }

                // The batch is rebuilt only when progress changes, so repeated events for one
                // value do not re-add comments. Comments at display times 5, 5 and 8 give a batch
                // of two at progress 5 and an empty batch at 6.
                if (mCurrentVideoPlayTime != progress) {
                    mCurrentVideoPlayTime = progress;
                    if(mCommentList != null) {
                        if (mCurrentProgressList == null) {
                            mCurrentProgressList = new ArrayList<>();
                        }

                        if(mCurrentProgressList.size()>0){
                            mCurrentProgressList.clear();
                        }

                        for (int i = 0; i < mCommentList.size(); i++) {
                            CommentPojo pojo = mCommentList.get(i);
                            // Display times are parsed with Integer.parseInt and compared for
                            // exact equality.
                            if (mCurrentVideoPlayTime == Integer.parseInt(pojo.getDisplayTime())) {
                                mCurrentProgressList.add(pojo);
                            }
                        }
                    }

                    if (mCurrentProgressList != null) {
                       mBarrageViewFragment.lsetBarrageDataList(mCurrentProgressList);
                    }
                }
                break;
            case -2301:  //视频播放结束
                // Resetting to -1 makes the next progress value always differ, so a replay
                // rebuilds batches from the start.
                mCurrentVideoPlayTime = -1;
                mTimerTV.setVisibility(View.GONE);
                mBarrageViewFragment.setIsVideoEnd(true);
                break;

            case 2004:
                mBarrageViewFragment.setIsVideoEnd(false);
                break;

            //onPause时，执行
            case 4:
                // Only the barrage is affected; progress tracking and the timer stay as they are.
                if(mBarrageViewFragment != null)
                    mBarrageViewFragment.setIsVideoPause(true);
                break;
            //onResume时，执行
            case 5:
                if(mBarrageViewFragment != null) {
                    mBarrageViewFragment.resumeBarrageView();
                    mBarrageViewFragment.setIsVideoPause(false);
                }
                break;

            case 2006:
                // Does the same reset as the end event, but resumes the barrage instead of marking
                // it ended.
                mCurrentVideoPlayTime = -1;
                mTimerTV.setVisibility(View.GONE);
                if(mBarrageViewFragment != null) {
                    mBarrageViewFragment.resumeBarrageView();
                    mBarrageViewFragment.setIsVideoPause(false);
                }
                break;

        }
    }

    /**
     * 抢优惠券
     * @param progress
     * @return
     */
    private CouponsDetailPojo grabCoupon(int progress){
        // Returns the first coupon whose window strictly contains progress. With start 10 and end
        // 20, progress 11 to 19 match, but 10 and 20 do not. Coupons whose times fail to parse are
        // skipped.
        List<CouponsDetailPojo> pojos = mVideoDetailInfo.getCouponsDetailPojo();
        if(!UtilsCollections.isEmpty(pojos)){
            for(CouponsDetailPojo pojo : pojos){
                String startTime = pojo.getValidStartTime();
                String endTime = pojo.getValidEndTime();
                try{
                    int start = Integer.parseInt(startTime);
                    int end = Integer.parseInt(endTime);
                    if(progress > start && progress < end){
                        return pojo; //抢到优惠券
                    }
                }catch (Exception e){

                }
            }
        }
        // With no match the method also clears mCouponseDetail itself, so a tap on the coupon icon
        // then just hides it.
        mCouponseDetail = null;
        return null;
    }

    /**
     * 获取视频详细信息
     * @param info
     */
    @Override
    public void getVideoInfoView(VideoDetailPojo info) {
        // The details must be stored before setViewData, which reads them throughout.
        mVideoDetailInfo = info;
        setViewData();
    }

    /**
     * 收藏状态
     * @param isCollect
     */
    @Override
    public void toCollectStatus(boolean isCollect) {
        // Re-enables both controls, then shifts the shown count by one. "12" becomes 13 on collect
        // and 11 on uncollect.
        mVideoCollectBtn.setEnabled(true);
        mVideoCollectTv.setEnabled(true);

        int collectNum = Integer.parseInt(mVideoCollectTv.getText().toString());
        if (isCollect) {
            collectNum ++;
            mVideoCollectBtn.setSelected(true);
        } else {
            collectNum --;
            mVideoCollectBtn.setSelected(false);
        }
        mVideoCollectTv.setText(String.valueOf(collectNum));

        // Writing tab_three makes finish report RESULT_OK.
        mSharedPreferences.writeIntValue("tab_three", 3);
    }

    /**
     * 关注状态
     * @param isFollow
     */
    @Override
    public void toFollowStatus(boolean isFollow) {
        // Re-enables the button and sets the selection, text and color to match the new follow
        // state. Writing tab_one makes finish report RESULT_OK.
        mFollowBtn.setEnabled(true);

        if(isFollow){
            mFollowBtn.setSelected(true);
            mFollowBtn.setText(R.string.qcloud_followed);
            mFollowBtn.setTextColor(getResources().getColor(R.color.C15));
        }else{
            mFollowBtn.setSelected(false);
            mFollowBtn.setText(R.string.qcloud_follow);
            mFollowBtn.setTextColor(getResources().getColor(R.color.C16));
        }

        mSharedPreferences.writeIntValue("tab_one", 1);
    }

    /**
     * 喜欢状态
     * @param isLike
     */
    @Override
    public void toLikeStatus(boolean isLike) {
        // Re-enables both like controls and shifts the shown count by one, the same way as
        // collect.
        mVideoLikeBtn.setEnabled(true);
        mVideoLikeNumTv.setEnabled(true);

        int likeNum = Integer.parseInt(mVideoLikeNumTv.getText().toString());
        if (isLike) {
            likeNum ++;
            mVideoLikeBtn.setSelected(true);

            //点赞成功，显示加1动画
            mAddOneTv.setVisibility(View.VISIBLE);
            mAddOneTv.startAnimation(mAddOneAnim);
            // A Handler created here binds to the calling thread's looper. It hides the +1 label
            // 1000 ms after its animation starts.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                // 延迟1秒后执行run()方法
                @Override
                public void run() {
                    mAddOneTv.setVisibility(View.GONE);
                }
            }, 1000);

        } else {
            likeNum --;
            mVideoLikeBtn.setSelected(false);
        }

        mVideoLikeNumTv.setText(String.valueOf(likeNum));
    }

    @Override
    public void commitSuccess(CommentBackPojo backPojo) {
        // Builds a local comment from the sent text, the returned nickname and id, and the display
        // time stamped at send. The comment shows in the barrage at once and is added to
        // mCommentList, so it appears again when playback returns to that time.
        mSendBarrageBtn.setEnabled(true);

        CommentPojo pojo = new CommentPojo();
        pojo.setContent(mComment);
        pojo.setUserNickName(backPojo.getNickName());
        pojo.setDisplayTime(mCommentDisplayTime);
        pojo.setId(backPojo.getId());
        pojo.setVideoId(mVideoDetailInfo.getId());
        pojo.setReplyCommentList(new ArrayList<>());
        mBarrageViewFragment.lsetBarrageData(pojo);
        mVideoBarrageEt.setText("");
        mComment = "";

        if(UtilsCollections.isEmpty(mCommentList)){
            mCommentList = new ArrayList<>();
        }

        mCommentList.add(pojo);
        mCommentCount ++;
        mCommentCountTV.setText(String.format(getString(R.string.qcloud_comment_count),""+mCommentCount));
    }

    /**
     * 回复评论成功
     */
    @Override
    public void commitReplySuccess(String userNickName) {
        // The reply shows in the barrage with the parent's display time, but it is not added to
        // mCommentList; only the count grows.
        mSendBarrageBtn.setEnabled(true);
        CommentPojo pojo = new CommentPojo();
        pojo.setContent(mComment);
        pojo.setUserNickName(userNickName);
        pojo.setDisplayTime(mCurrentReplyTime);
        mBarrageViewFragment.lsetBarrageData(pojo);
        mVideoBarrageEt.setText("");
        mComment = "";

        mCommentCount ++;
        mCommentCountTV.setText(String.format(getString(R.string.qcloud_comment_count),""+mCommentCount));
    }

    @Override
    public void onFailure(int type) {
        // Each type re-enables the control disabled in onClick for that request. Comment and
        // reply failures both free the send button; any other type does nothing.
        switch (type) {
            case Constant.TYPE_COLLECT: //收藏
                mVideoCollectBtn.setEnabled(true);
                mVideoCollectTv.setEnabled(true);
                break;

            case Constant.TYPE_FOLLOW: //关注
                mFollowBtn.setEnabled(true);
                break;

            case Constant.TYPE_LIKE: //点赞
                mVideoLikeBtn.setEnabled(true);
                mVideoLikeNumTv.setEnabled(true);
                break;

            case Constant.TYPE_COMMIT:
                mSendBarrageBtn.setEnabled(true);
                break;

            case Constant.TYPE_BONUS: //赞赏
                mRewardImg.setEnabled(true);
                break;
            case Constant.TYPE_REPLY_COMMENT:
                mSendBarrageBtn.setEnabled(true);
                break;
        }
    }

    @Override
    public void getBonusSuccess(String bonus) {
        // The reward icon is hidden whatever the result. A positive amount, parsed as a double,
        // shows the amount dialog, while an empty, zero or negative amount shows the no-reward
        // dialog.
        mRewardImg.setVisibility(View.GONE);

        if(mRewardAnim != null){
            mRewardAnim.stop();
        }

        if(!TextUtils.isEmpty(bonus) && Double.parseDouble(bonus) > 0){
            showReward(bonus);
        }else {
            showNoReward();
        }
    }

    @Override
    public void getCouponsSuccess(CouponsPojo couponsPojo) {
        mCouponImg.setVisibility(View.GONE);

        // mCouponAnim is stopped but kept, so showRewardRed returns early for the rest of this
        // window and the icon stays hidden.
        if(mCouponAnim != null){
            mCouponAnim.stop();
        }

        String status = couponsPojo.getStatus();
        String des = couponsPojo.getDes();

        // Status "1" shows the success dialog with the description. Any other or empty status
        // shows the failure dialog, which falls back to the default text when the description is
        // empty.
        if(!TextUtils.isEmpty(status) && Integer.parseInt(status) == 1){
           showCouponsReward(des);
        }else {
           showCouponsNoReward(des);
        }
    }

    @Override
    public void getCommentListSuccess(List<CommentPojo> list) {
        // A null or empty result leaves the previous list and count untouched. Otherwise the list
        // is refilled in place, and the total comes from the first item's VideoCommentCount, so
        // "37" sets 37 no matter how long the list is.
        if(!UtilsCollections.isEmpty(list)) {
            if(mCommentList == null){
                mCommentList = new ArrayList<>();
            }
            if(mCommentList.size()>0){
                mCommentList.clear();
            }
            mCommentList.addAll(list);
            if(!TextUtils.isEmpty(mCommentList.get(0).getVideoCommentCount())) {
                mCommentCount = Integer.parseInt(mCommentList.get(0).getVideoCommentCount());
            }
            mCommentCountTV.setText(String.format(getString(R.string.qcloud_comment_count),""+mCommentCount));
        }
    }

    private void showReward(String bonus){
        // All four dialogs share one setup: the confirm button sits top right, the right button is
        // hidden and back cannot dismiss them. Only the layout and the message change.
        WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                .setLayoutResid(R.layout.qcloud_dialog_reward_has)
                .setMsgTxt(bonus)
                .setRightBtnVisibility(View.GONE)
                .setCancelableOnBack(false);
        createDialog(dialogParam).show();
    }

    private void showNoReward(){
        WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                .setLayoutResid(R.layout.qcloud_dialog_reward_no)
                .setMsgTxt(getString(R.string.qcloud_no_reward))
                .setRightBtnVisibility(View.GONE)
                .setCancelableOnBack(false);
        createDialog(dialogParam).show();
    }

    private void showCouponsReward(String bonus){
        WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                .setLayoutResid(R.layout.qcloud_dialog_coupons_has)
                .setMsgTxt(bonus)
                .setRightBtnVisibility(View.GONE)
                .setCancelableOnBack(false);
        createDialog(dialogParam).show();
    }

    private void showCouponsNoReward(String msg){
        WinDialogParam dialogParam = new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
                .setLayoutResid(R.layout.qcloud_dialog_reward_no)
                .setMsgTxt(TextUtils.isEmpty(msg) ? getString(R.string.qcloud_no_reward) : msg)
                .setRightBtnVisibility(View.GONE)
                .setCancelableOnBack(false);
        createDialog(dialogParam).show();
    }

    @Override
    public void handleReceiver() {
        // Stops the player and asks the user what to do. Cancel closes the screen through finish,
        // and OK calls the player's onResume directly.
        mLiveFragment.onStop();
        final WinNetWorkChangeDialog dialog = new WinNetWorkChangeDialog(mActivity);
        dialog.setCancleRunable(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        dialog.setOkRunnable(new Runnable() {
            @Override
            public void run() {
                mLiveFragment.onResume();
            }
        });
        dialog.show();
    }

    /**
     * 绑定经销商
     * @param dealerId
     */
    @Override
    public void bindDealerSuccess(String dealerId) {
        // Marks the product as bound ("0", the direct-add case in addShoppingCartClick) with the
        // new dealer and retries the cart add. A later cart click then goes straight to
        // addShopCartProd.
        mVideoDetailInfo.getVideoProduct().setStoreDealerBindStatus("0");
        mVideoDetailInfo.getVideoProduct().setDealerId(dealerId);
        mPresenter.addShopCartProd(mVideoDetailInfo.getVideoProduct());//重新调加入购物车接口

    }

    /**
     * 获取经销商列表
     * @param pojo
     */
    @Override
    public void getDealerListSuccess(DealerPojo pojo) {
        Intent intent;
        // The picker class comes from BaiduMapHelper and may be null.
        Class<?> target = BaiduMapHelper.getRetailSalerDealerPickerNewTvFragment();
        // When no picker class is available, nothing happens. The request code is matched in
        // onActivityResult.
        if (target != null) {
            intent = new Intent(mActivity, target);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_data", pojo);
            bundle.putString("brandCode", mVideoDetailInfo.getVideoProduct().getBrandCode());
            intent.putExtras(bundle);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, Constant.SET_DEFAULT_DEALER);
        }
    }

    /**
     * 加入购物车成功
     */
    @Override
    public void addShoppingCardSuccess() {
        // From here on, addShoppingCartClick only shows the already-added toast.
        mIsAddShoppingCart = true;
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before super.onDestroy. The barrage view is flagged destroyed,
        // the keyboard patch is disabled and the reward animation is stopped.
        this.hideProgressDialog();
        mPresenter.onDestroy();
        mPresenter = null;

        if(mBarrageViewFragment != null){
            mBarrageViewFragment.setIsDestory(true);
        }

        if(mUtilsKeyboardPatch != null) {
            mUtilsKeyboardPatch.disable();
        }

        if (mRewardAnim != null){
            mRewardAnim.stop();
        }
        super.onDestroy();

    }

    @Override
    public void finish() {
        // The flag written by toFollowStatus or toCollectStatus is any value above -1, the default
        // when the key is absent. Either one gives the host RESULT_OK with an empty intent; with
        // neither, no result is set. The flags are read here, not cleared.
        int intOne = mSharedPreferences.getIntValue("tab_one", -1);
        int intThree = mSharedPreferences.getIntValue("tab_three", -1);
        if (intOne > -1 || intThree > -1) {
            Intent it = new Intent();
            setResult(Activity.RESULT_OK, it);
        }
        super.finish();
    }

    @Override
    public void replyClick(CommentPojo pojo,int position) {
        // Prepares reply mode. The hint is stored but not shown until the layout listener sees the
        // keyboard open. The parent's display time, video id and comment id are kept for
        // commitReplyComment.
        mHintText = getString(R.string.qcloud_video_reply_hint_text)+ pojo.getUserNickName();
        UtilsInputMethod.showInputMethod(mActivity, mVideoBarrageEt);
        mIsReplyComments = true;
        mCurrentReplyTime = pojo.getDisplayTime();
        mVideoId = pojo.getVideoId();
        mCommentId = pojo.getId();
    }

    @Override
    public void addShoppingCartClick() {
        // Maps the product's dealer bind status to an action. "0" adds directly, "1" and "2" bind
        // the current dealer first, and "3" fetches dealers for the picker. Any other value leaves
        // -1, so only the analytics event runs.
        if(mIsAddShoppingCart){
            WinToast.show(mActivity, R.string.qcloud_added_shoppingcart);
        }else {
            VideoProductPojo pojo = mVideoDetailInfo.getVideoProduct();
            //购物车产品埋点
            String wctvProdClick = String.format(this.getApplicationContext().getString(R.string.WCTV_PRODUCT_CLICK),
                    mVideoDetailInfo.getId(), pojo.getProdId());
            addClickEvent(this.getApplicationContext(), EventConstants.WCTV_PRODUCT_CLICK, wctvProdClick);
            int dealerStatus = -1;
            switch (pojo.getStoreDealerBindStatus()) {
                case "0"://默认绑定
                    dealerStatus = 0x0;
                    break;
                case "3"://直接选择经销商
                    dealerStatus = 0x3;
                    break;
                case "1"://需要判断是否是关注品牌
                    dealerStatus = 0x1;
                    break;
                case "2"://不需要判断是否是关注品牌
                    dealerStatus = 0x2;
                    break;
            }
            switch (dealerStatus) {
                case 0x0:
                    mPresenter.addShopCartProd(pojo);
                    break;
                case 0x1:
                case 0x2:
                    mPresenter.bindDealerInfo(pojo.getBrandCode(), pojo.getDealerId());
                    break;
                case 0x3:
                    mPresenter.getDealerInfoList(pojo);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the dealer picker, a returned dealer id is bound with the product's brand and a
        // missing id shows a bind error toast. A cancel or null intent does nothing.
        if (requestCode == Constant.SET_DEFAULT_DEALER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 经销商选取返回
                DealerPojo.DealerInfo info = data.getParcelableExtra("resout_data");
                if (info != null && !TextUtils.isEmpty(info.getDealerId())) {
                   mPresenter.bindDealerInfo(mVideoDetailInfo.getVideoProduct().getBrandCode(), info.getDealerId());
                } else {
                    WinToast.show(this.getApplicationContext(), R.string.qcloud_bind_error);
                }
            }
        }else if(requestCode == RESULT_COMMENT){
            if(resultCode == Activity.RESULT_OK && data != null){
                 Bundle bundle = data.getExtras();
                 if(bundle != null){
                     int addCommentCount = bundle.getInt("comment_count",0);
                     // The returned count is added to the current total, so 37 plus 2 shows 39.
                     mCommentCount += addCommentCount;
                     mCommentCountTV.setText(String.format(getString(R.string.qcloud_comment_count),""+mCommentCount));
                     // A missing "added" key reads as false, which clears the cart flag.
                     mIsAddShoppingCart = bundle.getBoolean("added");
                     if(!UtilsCollections.isEmpty(mCommentList)){
                       mCommentList.clear();
                     }
                     // The field is replaced by the list the comment screen returns.
                     mCommentList = bundle.getParcelableArrayList("comment_list");
                 }
            }
        }
    }
}

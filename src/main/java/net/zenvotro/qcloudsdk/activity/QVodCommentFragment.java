/*
 * Shows a video's comments, lets the user post a comment or reply to one, and can show a product
 * panel with an add-to-cart flow. The host activity's intent extras supply the comment list, the
 * video detail and the cart flag; each comment becomes a CommentaryItemView row in a vertical
 * LinearLayout. Sends go through VodPlayerPresenter, and its callbacks (commitSuccess,
 * commitReplySuccess, onFailure and the dealer and cart ones) update the rows and the list.
 * mIsReplyComments picks between comment and reply; replyClick and the global layout listener set
 * it. On back, the added count, the updated list and the cart flag go back as the activity result.
 */
package net.zenvotro.qcloudsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.component.protocol.huitv.model.VideoProductPojo;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.activity.presenter.VodPlayerPresenter;
import net.zenvotro.qcloudsdk.intface.IVideoPlayerImpl;
import net.zenvotro.qcloudsdk.intface.IVodBuyListener;
import net.zenvotro.qcloudsdk.utils.Constant;
import net.zenvotro.qcloudsdk.utils.EventConstants;
import net.zenvotro.winbase.utils.UtilsKeyboardPatch;
import net.zenvotro.qcloudsdk.view.CommentaryItemView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.p.CommentPojo;
import net.zenvotro.winbase.p.CommentReplyPojo;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsInputMethod;

/**
 * 点播评论列表类
 */

public class QVodCommentFragment extends WinResBaseFragment implements View.OnClickListener, CommentaryItemView.IReplyClickListener, IVideoPlayerImpl, IVodBuyListener {

    private Button mSendBarrageBtn;
    private EditText mVideoBarrageEt;
    private ImageButton mVideoBarrageSwBtn;
    private VodPlayerPresenter mPresenter;

    private List<CommentPojo> mCommentList;

    private ScrollView mCommentaryScrView;
    private ImageView mEmptyBarrageIv;
    private LinearLayout mCommentaryLl;
    /**
     * Row tag counter used while loading the initial list, so that each loaded row's tag equals
     * its index in mCommentList.
     */
    private int mIndex = 0;
    private RelativeLayout mActivityRootView;
    private Handler mHandler = new Handler();
    private UtilsKeyboardPatch mUtilsKeyboardPatch;
    /**
     * Chooses in onClick between commitComment and commitReplyComment; reset to false after each
     * send and when the keyboard closes with empty text.
     */
    private boolean mIsReplyComments = false;
    /**
     * Passed to the presenter as the time and stored as the display time of locally built entries;
     * this class never reassigns it.
     */
    private String mCurrentTime = "1";
    private View mSpaceView;
    private VideoDetailPojo mVideoDetailInfo;
    private FragmentManager mFragmentManager;
    private QVodProductItemFragment mProductFragment;
    private FrameLayout mProdFrame;
    /**
     * Serves both as the tag searched for among rows and as the index into mCommentList when a
     * reply succeeds.
     */
    private int mCurClickPosition = -1; //评论点击的位置
    /**
     * Pending reply hint set by replyClick; the layout listener applies it once and then clears
     * it.
     */
    private String mHintText = "";
    /**
     * Counts successful comments and replies, and is returned to the caller as comment_count.
     */
    private int mAddCommentCount = 0;
    private boolean mIsAddShoppingCart = false;
    private String mVideoId;
    private String mCommentId;
    /**
     * Text being sent, kept so the success callbacks can show it after the network round trip.
     */
    private String mComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initViews, and initViews before initData, because initData
        // writes into the views it looks up.
        setContentView(R.layout.qcloud_acvt_video_comment_layout);
        mPresenter = new VodPlayerPresenter(this);
        mFragmentManager = getChildFragmentManager();
        initViews();
        initData();
        mActivityRootView = (RelativeLayout) findViewById(R.id.rootview);
        mActivityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect rect = new Rect();
                mActivityRootView.getWindowVisibleDisplayFrame(rect);

                int height = mActivityRootView.getRootView().getHeight();
                // The root height minus the visible frame height; e.g. a root of 1920 with a
                // visible frame from 0 to 1100 gives 820, which counts as an open keyboard.
                int heightDiff = height - (rect.bottom - rect.top);
                //软键盘被关闭
                String commentText = mVideoBarrageEt.getText().toString().trim();
                // Only a closed keyboard with empty input drops reply mode, so a typed reply
                // survives the keyboard hiding.
                if (TextUtils.isEmpty(commentText) && heightDiff < 100) {
                    mVideoBarrageEt.setHint(getString(R.string.qcloud_video_hint_text));
                    mIsReplyComments = false;
                } else {
                    // Needs both a pending hint and an open keyboard; clearing mHintText makes
                    // this fire once per replyClick. A difference of exactly 100 matches neither
                    // branch.
                    if (!TextUtils.isEmpty(mHintText) && heightDiff > 100) {
                        mVideoBarrageEt.setHint(mHintText);
                        mIsReplyComments = true;
                        mHintText = "";
                    }
                }
            }
        });
        // Attached to the activity content's first child and disabled again in onDestroy.
        mUtilsKeyboardPatch = new UtilsKeyboardPatch(mActivity, getRootView(mActivity));
        mUtilsKeyboardPatch.enable();
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    private View getRootView(Activity context) {
        // Takes the first child of the activity's content frame.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 初始化title
     */
    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitleFocus(false);
        mTitleBarView.setTitle(getString(R.string.qcloud_comment_title));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean onActivityBackPressed() {
        // back sets the result before the base class handles the press.
        back();
        return super.onActivityBackPressed();
    }

    /**
     * 返回
     */
    private void back() {
        Bundle extras = new Bundle();
        extras.putInt("comment_count", mAddCommentCount);
        // mCommentList comes from getParcelableArrayList or is created as an ArrayList in
        // commitSuccess, so the cast holds; a null list is stored as null.
        extras.putParcelableArrayList("comment_list", (ArrayList<? extends Parcelable>) mCommentList);
        extras.putBoolean("added", mIsAddShoppingCart);

        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(Activity.RESULT_OK, intent);
        // setResult must run before this jump, or the caller would not get the extras.
        NaviEngine.doJumpBack(mActivity);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mVideoBarrageSwBtn = (ImageButton) findViewById(R.id.btn_barrage_switch);
        mVideoBarrageEt = (EditText) findViewById(R.id.et_commentary);
        mSendBarrageBtn = (Button) findViewById(R.id.btn_send_commentary);
        mEmptyBarrageIv = (ImageView) findViewById(R.id.iv_no_commentary);
        mCommentaryScrView = (ScrollView) findViewById(R.id.scrv_commentary);
        mCommentaryLl = (LinearLayout) findViewById(R.id.ll_commentary);
        mSpaceView = findViewById(R.id.divider_grey1);
        mProdFrame = (FrameLayout) findViewById(R.id.ll_prod);
        mVideoBarrageSwBtn.setVisibility(View.GONE);
        mSendBarrageBtn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras the list stays null and the empty image is shown.
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            mCommentList = bundle.getParcelableArrayList("comment_list");
            mVideoDetailInfo = bundle.getParcelable("video_detail");
            mIsAddShoppingCart = bundle.getBoolean("added");
        }
        // A null or empty list both take the empty-image branch.
        if (!UtilsCollections.isEmpty(mCommentList)) {
            mEmptyBarrageIv.setVisibility(View.GONE);
            mCommentaryScrView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mCommentList.size(); i++) {
                CommentPojo commentPojo = mCommentList.get(i);
                addCommentaryItemView(commentPojo, mIndex);
                mIndex++;
            }
        } else {
            mEmptyBarrageIv.setVisibility(View.VISIBLE);
            mCommentaryScrView.setVisibility(View.GONE);
        }
        if (mVideoDetailInfo != null) { // 商品不为空，显示商品详情
            // The product panel is shown only when the product status is HAVE_PRODUCT.
            if (mVideoDetailInfo.getProdStatus() == Constant.HAVE_PRODUCT) {
                mSpaceView.setVisibility(View.VISIBLE);
                mProdFrame.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // The panel's buy callbacks come back through setBuyListener to
                // addShoppingCartClick.
                mProductFragment = QVodProductItemFragment.newInstance(2, mVideoDetailInfo.getVideoProduct());
                transaction.replace(R.id.ll_prod, mProductFragment);
                transaction.commit();
                mProductFragment.setBuyListener(this);
            }
        }
    }

    /**
     * 添加评论视图
     *
     * @param commentPojo
     * @param index
     */
    private void addCommentaryItemView(CommentPojo commentPojo, int index) {
        CommentaryItemView commentaryItemView = new CommentaryItemView(mActivity, commentPojo);
        // Routes reply clicks on this row to replyClick.
        commentaryItemView.lsetClickListener(this);
        // commitReplySuccess finds the row again by this tag, so tags must stay equal to list
        // indexes.
        commentaryItemView.setTag(index);
        mCommentaryLl.addView(commentaryItemView);
        // Posted so the scroll runs after the new row is laid out; scrolling at once would stop
        // short of it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCommentaryScrView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send_commentary) {
            // In comment mode a missing video detail makes the click do nothing, because the
            // request needs the video.
            if (!mIsReplyComments) {
                if (mVideoDetailInfo == null) {
                    return;
                }
                // Reports the click as a tracking event with the video id before the text is
                // checked.
                String discStr = String.format(getString(R.string.TV_VIDEO_COMMENT_CLICK), mVideoDetailInfo.getId());
                addClickEvent(mActivity, EventConstants.TV_VIDEO_COMMENT_CLICK, discStr);
                mComment = mVideoBarrageEt.getText().toString().trim();
                if (!TextUtils.isEmpty(mComment)) {
                    // Stays disabled until commitSuccess or onFailure turns it back on, which
                    // blocks double sends; empty text sends nothing.
                    mSendBarrageBtn.setEnabled(false);
                    mPresenter.commitComment(mVideoDetailInfo, mComment, mCurrentTime);
                    UtilsInputMethod.hideKeyBoard(mVideoBarrageEt);
                    mIsReplyComments = false;
                }
            } else {
                mComment = mVideoBarrageEt.getText().toString().trim();
                if (!TextUtils.isEmpty(mComment)) {
                    mSendBarrageBtn.setEnabled(false);
                    // Reply target ids come from the last replyClick.
                    mPresenter.commitReplyComment(mVideoId, mCommentId, mComment, mCurrentTime);
                    UtilsInputMethod.hideKeyBoard(mVideoBarrageEt);
                    mIsReplyComments = false;
                }
            }
        }
    }

    /**
     * 回复按钮点击
     */
    @Override
    public void replyClick(CommentPojo commentPojo, int position) {
        // Reply mode is entered at once; the hint waits until the layout listener sees the
        // keyboard open.
        mCurClickPosition = position;
        mHintText = getString(R.string.qcloud_video_reply_hint_text) + commentPojo.getUserNickName();
        UtilsInputMethod.showInputMethod(mActivity, mVideoBarrageEt);
        mIsReplyComments = true;
        mVideoId = commentPojo.getVideoId();
        mCommentId = commentPojo.getId();
    }

    @Override
    public void commitSuccess(CommentBackPojo data) {
        mSendBarrageBtn.setEnabled(true);
        // Built locally from the sent text plus the nickname and id the server returned, so no
        // list reload is needed.
        CommentPojo commentPojo = new CommentPojo();
        commentPojo.setContent(mComment);
        commentPojo.setUserNickName(data.getNickName());
        commentPojo.setDisplayTime(mCurrentTime);
        commentPojo.setId(data.getId());
        // mVideoDetailInfo is non-null here because onClick only commits a comment when it exists.
        commentPojo.setVideoId(mVideoDetailInfo.getId());
        commentPojo.setReplyCommentList(new ArrayList<>());
        // The child count becomes the tag and matches the entry's list index; e.g. with 3 rows the
        // tag is 3 and the entry lands at index 3 in mCommentList.
        addCommentaryItemView(commentPojo, mCommentaryLl.getChildCount());
        mCommentaryScrView.setVisibility(View.VISIBLE);
        if (mEmptyBarrageIv.getVisibility() == View.VISIBLE) {
            mEmptyBarrageIv.setVisibility(View.GONE);
        }
        // A null or empty list is replaced by a new ArrayList before adding.
        if (UtilsCollections.isEmpty(mCommentList)) {
            mCommentList = new ArrayList<>();
        }
        mCommentList.add(commentPojo);
        mVideoBarrageEt.setText("");
        mComment = "";
        mAddCommentCount++;
    }

    @Override
    public void onFailure(int type) {
        // Only reply and comment failures re-enable the send button. Any other type leaves it
        // disabled.
        if (type == Constant.TYPE_REPLY_COMMENT) {
            mSendBarrageBtn.setEnabled(true);
        } else if (type == Constant.TYPE_COMMIT) {
            mSendBarrageBtn.setEnabled(true);
        }
    }

    @Override
    public void commitReplySuccess(String userNickName) {
        mSendBarrageBtn.setEnabled(true);
        CommentPojo commentPojo = new CommentPojo();
        commentPojo.setContent(mComment);
        commentPojo.setUserNickName(userNickName);
        commentPojo.setDisplayTime(mCurrentTime);
        CommentReplyPojo replyPojo = new CommentReplyPojo();
        replyPojo.setReplyComment(mComment);
        replyPojo.setReplyPeople(userNickName);
        CommentaryItemView itemView;
        CommentaryItemView currentView = null;
        // Linear search for the row whose tag equals the clicked position; it stops at the first
        // match.
        for (int i = 0; i < mCommentaryLl.getChildCount(); i++) {
            itemView = (CommentaryItemView) mCommentaryLl.getChildAt(i);
            int tag = (int) itemView.getTag();
            if (tag == mCurClickPosition) {
                currentView = itemView;
                break;
            }
        }
        // Adds the reply to the data list by that same position, so the returned list keeps it
        // even if no row matched.
        mCommentList.get(mCurClickPosition).getReplyCommentList().add(replyPojo);
        if (currentView != null) {
            currentView.addReplyView(userNickName, mComment);
        }
        // Redraws the list so the added reply view shows.
        mCommentaryLl.postInvalidate();
        mVideoBarrageEt.setText("");
        mComment = "";
        mAddCommentCount++;
    }

    @Override
    public void getCommentListSuccess(List<CommentPojo> commentPojoList) {

    }

    @Override
    public void handleReceiver() {

    }

    @Override
    public void getDealerListSuccess(DealerPojo pojo) {
        // A null class means no picker is available, and the dealer list is dropped.
        Class clazz = BaiduMapHelper.getRetailSalerDealerPickerNewTvFragment();
        if (clazz != null) {
            Intent intent = new Intent(mActivity, clazz);
            Bundle bundle = new Bundle();
            // The picker gets the dealer list and the product's brand code.
            bundle.putParcelable("key_data", pojo);
            bundle.putString("brandCode", mVideoDetailInfo.getVideoProduct().getBrandCode());
            intent.putExtras(bundle);
            // The request code must match the check in onActivityResult.
            NaviEngine.doJumpForwardWithResult(mActivity, intent, Constant.SET_DEFAULT_DEALER);
        }
    }

    @Override
    public void bindDealerSuccess(String dealerId) {
        // Stores the chosen dealer on the product before adding it to the cart; success arrives in
        // addShoppingCardSuccess.
        mVideoDetailInfo.getVideoProduct().setDealerId(dealerId);
        mPresenter.addShopCartProd(mVideoDetailInfo.getVideoProduct());
    }

    @Override
    public void toLikeStatus(boolean isLike) {

    }

    @Override
    public void toCollectStatus(boolean isCollect) {

    }

    @Override
    public void toFollowStatus(boolean isFollow) {

    }

    @Override
    public void getBonusSuccess(String bonus) {

    }

    @Override
    public void getCouponsSuccess(CouponsPojo couponsPojo) {

    }

    @Override
    public void getVideoInfoView(VideoDetailPojo detailInfo) {

    }

    @Override
    public void onDestroy() {
        // Stops the presenter first, then releases the keyboard patch.
        mPresenter.onDestroy();
        if (mUtilsKeyboardPatch != null) {
            mUtilsKeyboardPatch.disable();
        }
        super.onDestroy();
    }

    @Override
    public void addShoppingCardSuccess() {
        // Later cart clicks only show a toast, and the flag is returned on back as added.
        mIsAddShoppingCart = true;
    }

    @Override
    public void addShoppingCartClick() {
        // Once added, clicks only show a toast and send no request.
        if (mIsAddShoppingCart) {
            WinToast.show(mActivity, R.string.qcloud_added_shoppingcart);
        } else {
            VideoProductPojo mVideoProduct = mVideoDetailInfo.getVideoProduct();
            String discStr1 = String.format(getApplicationContext().getString(R.string.WCTV_PRODUCT_CLICK), mVideoDetailInfo.getId(), mVideoProduct.getProdId());
            addClickEvent(getApplicationContext(), EventConstants.WCTV_PRODUCT_CLICK, discStr1);

            // Status "0" adds to the cart at once, "1" and "2" bind the product's existing dealer
            // first, "3" fetches the dealer list to open the picker, and any other value does
            // nothing.
            switch (mVideoProduct.getStoreDealerBindStatus()) {
                case "0":
                    mPresenter.addShopCartProd(mVideoProduct);
                    break;

                case "1":
                case "2":
                    mPresenter.bindDealerInfo(mVideoProduct.getBrandCode(), mVideoProduct.getDealerId());
                    break;

                case "3":
                    mPresenter.getDealerInfoList(mVideoProduct);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the dealer picker opened from getDealerListSuccess; a null result intent is
        // ignored without a toast.
        if (requestCode == Constant.SET_DEFAULT_DEALER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DealerPojo.DealerInfo info = data.getParcelableExtra("resout_data");
                if (info != null && !TextUtils.isEmpty(info.getDealerId())) {
                    // Binding leads to bindDealerSuccess, which then adds the product to the cart.
                    mPresenter.bindDealerInfo(mVideoDetailInfo.getVideoProduct().getBrandCode(), info.getDealerId());
                } else {
                    WinToast.show(getApplicationContext(), R.string.qcloud_bind_error);
                }
            }
        }
    }
}

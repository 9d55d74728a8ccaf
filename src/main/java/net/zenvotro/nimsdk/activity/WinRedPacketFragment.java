/*
 * Fragment that shows a received coupon red packet: the sender, greeting, coupon details, claimed
 * count, claim records and a status label. All data comes from one M1105Response passed as a
 * parcelable intent extra. onCreateView unpacks it into the coupon info and the record list and
 * binds the views, and initFragment then fills them and sets up the title bar. When
 * Project.isFenvitra() is true, a share button and a link to the user's coupons page are offered.
 */
package net.zenvotro.nimsdk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.component.protocol.p11xx.model.M1105Response;
import net.zenvotro.component.protocol.p11xx.model.RedPackReceiveInfo;
import net.zenvotro.component.widget.ListViewForScrollView;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.adapter.WinRedPacketCouponsAdapter;
import net.zenvotro.nimsdk.session.HeadOnAvatarEvent;
import net.zenvotro.nimsdk.widget.WinCouponsView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winimageloader.IWinImageLoader;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;

/**
 * @see 接收优惠券信息展示的fragment
 */
public class WinRedPacketFragment extends WinResBaseFragment {
    /** 优惠券头像 */
    private HeadImageView mHeadIv;
    /** 优惠券商店名称 */
    private TextView mShopName;
    /** 左下信息 */
    private TextView mMessage;
    /** 优惠券状态 */
    private TextView mCouponsStatus;
    /** 优惠券包含描述信息 */
    private TextView mCouponsInclude;
    /** 优惠券当前状态提示信息 */
    private TextView mCouponsInvalidPrompt;
    /** 优惠券信息 */
    private WinCouponsView mCouponsInfo;
    /** 我的优惠券 */
    private TextView mMyCoupons;
    /** 优惠券列表 */
    private ListViewForScrollView mReceiveCouponsList;
    /** adapter */
    private WinRedPacketCouponsAdapter mAdapter;
    /** 优惠券详细信息 */
    private M1101Response mM1101Response;
    /** 优惠券信息及record */
    private M1105Response mM1105Response;
    /** 领取记录 */
    private List<RedPackReceiveInfo> mReceiveInfos;
    /**
     * Relative page path handed to HeadOnAvatarEvent when the "my coupons" link is tapped.
     */
    private String mUrl = "/crm/winretaildealer/myCash.do?method=mainMyCoupon";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Content is set first so the findViewById calls below can find its views.
        setContentView(R.layout.nim_frgt_red_packet);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The whole screen is built from this one extra. mM1101Response and mReceiveInfos are
            // derived from it and stay null when the bundle or the response is missing.
            mM1105Response = bundle.getParcelable("redPacketReceiveInfo");
            if (mM1105Response != null) {
                mM1101Response = mM1105Response.getCouponInfo();
                mReceiveInfos = mM1105Response.getReceiveInfos();
            }
        }

        mHeadIv = (HeadImageView) findViewById(R.id.img_head);
        mShopName = (TextView) findViewById(R.id.shop_name);
        mMessage = (TextView) findViewById(R.id.tv_message);
        mCouponsStatus = (TextView) findViewById(R.id.coupons_status);
        mCouponsInclude = (TextView) findViewById(R.id.include_coupons_message);
        mCouponsInfo = (WinCouponsView) findViewById(R.id.coupon_info);
        mReceiveCouponsList = (ListViewForScrollView) findViewById(R.id.receive_list);
        mCouponsInvalidPrompt = (TextView) findViewById(R.id.coupons_invalid_prompt);
        mMyCoupons = (TextView) findViewById(R.id.tv_mine_coupons);

        // The "my coupons" link and the share button exist only when Project.isFenvitra() is
        // true. The status branch in initFragment keeps the link hidden otherwise.
        if (Project.isFenvitra()) {
            mMyCoupons.setVisibility(View.VISIBLE);
            // The link text is HTML held in a string resource, rendered through Html.fromHtml.
            mMyCoupons.setText(Html.fromHtml(getString(R.string.nim_coupons_placement)));
            mMyCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coupons page path through HeadOnAvatarEvent and then closes this
                    // screen.
                    new HeadOnAvatarEvent(mUrl, mActivity);
                    finish();
                }
            });
        } else {
            mMyCoupons.setVisibility(View.GONE);
        }
        // 统计
        setPageInfo("WCIM_GET_COUPON_DETAIL_PAGE", null, null, getString(R.string.nim_get_coupons_detail));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initFragment() {
        // Decodes the title bar image and sets it as the bar background, then makes the
        // container's background fully transparent with alpha 0 out of 255.
        Bitmap bbackgroud = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_title_bar);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bbackgroud);
        mTitleBarView.setBackground(bd);
        mTitleBarView.getContainer().getBackground().setAlpha(0);

        // The back button is drawn as a close icon with no text.
        Drawable backdraw = getResources().getDrawable(R.drawable.nim_ic_close);
        mTitleBarView.setBackBackground(backdraw);
        mTitleBarView.setBackTitle("");
        if (Project.isFenvitra()) {
            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            mTitleBarView.setRightBackground(R.drawable.nim_ic_share);
            mTitleBarView.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url and image from the response are set only when non-empty, while the
                    // share text and title always come from string resources.
                    ShareParam shareParam = new ShareParam();
                    String shareUrl = mM1105Response.getShareUrl();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        shareParam.setUrl(shareUrl);
                    }

                    String shareImg = mM1105Response.getShareImg();
                    if (!TextUtils.isEmpty(shareImg)) {
                        shareParam.setImageUrl(shareImg);
                    }

                    String text = getResources().getString(R.string.nim_coupon_red_packet_adv);
                    shareParam.setShareText(text);
                    String title = getResources().getString(R.string.im_notifi_title);
                    shareParam.setTitle(title);
                    WinShareSDKHelper.startShare(mActivity, shareParam, new WinShareResultListener() {
                        @Override
                        public void onResults(String platform, ShareResultListenerType shareResultListenerType) {
                            // Only failed and succeeded results show a toast; any other result
                            // type is ignored.
                            if (ShareResultListenerType.SHARE_FAILED.equals(shareResultListenerType)) {
                                WinToast.show(mActivity, R.string.nim_coupon_share_failed);
                            } else if (ShareResultListenerType.SHARE_SUCCESS.equals(shareResultListenerType)) {
                                WinToast.show(mActivity, R.string.nim_coupon_share_completed);
                            }

                        }
                    });
                }
            });


        } else {
            mTitleBarView.setRightBtnVisiable(View.GONE);
        }

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //赠言
        if (!TextUtils.isEmpty(mM1105Response.getGreet())) {
            mMessage.setText(mM1105Response.getGreet());
        }

        IWinImageLoader winImageLoader = WinImageLoaderHelper.getWinImageLoader();
        //商店头像
        String senderIcon = mM1101Response.getSenderIcon();
        // Falls back to the default avatar when no loader is available or the sender has no icon.
        if (winImageLoader != null && !TextUtils.isEmpty(senderIcon)) {
            winImageLoader.displayImage(senderIcon, mHeadIv);
        } else {
            mHeadIv.setImageResource(R.drawable.nim_avatar_default);
        }

        //商店名称
        String senderName = mM1101Response.getSenderName();
        mShopName.setText(senderName);

        //优惠券包含描述
        int receivedAmount = mM1101Response.getReceivedAmount();
        int count = mM1101Response.getCount();
        String info = getResources().getString(R.string.nim_coupon_received_count_info);
        mCouponsInclude.setText(String.format(info, receivedAmount, count));

        //优惠券信息
        mCouponsInfo.lsetCouponsData(mM1101Response);
        mCouponsInfo.showCouponNum(true);

        //设置领取列表

        mAdapter = new WinRedPacketCouponsAdapter(mActivity);
        mReceiveCouponsList.setAdapter(mAdapter);
        mAdapter.setData(mReceiveInfos);

        //优惠券状态显示
        int status = mM1101Response.getStatus();
        String couponStatus;
        if (status == 0) {
            couponStatus = getResources().getString(R.string.nim_coupon_expiry);
            mCouponsStatus.setBackgroundResource(R.drawable.nim_coupons_invial_status_bg);
            mMyCoupons.setVisibility(View.GONE);
            mCouponsInvalidPrompt.setVisibility(View.GONE);
        } else if (status == 2) {
            couponStatus = getResources().getString(R.string.nim_coupon_already_get);
            // In the claimed cases the link follows the same Project.isFenvitra() rule as in
            // onCreateView; for status 0 and the claiming case it is hidden.
            mMyCoupons.setVisibility(Project.isFenvitra() ? View.VISIBLE : View.GONE);
            mCouponsInvalidPrompt.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter.isContainerSelf()) {
                couponStatus = getResources().getString(R.string.nim_coupon_already_get);
                mMyCoupons.setVisibility(Project.isFenvitra() ? View.VISIBLE : View.GONE);
            } else {
                couponStatus = getResources().getString(R.string.nim_coupon_getting);
                mMyCoupons.setVisibility(View.GONE);
            }
            mCouponsInvalidPrompt.setVisibility(View.VISIBLE);
        }

        // Only the label text is set here; the invalid background is applied in the status 0
        // branch alone.
        mCouponsStatus.setText(couponStatus);
    }

}

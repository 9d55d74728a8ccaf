/*
 * Decides whether the chat screen's header strip is shown and, if it is, which three-button row it
 * holds: the sales row, the dealer row or none. It works from the chat info's entity and the
 * partner's Yunxin ID. It finds the partner's project from the entity, or else from the "role" in
 * the user cache or a remote fetch. It then crosses that with the app's own group string, and only
 * a fenvitra/winretaildealer pairing shows a row. Clicks go to HeadPanelUtils with whatever IDs or
 * phone numbers the entity carries, or null when there is no entity.
 */
package com.netease.nim.uikit.session.module.head;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 带抬头条的电商头条的面板定义
 */
public class HeadPanel implements View.OnClickListener {

    /*顶部面板*/
    private FrameLayout mHeadPanelView;
    /*顶部面体信息，用于判定是否显示哪个面板*/
    private ImChatInfo mInfo;
    /**
     * Re-read from mInfo on every init; may be null, in which case the project comes from user
     * info and clicks pass null IDs.
     */
    private ChatProtocolEntity mEntity;
    private SessionTypeEnum mType;
    private Activity mActivity;
    /**
     * Project of the chat partner: "fenvitra", "winretaildealer", "winretailsr" or the
     * entity's own project string. The switches in dealWithSaler/dealWithDealer need it non-null,
     * and every path that reaches them guarantees that.
     */
    private String mProjectTo;
    /**
     * Key read from the partner's extension map; only the values "saler", "dealer" and "sr" are
     * mapped to a project.
     */
    private static final String PROJECT_CHAT_WITH_KEY = "role";

    /*销售显示的顶部面板的布局*/
    private LinearLayout mHeadLayoutSaler;
    /*经销商显示的顶部面板的布局*/
    private LinearLayout mHeadLayoutDealer;

    /*销售版面板展示的widget 按从左往右数依次为1，2，3*/
    private Button mBtnHead1Saler;
    private Button mBtnHead2Saler;
    private Button mBtnHead3Saler;

    /*经销商端展示的widget， 按从左往右数依次为1，2，3*/
    private Button mBtnHead1Dealer;
    private Button mBtnHead2Dealer;
    private Button mBtnHead3Dealer;

    /**
     * rootView must contain R.id.head_layout, because init dereferences the found view straight
     * away.
     */
    public HeadPanel(ImChatInfo info, Activity activity, SessionTypeEnum type, View rootView) {
        mInfo = info;
        mActivity = activity;
        mType = type;

        mHeadPanelView = (FrameLayout) rootView.findViewById(R.id.head_layout);
        init();
    }

    /**
     * Same steps as the constructor, so one panel can be rebound to a new session: views are
     * looked up again, listeners are reattached and the project is resolved afresh.
     */
    public void reload(ImChatInfo info, Activity activity, SessionTypeEnum type, View rootView) {
        mInfo = info;
        mActivity = activity;
        mType = type;

        mHeadPanelView = (FrameLayout) rootView.findViewById(R.id.head_layout);
        init();
    }

    /**
     * Views and listeners come first because getProjectTo and the dealWith methods change the
     * visibility of these views, in some paths before returning.
     */
    private void init() {
        mHeadLayoutSaler = (LinearLayout) mHeadPanelView.findViewById(R.id.layout_saler_show);
        mHeadLayoutDealer = (LinearLayout) mHeadPanelView.findViewById(R.id.layout_dealer_show);

        mBtnHead1Saler = (Button) mHeadLayoutSaler.findViewById(R.id.btn_chat_head1_saler);
        mBtnHead2Saler = (Button) mHeadLayoutSaler.findViewById(R.id.btn_chat_head2_saler);
        mBtnHead3Saler = (Button) mHeadLayoutSaler.findViewById(R.id.btn_chat_head3_saler);

        mBtnHead1Dealer = (Button) mHeadLayoutDealer.findViewById(R.id.btn_chat_head1_dealer);
        mBtnHead2Dealer = (Button) mHeadLayoutDealer.findViewById(R.id.btn_chat_head2_dealer);
        mBtnHead3Dealer = (Button) mHeadLayoutDealer.findViewById(R.id.btn_chat_head3_dealer);

        setListener();

        // Must be set before getProjectTo, which prefers the entity's project over any lookup.
        mEntity = mInfo.getEntity();
        getProjectTo();
    }

    /**
     * 按钮监听设置
     */
    private void setListener() {
        mBtnHead1Saler.setOnClickListener(this);
        mBtnHead1Dealer.setOnClickListener(this);

        mBtnHead2Saler.setOnClickListener(this);
        mBtnHead2Dealer.setOnClickListener(this);

        mBtnHead3Saler.setOnClickListener(this);
        mBtnHead3Dealer.setOnClickListener(this);
    }

    /**
     * 聊天对象所属项目的获取，用于根据不同场景来显示不同的布局，本地没有时从用户信息中获取
     */
    private void getProjectTo() {

        /*首先尝试从本地获取*/
        mProjectTo = null;
        // A non-empty project here skips both the cache lookup and the network lookup.
        if(mEntity != null) {
            mProjectTo = mEntity.getProject();
        }

        /*如果云信ID为空，则直接隐藏顶部面板*/
        if(mInfo == null || TextUtils.isEmpty(mInfo.getUserHxId())) {
            // Without a Yunxin ID neither the cache nor the remote fetch can be asked, so the
            // panel stays hidden.
            mHeadPanelView.setVisibility(View.GONE);
            return;
        }

        if(TextUtils.isEmpty(mProjectTo)) {
            // Cache first; the remote fetch runs only on a cache miss.
            WinNimUserInfo userInfo = WinFriendUserInfoCache.getInstance().getUserInfo(mInfo.getUserHxId());
            if(userInfo == null) {
                // The callback decides visibility later; until it fires, the panel keeps whatever
                // visibility the layout or an earlier call left.
                WinFriendUserInfoCache.getInstance().getUserInfoFromRemote(mInfo.getUserHxId(), new RequestCallback<WinNimUserInfo>() {
                    @Override
                    public void onSuccess(WinNimUserInfo param) {
                        setProject(param.getExtensionMap());
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed or throwing fetch hides the panel rather than leaving stale
                        // buttons.
                        mHeadPanelView.setVisibility(View.GONE);
                        WinLog.t("getUSerInfo error! ErrorCode is " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        mHeadPanelView.setVisibility(View.GONE);
                        exception.printStackTrace();
                    }
                });
            } else {
                setProject(userInfo.getExtensionMap());
            }
        } else {
            // Made visible first; dealWithHeadPanelLogic may still hide it if the pairing has no
            // row.
            mHeadPanelView.setVisibility(View.VISIBLE);
            dealWithHeadPanelLogic();
        }
    }

    /**
     * Maps the role to a project, then shows the panel and picks a row. For example, role "dealer"
     * gives "winretaildealer". Any other role leaves mProjectTo as it was, which is null when
     * there was no entity project. Role "sr" gives "winretailsr", but neither dealWith method
     * matches it, so the panel ends up hidden.
     */
    private void setProject(Map<String, Object> extensionMap){
        if(extensionMap != null) {
            String role = (String)extensionMap.get(PROJECT_CHAT_WITH_KEY);
            if(!TextUtils.isEmpty(role)) {
                if("saler".equals(role)) {
                    mProjectTo = "fenvitra";
                } else if("dealer".equals(role)) {
                    mProjectTo = "winretaildealer";
                } else if("sr".equals(role)) {
                    mProjectTo = "winretailsr";
                }

                if (mProjectTo != null) {
                    mHeadPanelView.setVisibility(View.VISIBLE);
                    dealWithHeadPanelLogic();
                } else {
                    mHeadPanelView.setVisibility(View.GONE);
                }
            } else {
                mHeadPanelView.setVisibility(View.GONE);
            }
        } else {
            mHeadPanelView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据不同发送方显示不同面板
     */
    private void dealWithHeadPanelLogic() {
        // The app's own group. Only "fenvitra" (sales side) and "winretaildealer" (dealer side)
        // get a row, and any other app hides the header.
        String project = WinBase.getGroupString();
        switch (project) {
            case "fenvitra":
                dealWithSaler();
                break;

            case "winretaildealer":
                dealWithDealer();
                break;

            default:
                mHeadPanelView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 销售版聊天要显示的逻辑
     */
    private void dealWithSaler() {
        // Sales app: only a dealer partner gets the sales row; any other partner hides the header.
        switch (mProjectTo) {
            case "winretaildealer"://销售与经销商聊天

                mHeadPanelView.setVisibility(View.VISIBLE);
                mHeadLayoutSaler.setVisibility(View.VISIBLE);
                mHeadLayoutDealer.setVisibility(View.GONE);

                // Button order matches onClick: 1 goes to the warehouse, 2 calls and 3 shows all
                // orders.
                setWidgetStyle(mBtnHead1Saler, "购买商品", R.drawable.ic_purchase_good);
                setWidgetStyle(mBtnHead2Saler, "拨打电话", R.drawable.ic_call_phone_chat);
                setWidgetStyle(mBtnHead3Saler, "全部订单", R.drawable.ic_all_order);

                break;
            default:
                mHeadPanelView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 经销商聊天要显示的逻辑
     */
    private void dealWithDealer() {
        // Dealer app: only a sales partner gets the dealer row.
        switch (mProjectTo) {
            case "fenvitra"://经销商与销售聊天

                mHeadPanelView.setVisibility(View.VISIBLE);
                mHeadLayoutDealer.setVisibility(View.VISIBLE);
                mHeadLayoutSaler.setVisibility(View.GONE);

                // Button 1 opens the partner's location, 2 calls and 3 shows all orders.
                setWidgetStyle(mBtnHead1Dealer, "查看位置", R.drawable.ic_find_location);
                setWidgetStyle(mBtnHead2Dealer, "拨打电话", R.drawable.ic_call_phone_chat);
                setWidgetStyle(mBtnHead3Dealer, "全部订单", R.drawable.ic_all_order);

                break;
            default:
                mHeadPanelView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置文字和图片
     * @param drawableId    需要显示的图片id
     */
    private void setWidgetStyle(Button btn, String text, int drawableId) {
        // All header buttons share colour C11; the icon sits above the text.
        btn.setText(text);
        btn.setTextColor(mActivity.getResources().getColor(R.color.C11));

        Drawable drawable = mActivity.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
        // minimum size first; without this the icon would have no size and would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onClick(View v) {
        /*聊天信息可能没有实体，此时传空ID，由工具类去服务器获取*/
        ChatProtocolEntity entity = mInfo.getEntity();
        // Buttons are matched by identity. The entity is read again at click time, and a null ID
        // or phone makes HeadPanelUtils look the value up from the Yunxin ID.
        if(v == mBtnHead1Saler) {

            // On the sales side the partner is the dealer, so the dealer's ID is passed.
            HeadPanelUtils.jumpToWharehouse(mActivity, entity != null ? entity.getDealerId() : null, mInfo.getUserHxId());
        } else if(v == mBtnHead2Saler){

            HeadPanelUtils.callPhone(mActivity, entity != null ? entity.getDealerPhoneNumber() : null, mInfo.getUserHxId());
            // Call and order clicks are also recorded as click events; warehouse clicks are not.
            WinStatHelper.getInstance().addClickEvent(mActivity, "WC_SESSION_CALL_CLICK", mActivity.getString(R.string.nim_session_call_click));

        } else if(v == mBtnHead3Saler) {

            HeadPanelUtils.jumpToAllOrder(mActivity, entity != null ? entity.getDealerId() : null, mInfo.getUserHxId());
            WinStatHelper.getInstance().addClickEvent(mActivity, "WC_SESSION_ORDERS_CLICK", mActivity.getString(R.string.nim_session_orders_click));
        } else if(v == mBtnHead1Dealer) {

            // Location is always fetched from the server by Yunxin ID; no entity value is used.
            HeadPanelUtils.jumpToLocation(mActivity,mInfo.getUserHxId());
            WinStatHelper.getInstance().addClickEvent(mActivity, "WC_SESSION_CHECK_LOCATION_CLICK", mActivity.getString(R.string.nim_session_check_location_click));
        } else if(v == mBtnHead2Dealer) {

            // On the dealer side the partner is the sales rep, so the rep's phone and ID are
            // passed.
            HeadPanelUtils.callPhone(mActivity, entity != null ? entity.getSalerPhoneNumber() : null,mInfo.getUserHxId());
            WinStatHelper.getInstance().addClickEvent(mActivity, "WC_SESSION_CALL_CLICK", mActivity.getString(R.string.nim_session_call_click));
        } else if(v == mBtnHead3Dealer) {

            HeadPanelUtils.jumpToAllOrder(mActivity, entity != null ? entity.getSalerId() : null,mInfo.getUserHxId());
            WinStatHelper.getInstance().addClickEvent(mActivity, "WC_SESSION_ORDERS_CLICK", mActivity.getString(R.string.nim_session_orders_click));
        } else {
            // Reached only if another view registers this class as its listener.
            WinLog.t("点击了其他按钮");
        }
    }

    public void headPanel() {

    }
}

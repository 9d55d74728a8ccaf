/*
 * Renders a red packet message that carries a coupon, and handles taps on it. The bubble
 * background is chosen from the message direction, and bind stores the red packet id that the
 * click paths use. On click, the Fenvitra project first asks CouponsManager whether the current
 * user can still claim the coupon. If so, it shows a claim popup; otherwise, and in every other
 * project, it fetches the claim details and opens WinRedPacketFragment. While a request is
 * pending, a progress dialog is shown on the hosting WinStatBaseActivity.
 */
package com.netease.nim.uikit.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import net.zenvotro.component.couponsmgr.CouponsManager;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.M1105Response;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.activity.WinGetCouponPopupWindow;
import net.zenvotro.nimsdk.activity.WinRedPacketFragment;
import net.zenvotro.nimsdk.session.extension.RedPacketAttachment;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class MsgViewHolderRedPacket extends MsgViewHolderBase {

    private TextView mTvCouponDesc;
    /**
     * Written by bindContentView and sent with both coupon requests, so a click uses the id from
     * the most recent bind.
     */
    private String mRedPakageId;
    private CouponsManager mCouponsManager = new CouponsManager();
    /**
     * Assigned only in onItemClick when the context is a WinStatBaseActivity. Every later use is
     * null-checked, so progress dialogs and the popup are simply skipped for other contexts.
     */
    private WinStatBaseActivity mActivity;
    private RelativeLayout mCouponRl;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_redpacket;
    }

    @Override
    protected void inflateContentView() {
        mTvCouponDesc = (TextView) findViewById(R.id.tv_coupon_msg_desc);
        mCouponRl = (RelativeLayout) findViewById(R.id.rl_coupon_info);
        // The direction is read at inflate time, so the left or right bubble is chosen for the
        // message present then; other direction values leave the layout's default background.
        MsgDirectionEnum direct = message.getDirect();
        if (direct == MsgDirectionEnum.In) {
            mCouponRl.setBackgroundResource(R.drawable.nim_red_packet_left_bg);
        } else if (direct == MsgDirectionEnum.Out) {
            mCouponRl.setBackgroundResource(R.drawable.nim_red_packet_right_bg);
        }
    }

    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        String counponTitle = attachment.getCounponTitle();
        mRedPakageId = attachment.getRedPacketId();
        mTvCouponDesc.setText(counponTitle);
    }

    @Override
    protected void onItemClick() {
        // The progress dialog is shown before either branch. Every path that ends a request hides
        // it again, including a missing user manager.
        if (context instanceof WinStatBaseActivity) {
            mActivity = (WinStatBaseActivity) context;
            mActivity.showProgressDialog();
        }
        //判断是导购还是顾客
        if (Project.isFenvitra()) {
            //导购 先判断优惠券是否已领取，未领取直接弹出领取界面
            IWinUserManager manager = WinUserManagerHelper.getUserManager(context);
            if (manager != null) {
                IWinUserInfo userInfo = manager.getUserInfo();
                String userId = userInfo.getId();
                // userInfo is used without a null check, so a manager with no user info throws
                // here. The Boolean result is unboxed in onSucc, so a null result would throw too.
                mCouponsManager.getCouponCanReceive(context, mRedPakageId, userId, new IMallCallback<Boolean>() {
                    @Override
                    public void onFail(int errorCode, String msg, String json) {
                        if (mActivity != null) {
                            mActivity.hideProgressDialog();
                        }
                        // The toast text is looked up from the error code; the server message and
                        // json are not shown.
                        WinToast.show(context, ErrorInfoConstants.getErrMsg(errorCode));
                    }

                    @Override
                    public void onSucc(Boolean isHave, String json) {
                        if (mActivity != null) {
                            mActivity.hideProgressDialog();
                        }
                        // true means the coupon can still be claimed, so the claim popup opens at
                        // the bottom of the message container. The popup needs a
                        // WinStatBaseActivity; without one, and when the coupon is already
                        // claimed, the details screen is shown.
                        if (isHave && mActivity != null) {
                            //弹出领取界面
                            WinGetCouponPopupWindow pop = new WinGetCouponPopupWindow(mActivity, mRedPakageId, message);
                            View view = mActivity.findViewById(R.id.message_fragment_container);
                            // The popup is anchored at the bottom of the message fragment
                            // container in the hosting activity, with zero offset.
                            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        } else {
                            //已领取直接领详情界面
                            getReceiveDetails();
                        }
                    }
                });
            } else if (mActivity != null) {
                mActivity.hideProgressDialog();
            }
        } else {
            //领取详情
            getReceiveDetails();
        }
    }

    /**
     * 调取红包详情
     */
    private void getReceiveDetails() {
        // Shows its own progress dialog because it is also reached from the claim check, where the
        // first dialog has already been hidden.
        if (mActivity != null) {
            mActivity.showProgressDialog();
        }
        mCouponsManager.getCouponReceiveDetails(context, mRedPakageId, new IMallCallback<M1105Response>() {
            @Override
            public void onFail(int errorCode, String msg, String json) {
                if (mActivity != null) {
                    mActivity.hideProgressDialog();
                }
                WinToast.show(context, ErrorInfoConstants.getErrMsg(errorCode));
            }

            @Override
            public void onSucc(M1105Response redPacketReceiveInfo, String json) {
                if (mActivity != null) {
                    mActivity.hideProgressDialog();
                }
                WinLog.t(">>>>>" + redPacketReceiveInfo);
                Bundle data = new Bundle();
                // The response goes to the details screen as a Parcelable extra under
                // "redPacketReceiveInfo", so M1105Response must be Parcelable and the receiver
                // must read that key.
                data.putParcelable("redPacketReceiveInfo", redPacketReceiveInfo);
                Intent toReceiveIntent = new Intent();
                toReceiveIntent.setClass(context, WinRedPacketFragment.class);
                toReceiveIntent.putExtras(data);
                // From an Activity the jump goes through NaviEngine.doJumpForward. Otherwise the
                // intent is adjusted by NaviEngine.changeIntent and started directly from the
                // context.
                if (context instanceof Activity) {
                    NaviEngine.doJumpForward((Activity) context, toReceiveIntent);
                } else {
                    NaviEngine.changeIntent(context, toReceiveIntent);
                    context.startActivity(toReceiveIntent);
                }
            }
        });
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}

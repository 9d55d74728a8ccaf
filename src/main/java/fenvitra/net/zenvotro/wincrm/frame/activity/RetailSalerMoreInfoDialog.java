/*
 * Shows a five-option select dialog for one dealer (call, text message, online chat, other brands,
 * close) and acts on the chosen index. The constructor stores the activity, the dealer's id, name
 * and phone number, and the HxUserUtils used for chat. openMore builds the labels in a fixed
 * order, and mOnPicItemClickListener switches on the tapped index, so both must keep the same
 * order. The chat option asks the user utils for the dealer's chat account by dealer id, and
 * mRequest399ByIdCallBack either opens the chat screen or shows a toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.hxhelper.HxUserUtils;
import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.wingui.windialog.WinDialogHelper;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerMoreInfoDialog {
    private Activity mActivity;
    private String mDealerName;
    private String mDealerId;
    private String mDealerPhoneNum;
    private List<String> mPhotoForm;

    /**
     * Receives the result of the request made by option 2. onFail maps the error code to a message
     * through ErrorInfoConstants and shows it. onSucc does nothing when userInfo is null.
     */
    private HxUserUtils.IRequest399ByIdCallBack mRequest399ByIdCallBack = new HxUserUtils.IRequest399ByIdCallBack() {
        @Override
        public void onFail(int code, String msg, String content) {
            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(code));
        }

        @Override
        public void onSucc(HxUserInfo userInfo) {
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getHxId())) {
                    // The Hx id is lowercased before it is passed to the chat screen, together
                    // with the nickname, customer id and store name.
                    ZenvotroHXReflectHelper.jumpChatActivity(userInfo.getHxId()
                            .toLowerCase(), userInfo.getNickName(), userInfo.getCustomerId(), userInfo.getStoreName(), mActivity);
                } else {
                    WinToast.show(mActivity, R.string.dealer_not_open_chat_funcation);
                }
            }
        }
    };

    private HxUserUtils mUserUtils;

    /**
     * 构造函数
     * @param activity
     * @param dealerId
     * @param dealerName
     * @param dealerPhoneNum
     * @param userUtils
     */
    public RetailSalerMoreInfoDialog(Activity activity, String dealerId, String dealerName, String dealerPhoneNum, HxUserUtils userUtils) {
        mActivity = activity;
        mDealerId = dealerId;
        mDealerName = dealerName;
        mDealerPhoneNum = dealerPhoneNum;
        mUserUtils = userUtils;
    }

    /**
     * open more
     */
    public void openMore() {
        // A new list on each call, so calling openMore again does not add the labels twice. The
        // order of the adds fixes the indexes the listener sees: 0 call, 1 message, 2 online chat,
        // 3 other brands, 4 close.
        mPhotoForm = new ArrayList<>();

        // The number is formatted into the label even when it is null or empty. Only the call and
        // message branches check it.
        String call = String.format(mActivity.getString(R.string.mall_call_dealer), mDealerPhoneNum);
        mPhotoForm.add(call);

        String sendmsg = String.format(mActivity.getString(R.string.mall_sendmsg_dealer), mDealerPhoneNum);
        mPhotoForm.add(sendmsg);

        mPhotoForm.add(mActivity.getString(R.string.mall_conect_online_dealer));
        mPhotoForm.add(mActivity.getString(R.string.mall_other_brands));
        mPhotoForm.add(mActivity.getString(R.string.mall_close_dialog));

        // The listener is given the index of the tapped label in this array.
        WinDialogHelper.showSelectDialog(mActivity, mPhotoForm.toArray(new String[]{}), mOnPicItemClickListener);
    }

    /**
     * 选项点击事件
     */
    private DialogInterface.OnClickListener mOnPicItemClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0://call Dealer
                    // Only a non-empty number dials. It first records a stat click event, with the
                    // dealer id and name formatted into RETAIL_CALL_DEALER_CLICK, and then opens
                    // the dialer through ACTION_DIAL. The dialer is pre-filled with the number but
                    // does not place the call.
                    if (null != mDealerPhoneNum && !TextUtils.isEmpty(mDealerPhoneNum)) {
                        String eventDealer = String.format(mActivity.getString(R.string.RETAIL_CALL_DEALER_CLICK), mDealerId, mDealerName);
                        WinStatHelper.getInstance().addClickEvent(mActivity, "RETAIL_CALL_DEALER_CLICK", eventDealer);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + mDealerPhoneNum));
                    mActivity.startActivity(intent);
                    } else {
                        WinToast.show(mActivity, R.string.retail_dealer_no_call);
                    }
                    break;
                case 1:
                    // Sends an smsto: URI with ACTION_SENDTO through NaviEngine rather than
                    // startActivity. No stat event is recorded here, and an empty number gets the
                    // same toast as the call option.
                    if (!TextUtils.isEmpty(mDealerPhoneNum)) {
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri
                                .parse("smsto:" + mDealerPhoneNum));
                        NaviEngine.doJumpForward(mActivity, sendIntent);
                    } else {
                        WinToast.show(mActivity, R.string.retail_dealer_no_call);
                    }
                    break;
                case 2://GO ON_LINE
                    // The request is asynchronous, and its outcome arrives in
                    // mRequest399ByIdCallBack.
                    mUserUtils.request399ByDealerIdOrSalerId(mDealerId, mRequest399ByIdCallBack);
                    break;
                case 3:/*自助商家*/
                    // Passes the dealer id and name under "key_dealer" and "key_dealer_name" to
                    // the screen for the treecode read from resources.
                    Bundle bundle = new Bundle();
                    bundle.putString("key_dealer", mDealerId);
                    bundle.putString("key_dealer_name", mDealerName);

                    new NaviTreecodeJump(mActivity)
                        .setExtraBundle(bundle)
                        .doJump(mActivity.getString(R.string.winretail_dealer_zizhushangjia_treecode));
                // Index 4 (close) and any other index take no action here.
                default:
                    break;
            }
        }
    };


}

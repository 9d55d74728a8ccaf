/*
 * Decides from the logged-in user's info whether to prompt for completing the profile and, if so,
 * shows one of two dialogs. When notPerfectPrompt differs from Const.IS_PERFECT_INFO, a non-empty
 * notPerfectPromptReason selects a verification-failed dialog that shows the reason and offers a
 * resubmit button. Otherwise a generic completion tip is shown. Both OK buttons navigate to
 * MineStoreFragment through NaviEngine, and each branch logs a stat event as its dialog is shown.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import net.zenvotro.component.Const;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.fragment.storeinfo.MineStoreFragment;

public class ShowPerInfoDialog {

    /**
     * 是否显示完善资料弹框，未完善资料跳转到资料详情页面
     */
    public static void showDialog(final Activity context){

        String strInfo = WinUserManagerHelper.getUserManager(context).getUserInfo().getString("notPerfectPrompt");
        // The constant is the receiver of equals, so a null value counts as incomplete and leads
        // to a dialog.
        if(!Const.IS_PERFECT_INFO.equals(strInfo)){
            // 提示完善资料或者实名认证失败添加驳回原因
            String strInfoReson = WinUserManagerHelper.getUserManager(context).getUserInfo().getString("notPerfectPromptReason");
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
            // generic tip.
            if(!TextUtils.isEmpty(strInfoReson)){
                // 实名认证失败，弹框提示
                final WinDialog winDialog = WinDialogHelper.create(
                        context,
                        new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                .setTitleTxt(context.getString(R.string.buns_verify_fail))
                                .setMsgTxt(strInfoReson)
                                .setOkBtnTxt(context.getString(R.string.again_submit))
                                .setmOkBtnTextColor(context.getResources().getColor(R.color.C0))
                                .setOnOK(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both OK handlers open the same MineStoreFragment target
                                        // with the calling activity as the source.
                                        Intent intent = new Intent(context, MineStoreFragment.class);
                                        NaviEngine.doJumpForward(context,
                                                intent);
                                    }
                                }));

                // The event is recorded when the dialog is shown, whether or not the user later
                // taps the button.
                WinStatHelper.getInstance().addClickEvent(context, "RETAIL_USER_EVPI_RESUBMIT_CLICK", context.getString(R.string.RETAIL_USER_EVPI_RESUBMIT_CLICK));
                // Tapping outside dismisses the dialog without navigating.
                winDialog.setCanceledOnTouchOutside(true);
                winDialog.show();
            }else {
                // 提示完善资料，跳转资料完善页面
                final WinDialog winDialog = WinDialogHelper.create(
                        context,
                        new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                .setMsgTxt(context.getString(R.string.perfect_info_tip))
                                .setOkBtnTxt(context.getString(R.string.go_perfect))
                                .setmOkBtnTextColor(context.getResources().getColor(R.color.C0))
                                .setOnOK(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, MineStoreFragment.class);
                                        NaviEngine.doJumpForward(context,
                                                intent);
                                    }
                                }));
                // Also logged on show, under the go-perfect event name.
                WinStatHelper.getInstance().addClickEvent(context, "RETAIL_USER_EVPI_GO_PERFECT_CLICK", context.getString(R.string.RETAIL_USER_EVPI_GO_PERFECT_CLICK));
                winDialog.setCanceledOnTouchOutside(true);
                winDialog.show();

            }

        }

    }


}

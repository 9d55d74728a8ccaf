/*
 * Handles a failed IM login in two steps. First it records a statistics click event carrying the
 * error code. Then it shows a confirm dialog whose OK button dials the customer-service number
 * from resources and whose cancel button closes the dialog. The event is logged before the dialog
 * is built, so it is recorded even if building or showing the dialog fails.
 */
package net.zenvotro.nimsdk.utils;

import android.app.Activity;

import com.netease.nim.uikit.session.activity.BaseMessageActivity;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class UtilsImUnLoginDialog {
    /**
     * code is used only in the statistics label. Cancel also navigates back when the host is a
     * BaseMessageActivity; any other activity stays where it is.
     */
    public static void showUnloginialog(final Activity context,final int code) {
        WinLog.t();
        addClickEvent(context,code);
        final WinDialogParam sWdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
        sWdp.setMsgTxt(context.getResources().getString(R.string.nim_unlogin));
        sWdp.setOkBtnTxt(context.getResources().getString(R.string.call_to_customer_service));
        sWdp.setOkOnClick(new WinDialog.IWinDialogOnClick() {
            @Override
            public void onClick(WinDialog dialog) {
                dialog.dismiss();
                NaviEngine.doJumpToCallPhone(context, context.getString(R.string.customer_service_mobile));
            }
        });
        sWdp.setCancelOnClick(new WinDialog.IWinDialogOnClick() {
            @Override
            public void onClick(WinDialog dialog) {
                dialog.dismiss();
                if (context instanceof BaseMessageActivity) {
                    NaviEngine.doJumpBack(context);
                }

            }
        });
        WinDialogHelper.create(context, sWdp).show();
    }

    /**
     * No event is sent when no user manager is available. The label is the code, an underscore,
     * then the user's "mobile" value; for example, code 302 gives "302_" followed by that value.
     */
    private static void addClickEvent(Activity activity, int code) {
        // 打点需求 
        IWinUserManager userManager = WinUserManagerHelper
                .getUserManager(activity);
        if(userManager == null){
            return;
        }
        String mUserPhone = userManager.getUserInfo().getString("mobile");
        StringBuilder sb = new StringBuilder();
        sb.append(code);
        sb.append("_");
        sb.append(mUserPhone);
        String string = sb.toString();
        WinStatHelper.getInstance().addClickEvent(activity, "IM_LOGIN_ERROR_CODE", string);
    }
}

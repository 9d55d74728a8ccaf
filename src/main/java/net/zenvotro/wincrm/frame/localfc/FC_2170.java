/*
 * Asks the user to confirm logging out and, on confirmation, clears the session and several cached
 * values before exiting the app. The work is posted to the UI handler so the dialog is built on
 * the main thread, and execute returns before the user answers. The calling activity must
 * implement IActivityDialog, because it is cast to that type to create the dialog.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;

import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

@Keep
public class FC_2170 implements WinLocalFCHelper.ILocalFCExecutor {

    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        // Posting defers the dialog, so the true result below never reflects whether the user
        // confirmed.
        UtilsThread.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                ((IActivityDialog) acvt).createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setMsgTxt(acvt.getString(R.string.logout_confirm))
                        .setOnOK(new Runnable() {
                            // Runs only on OK; if the user cancels, this code leaves the session
                            // untouched.
                            @Override
                            public void run() {
                                //  user logout
                                WinUserManagerHelper.getUserManager(acvt).logout(acvt);
                                // clear adv
                                UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
                                new UtilsSharedPreferences(acvt, "nickName_sp").delete("nickname");
                                MallLocalizeUtil.setShopCartCount(0);
                                WinFragmentActivityManager.exitAPP();
                                // Sent last, after the activities are told to exit; any receiver
                                // registered for MSG_LOGOUT on the local broadcast manager gets
                                // it.
                                LocalBroadcastManager.getInstance(acvt).sendBroadcast(new Intent("MSG_LOGOUT"));
                            }
                        })).show();
            }
        });
        return true;
    }
}

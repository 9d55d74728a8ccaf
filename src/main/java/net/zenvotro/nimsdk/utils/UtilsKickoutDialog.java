/*
 * Shows a single confirm dialog that offers to log back into IM with saved credentials. The static
 * mKickout flag guards the whole method, so notices that arrive while the dialog is open are
 * ignored. The OK path reads the account and token from the "imLoginInfo" preferences under the
 * keys "imUserName" and "imPwd". It passes them to the chat library's login and reports the result
 * with a toast. Cancel just closes the dialog.
 */
package net.zenvotro.nimsdk.utils;

import android.app.Activity;
import android.content.DialogInterface;

import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialog;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * 处理被踢下线的dialog
 */
public class UtilsKickoutDialog {

    /**
     * Static flag shared by all activities, so at most one kickout dialog shows at a time. It is
     * reset whenever the dialog is dismissed.
     */
    private static boolean mKickout = false;

    /**
     * A call made while mKickout is true returns at once. The flag is set before anything is
     * built, so a second call made during setup is also ignored.
     */
    public static void showKickouDialog(final Activity context) {
        WinLog.t();
        if(!mKickout) {
            mKickout = true;
            WinLog.t();
            WinDialogParam sWdp = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
            sWdp.setMsgTxt(context.getResources().getString(R.string.nim_kickout));
            sWdp.setOkOnClick(new WinDialog.IWinDialogOnClick() {
                @Override
                public void onClick(WinDialog dialog) {
                    dialog.dismiss();
                    // The dismiss listener also clears this flag; both paths set it to false, so
                    // running both does no harm.
                    mKickout = false;
                    UtilsSharedPreferences preferences = new UtilsSharedPreferences(context, "imLoginInfo");
                    // If nothing is saved, account and token are null, and they are passed to
                    // login unchanged.
                    String account = preferences.getStringValue("imUserName", null);
                    String token = preferences.getStringValue("imPwd", null);
                    IWinChatIF chatLibHelper = WinChatParserHelper.getWinChatLibHelper();
                    // When no chat library is registered, the dialog just closes: there is no
                    // login attempt and no toast.
                    if (chatLibHelper != null) {
                        // The callbacks only show toasts. onFailed ignores its code and shows the
                        // same failure message as onException.
                        chatLibHelper.login(account, token, new IMequestCallback() {
                            @Override
                            public void onSuccess() {
                                WinToast.show(context, R.string.nim_login_success);
                            }

                            @Override
                            public void onFailed(int code) {
                                WinToast.show(context, R.string.nim_login_failed);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                WinToast.show(context, R.string.nim_login_failed);
                            }
                        });
                    }

                }
            });
            sWdp.setCancelOnClick(new WinDialog.IWinDialogOnClick() {
                @Override
                public void onClick(WinDialog dialog) {
                    dialog.dismiss();
                    mKickout = false;
                }
            });
            WinLog.t();
            WinDialog kickoutDialog = WinDialogHelper.create(context, sWdp);
            // This listener catches closes that go through neither button, so the flag is also
            // cleared in that case and later notices can open a new dialog.
            kickoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mKickout = false;
                }
            });
            kickoutDialog.show();
        }
    }
}

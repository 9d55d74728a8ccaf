/*
 * Asks the user to confirm dialing a phone number and, if confirmed, opens the system dialer with
 * that number filled in. The constructor stores the Activity that owns the dialog. show takes a
 * separate Context, which it uses both for the error toast and for starting the dial intent.
 */
package net.zenvotro.nimsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.zenvotro.nimsdk.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsScreen;

/**
 * 拨打电话的Dialog
 */
public class UtilsCallPhoneDialog {


    private Activity mActivity;

    public UtilsCallPhoneDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * A null or empty phone shows a toast and no dialog. The dialog is shown before its content
     * view and window width are set, so the layout and the width are applied to a dialog that is
     * already visible.
     */
    public void show(final Context context, final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            final Dialog sDialog = new Dialog(mActivity, R.style.win_dialog_style);
            sDialog.show();
            // 设置自定义dialog的布局样式
            sDialog.setContentView(R.layout.nim_dlg_call_phone);
            // 设置内容
            TextView contentTxt = (TextView) sDialog.findViewById(R.id.dialog_call_phone_content);
            contentTxt.setText("您确定拨打" + phone + "电话吗?");
            sDialog.findViewById(R.id.dialog_call_phone_btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sDialog != null) {
                        sDialog.dismiss();
                    }
                }
            });

            sDialog.findViewById(R.id.dialog_call_phone_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到拨打电话页面
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                    context.startActivity(intent);
                    if (sDialog != null) {
                        sDialog.dismiss();
                    }
                }
            });

            // 重新设置window的属性，设置宽度
            WindowManager.LayoutParams lp = sDialog.getWindow().getAttributes();
            // The width is 80% of the screen width. For example, 1080 px gives 864 px, and the int
            // cast drops any fraction.
            int widthpix = (int) (UtilsScreen.getScreenWidth(mActivity) * 0.8);
            lp.width = widthpix;
            sDialog.getWindow().setAttributes(lp);
            // With cancelable off, the back key and outside taps do not close the dialog, so only
            // the two buttons dismiss it.
            sDialog.setCancelable(false);
        } else {
            WinToast.show(context, "非法的电话号码");
        }
    }
}

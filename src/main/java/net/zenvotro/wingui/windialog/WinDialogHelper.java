/*
 * Static helpers that open and close dialogs around the activity lifecycle and build dialogs from
 * a WinDialogParam. showDialog and dismissDialog skip the call when the context is an Activity
 * that is finishing or destroyed, and they swallow exceptions from show or dismiss. create picks a
 * dialog class from the param's type and hands the dialog back unshown. The other public methods
 * build and show ready-made dialogs at once: a special notice inflated from gui_dlg_spec_layout,
 * an item list and a date picker.
 */
package net.zenvotro.wingui.windialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;

public class WinDialogHelper {

    /**
     * Shows d only when both arguments are non-null, d is not already visible, and the context, if
     * it is an Activity, is still alive. A non-Activity context skips the lifecycle check
     * entirely.
     */
    public static void showDialog(Context context, Dialog d) {
        if (context                == null) {
            return;
        }

        if (d                      == null) {
            return;
        }

        if (d.isShowing()) {
            return;
        }

        if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older releases can test only isFinishing.
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
                    return;
                }
            }
            else {
                if (((Activity)context).isFinishing()) {
                    return;
                }
            }
        }

        // Any exception from show, such as a window token that is no longer valid, is printed and
        // dropped, so the caller never sees the failure and the dialog simply stays hidden.
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showDialog: it dismisses only a showing dialog whose Activity, if there is one, is
     * not finishing or destroyed; otherwise the dialog is left as it is.
     */
    public static void dismissDialog(Context context, Dialog d) {
        if (context == null || d == null || !d.isShowing()) {
            return;
        }

        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
                    return;
                }
            }
            else {
                if (((Activity)context).isFinishing()) {
                    return;
                }
            }
        }

        try {
            d.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * wdp must be non-null because its type is read first, and wdp.layoutResid is passed on as a
     * possible layout override. Any type outside the listed constants, including 0, falls through
     * to WinConfirmDialog. Showing the dialog is left to the caller, for example through
     * showDialog.
     */
    public static WinDialog create(Context context, WinDialogParam wdp) {

        WinDialog dlg = null;

        switch (wdp.type) {
            case WinDialogParam.BLANK_NORMAL:
                dlg = new WinNoButtonDialogNormal(context, wdp.layoutResid, wdp);
                break;
            case WinDialogParam.MESSAGE_NORMAL:
            case WinDialogParam.MESSAGE_SCROLLABLE_MSG:
            case WinDialogParam.MESSAGE_SCROLLABLE_MSG_CANCEL_BTN_PLACED_ON_RIGHTTOP:
                dlg = new WinMessageDialog(context, wdp.layoutResid, wdp);
                break;
            case WinDialogParam.CONFIRM_NORMAL:
            case WinDialogParam.CONFIRM_SCROLLABLE_MSG:
            case WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP:
            default:
                dlg = new WinConfirmDialog(context, wdp.layoutResid, wdp);
                break;
        }

        return dlg;

    }

    /**
     * 标准的特殊提示框
     */
    private static void showSpecDlg(final Context context, String content,
                             String btnText, int toppidding, int titleResId,
                             boolean cancelable, float alpha, final View.OnClickListener okClickListener) {

        // The inflated layout is set on the window only after show(), at the end, because
        // AlertDialog installs its own content when shown and would replace a layout set earlier.
        final Dialog sDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflaterDl = LayoutInflater.from(context);
        RelativeLayout layout1 = (RelativeLayout) inflaterDl.inflate(R.layout.gui_dlg_spec_layout, null);
        ImageView dlgClose = (ImageView) layout1.findViewById(R.id.dlg_close);
        TextView dlgTitleTv = (TextView) layout1.findViewById(R.id.dlg_title_tv);
        TextView dlgContentTv = (TextView) layout1.findViewById(R.id.dlg_content_tv);
        ImageView dlgTitleIv = (ImageView) layout1.findViewById(R.id.dlg_title_iv);
        Button dlgShareBtn = (Button) layout1.findViewById(R.id.dlg_share_btn);

        dlgContentTv.setText(content);
        dlgTitleIv.setImageResource(titleResId);
        dlgShareBtn.setText(btnText);

        // The button runs the caller's listener first and then cancels, so the listener sees the
        // dialog still open; with a null listener the button just closes it.
        dlgShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                sDialog.cancel();
            }
        });

        dlgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.cancel();
            }
        });

        // A toppidding of 0 keeps the layout's own padding; any other value replaces all four
        // paddings and zeroes the left, right and bottom ones.
        if (toppidding != 0) {
            dlgContentTv.setPadding(0, toppidding, 0, 0);
        }

        // INVISIBLE keeps the close icon's space so the layout does not shift; setCancelable below
        // also blocks the back key.
        if (!cancelable) {
            dlgClose.setVisibility(View.INVISIBLE);

        }

        // With no title image, the content gets 20-pixel margins on every side and the text title
        // is shown instead.
        if (titleResId == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 20, 20, 20);
            dlgContentTv.setLayoutParams(lp);
            dlgTitleTv.setVisibility(View.VISIBLE);

        }

        sDialog.setCancelable(cancelable);
        Window window = sDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // alpha sets the opacity of the whole window, where 1.0 is opaque; the 0.6 dim darkens
        // what lies behind and takes effect because FLAG_DIM_BEHIND is added.
        lp.alpha = alpha;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        sDialog.show();
        window.setContentView(layout1);
    }


    public static void showSpecialDlg(final Context context, String content,
                                      String btnText,
                                      int titleResId,
                                      final View.OnClickListener okClickListener)
    {
        // The cast requires context to be an Activity, and a finishing one gets no dialog.
        // Defaults are no extra top padding, cancelable and fully opaque.
        Activity activity = ((Activity)context);
        if(activity.isFinishing())
            return;

        showSpecDlg(context,content,btnText,0,titleResId,true,1.0f,okClickListener);
    }


    public static void showSpecialDlg(final Context context, String content,
                                      String btnText,
                                      int titleResId,boolean cancelable,float alpha,
                                      final View.OnClickListener okClickListener)
    {
        Activity activity = ((Activity)context);
        if(activity.isFinishing())
            return;

        showSpecDlg(context,content,btnText,0,titleResId,cancelable,alpha,okClickListener);
    }

    /**
     * 弹出选择框
     */
    public static Dialog showSelectDialog(Context context,
                                   CharSequence[] items,
                                   DialogInterface.OnClickListener listener){
        // The list has no title. The listener gets the tapped index, and the shown dialog is
        // returned so the caller can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty("")) {
            builder.setTitle("");
        }
        builder.setItems(items, listener);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    public static Dialog showDataDialog(final Context context,
                                 DatePickerDialog.OnDateSetListener callBack,
                                 int year,
                                 int monthOfYear,
                                 int dayOfMonth,
                                 String title) {
        // monthOfYear is zero-based as DatePickerDialog expects, so March is 2. The dialog is
        // already showing when it is returned.
        Dialog datePickerDialog = new DatePickerDialog(context, callBack, year, monthOfYear, dayOfMonth);
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
        return datePickerDialog;
    }
}

/*
 * Builds a confirm dialog from a WinDialogParam in one constructor pass. It picks the content view
 * and window size, then copies title, message, image, button texts, colour and callbacks into
 * fields and views. Once the dialog is shown, an OnShowListener that holds the dialog weakly hides
 * an empty title and aligns the message by its line count. A button click goes to an
 * IWinDialogOnClick if one was given, and that listener then owns dismissal. Otherwise the
 * matching Runnable runs and the dialog dismisses.
 */
package net.zenvotro.wingui.windialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

/**
 * Confirm dialog configured from a WinDialogParam. wdp.type picks the layout and width:
 * CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP and CONFIRM_SCROLLABLE_MSG have their own, while
 * CONFIRM_NORMAL and any other value use the default layout.
 */
public class WinConfirmDialog extends WinDialog implements View.OnClickListener {
    private Button mLeftBtn;
    private Button mRightBtn;
    private LinearLayout mMainLayout;

    private Runnable mCancelRunnable;//取消回调
    private Runnable mOkRunnable;//确定回调
    private ImageView mTitleLeftIcon;
    private WinDialog.IWinDialogOnClick mCancelOnClickListener;
    private TextView mTitleView;
    private WinDialog.IWinDialogOnClick mOkOnClickListener;

    public WinConfirmDialog(Context context, int layoutid, WinDialogParam wdp) {
        super(context, R.style.win_dialog_style);
        int defaultLayout = 0;
        switch (wdp.type){
            case WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP:
                defaultLayout = R.layout.gui_dlg_confirm_leftbtnonrighttop_layout;
                break;
            case WinDialogParam.CONFIRM_SCROLLABLE_MSG:
                defaultLayout = R.layout.gui_dlg_confirm_msgscrollable_layout;
                break;
            case WinDialogParam.CONFIRM_NORMAL:
            default:
                defaultLayout = R.layout.gui_dlg_confirm_default_layout;
                break;
        }
        // A non-zero layoutid replaces the type's layout; it must still provide both button ids
        // and the title view, which are used without null checks.
        setContentView(layoutid != 0 ? layoutid : defaultLayout);

        mMainLayout = (LinearLayout) findViewById(R.id.win_dialog_main);
        mLeftBtn = (Button) findViewById(R.id.win_dialog_left_btn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn = (Button) findViewById(R.id.win_dialog_right_btn);
        mRightBtn.setOnClickListener(this);
        mTitleLeftIcon = (ImageView) findViewById(R.id.dlg_cmmn_alert_title_left_icon);
        mTitleView = (TextView) findViewById(R.id.dlg_cmmn_alert_title);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Right-top type: screen width minus 60, e.g. 1080 gives 1020. Scrollable: 75 percent,
        // e.g. 810. Normal: the given width ratio, e.g. 0.9 gives 972, else 75 percent; height is
        // set only when its ratio is non-zero, e.g. 0.5 of 1920 gives 960. Other types keep the
        // window's existing attributes.
        switch (wdp.type){
            case WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP:
                lp.width = UtilsScreen.getScreenWidth(context) - 60;
                break;
            case WinDialogParam.CONFIRM_SCROLLABLE_MSG:
                lp.width = (int) (UtilsScreen.getScreenWidth(context) * 0.75);
                break;
            case WinDialogParam.CONFIRM_NORMAL:
                if(wdp.getWidthratio() != 0){
                    lp.width = (int) (UtilsScreen.getScreenWidth(context) * wdp.getWidthratio());
                } else {
                    lp.width = (int) (UtilsScreen.getScreenWidth(context) * 0.75);
                }

                if(wdp.getHeighratio() != 0){
                    lp.height = (int) (UtilsScreen.getScreenHeight(context) * wdp.getHeighratio());
                }
                break;
            default:
                break;
        }
        getWindow().setAttributes(lp);

        // An empty title is skipped and the layout's text stays; onShowListener hides the title
        // view if that text is empty too.
        if (!TextUtils.isEmpty(wdp.titleTxt)) {
            setTitle(wdp.titleTxt);
        }

        setCancelable(wdp.cancelableonback);
        setCanceledOnTouchOutside(wdp.cancelableonoutside);
        // windowType is applied further down, so a non-zero windowType wins over this system alert
        // type.
        if (wdp.mSysWindowType) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if (wdp.mMainView != null) {
            // setView clears win_dialog_main before adding the view, and the later lookups by id
            // skip any view that is no longer present.
            setView(wdp.mMainView);
        }

        // Only the three listed types set the message, and only the right-top type parses msgTxt
        // as HTML when msgTxtType is non-zero.
        switch (wdp.type){
            case WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP:

                if (wdp.msgTxtType != 0) {
                    Spanned spanned = Html.fromHtml(wdp.msgTxt);
                    setMsg(spanned);
                } else {
                    setMsg(wdp.msgTxt);
                }
                break;
            case WinDialogParam.CONFIRM_SCROLLABLE_MSG:
                setMsg(wdp.msgTxt);
                break;
            case WinDialogParam.CONFIRM_NORMAL:
                    setMsg(wdp.msgTxt);
                break;
        }

        if (wdp.msgImageResid != 0) {
            setMsgImage(wdp.msgImageResid);
        }
        if (wdp.windowType != 0) {
            getWindow().setType(wdp.windowType);
        }
        if (!TextUtils.isEmpty(wdp.cancelBtnTxt)) {
            setLeftBtnText(wdp.cancelBtnTxt);
        }
        if (!TextUtils.isEmpty(wdp.okBtnTxt)) {
            setRightBtnText(wdp.okBtnTxt);
        }
        if (wdp.titleLeftIcon != 0) {
            ImageView titleLeftIconView = getmTitleLeftIcon();
            titleLeftIconView.setImageResource(wdp.titleLeftIcon);

        }
        // These Runnables run only when no IWinDialogOnClick is set for the same button.
        if (wdp.onCancel != null) {
            setmCancelRunnable(wdp.onCancel);
        }
        if (wdp.onOK != null) {
            setmOkRunnable(wdp.onOK);
        }

        // onDismiss runs on every dismissal, including after a button's Runnable and after a
        // cancel.
        if(wdp.onDismiss != null){
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    wdp.onDismiss.run();
                }
            });
        }

        // A click listener takes over its button completely: onClick calls it instead of the
        // Runnable and does not dismiss.
        if (wdp.okOnClick != null) {
            setOkOnClickListener(wdp.okOnClick);
        }

        if (wdp.cancelOnClick != null) {
            setCancelOnClickListener(wdp.cancelOnClick);
        }

        if (wdp.mOkBtnTextColor != 0) {
            setRightBtnColor(wdp.mOkBtnTextColor);
        }

        // Applied even when unset, so the param's own default decides whether the right button
        // shows.
        setRightBtnVisibility(wdp.rightBtnVisibility);

        // The title and message checks wait until show, when every setter above has already run.
        setOnShowListener(new OnShowListenerImpl(this));
    }

    protected void onShowListener() {
        // 如果没有标题就隐藏标题所占高度
        if (TextUtils.isEmpty(mTitleView.getText().toString())) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
        }

        // 如果消息长度没有超过一行，则使文字居中，超过一行则居左对齐方式
        TextView msgView = (TextView) findViewById(R.id.dlg_cmmn_alert_msg);
        if (msgView != null) {
            // Any line count other than one, including zero, gets left alignment.
            if (msgView.getLineCount() == 1) {
                msgView.setGravity(Gravity.CENTER);
            } else {
                msgView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * Keeps only a weak reference, so the registered listener alone does not keep the dialog
     * reachable; if the dialog is gone, onShow does nothing.
     */
    private static class OnShowListenerImpl implements DialogInterface.OnShowListener {
        private WeakReference<WinConfirmDialog> mRef;

        public OnShowListenerImpl(WinConfirmDialog dialog) {
            mRef = new WeakReference<>(dialog);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (mRef != null) {
                WinConfirmDialog confirmDialog = mRef.get();
                if (confirmDialog != null) {
                    confirmDialog.onShowListener();
                }
            }
        }
    }

    protected void setCancelOnClickListener(WinDialog.IWinDialogOnClick cancelOnClickListener) {
        mCancelOnClickListener = cancelOnClickListener;
    }

    protected void setOkOnClickListener(WinDialog.IWinDialogOnClick okOnClickListener) {
        mOkOnClickListener = okOnClickListener;
    }

    protected void setTitle(String title) {
        // Null becomes an empty string, which onShowListener then hides.
        mTitleView.setText(title == null ? "" : title);
    }

    protected void setMsg(String msg) {
        // 如果没有消息就不设置消息内容
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = (TextView) findViewById(R.id.dlg_cmmn_alert_msg);
            if (msgView != null) {
                msgView.setText(msg == null ? "" : msg);
                // The scrolling movement method lets text longer than the view scroll inside it.
                msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }
    }

    /**
     * Unlike the String and Spanned forms, a resource id is always applied.
     */
    protected void setMsg(int resid) {
        TextView msgView = (TextView) findViewById(R.id.dlg_cmmn_alert_msg);
        if (msgView != null) {
            msgView.setText(resid);
            msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    protected void setMsg(Spanned spanned) {
        // 如果没有消息就不设置消息内容
        if (!TextUtils.isEmpty(spanned)) {
            TextView msgView = (TextView) findViewById(R.id.dlg_cmmn_alert_msg);
            if (msgView != null) {
                msgView.setText(spanned);
                msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }
    }

    protected void setMsgImage(int resid) {
        ImageView msgViewIV = (ImageView) findViewById(R.id.dlg_cmmn_alert_image);
        if (msgViewIV != null) {
            // The image is set as the view's background rather than its source, and the view is
            // made visible.
            msgViewIV.setBackgroundResource(resid);
            msgViewIV.setVisibility(View.VISIBLE);
        }
    }
    protected void setView(View view) {
        // All existing children are removed first, so only the passed view remains at index 0.
        mMainLayout.removeAllViews();
        mMainLayout.addView(view, 0);

    }

    protected void setLeftBtnText(int resid) {
        mLeftBtn.setText(resid);
    }

    protected void setLeftBtnText(String text) {
        mLeftBtn.setText(text);
    }

    protected void setRightBtnText(String text) {
        mRightBtn.setText(text);
    }

    protected void setRightBtnText(int resid) {
        mRightBtn.setText(resid);
    }

    protected void setRightBtnVisibility(int visibility) {
        mRightBtn.setVisibility(visibility);
    }

    protected void setmCancelRunnable(Runnable cancelRunnable) {
        this.mCancelRunnable = cancelRunnable;
    }

    protected ImageView getmTitleLeftIcon() {
        return mTitleLeftIcon;
    }

    protected void setmOkRunnable(Runnable okRunnable) {
        this.mOkRunnable = okRunnable;
    }

    /**
     * setTextColor takes a colour value, not a resource id.
     */
    protected void setRightBtnColor(int colorId) {
        mRightBtn.setTextColor(colorId);
    }


    /**
     * Left is cancel and right is OK. With a listener set, the listener is called and the dialog
     * stays open unless the listener dismisses it.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.win_dialog_left_btn) {
            if (mCancelOnClickListener != null) {
                mCancelOnClickListener.onClick(this);
            } else {
                if (mCancelRunnable != null) {
                    mCancelRunnable.run();
                }
                dismiss();
            }
        } else if (viewId == R.id.win_dialog_right_btn) {
            if (mOkOnClickListener != null) {
                mOkOnClickListener.onClick(this);
            } else {
                if (mOkRunnable != null) {
                    mOkRunnable.run();
                }
                dismiss();
            }
        }
    }
}

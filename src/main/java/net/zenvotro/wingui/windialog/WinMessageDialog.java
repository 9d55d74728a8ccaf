/*
 * A one-button message dialog built entirely in its constructor from a WinDialogParam. The
 * constructor picks a layout from the param's type unless a layout id is given, sizes the window
 * from screen ratios, and then copies each set option onto the views it looks up. An
 * OnShowListener adjusts title visibility and message alignment each time the dialog appears. The
 * button runs the stored OK runnable and dismisses, which in turn fires any onDismiss runnable.
 */
package net.zenvotro.wingui.windialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.R;

public class WinMessageDialog extends WinDialog implements View.OnClickListener {
    
    private LinearLayout         mMainLayout            ;
    private TextView             mTitleView             ;
    private Button                     mMessageBtn           ;
    private TextView                mMsgView              ;
    private ImageView                mTitleLeftIcon        ;
    private ImageView                mMsgViewIV            ;

    /**
     * Set from wdp.onOK; when it is null, the button only dismisses.
     */
    private Runnable                 mOkRunnable           ;

    private LinearLayout            mTitleLayout          ;

    public WinMessageDialog(Context context, int layoutid, final WinDialogParam wdp) {
        super(context, R.style.win_dialog_style);
        
        // Any other type, which is possible when this constructor is called directly, gets the
        // default layout.
        int gui_dlg_msg_layoutResid = 0;

        switch (wdp.type) {
            case WinDialogParam.MESSAGE_NORMAL:
                gui_dlg_msg_layoutResid = R.layout.gui_dlg_message_default_layout;
                break;
            case WinDialogParam.MESSAGE_SCROLLABLE_MSG:
                gui_dlg_msg_layoutResid = R.layout.gui_dlg_message_msgscrollable_layout;
                break;
            case WinDialogParam.MESSAGE_SCROLLABLE_MSG_CANCEL_BTN_PLACED_ON_RIGHTTOP:
                gui_dlg_msg_layoutResid = R.layout.gui_dlg_message_msgscrollable_leftbtnonrighttop_layout;
                break;
            default:
                gui_dlg_msg_layoutResid = R.layout.gui_dlg_message_default_layout;
                break;
        }

        // The layoutid argument takes precedence. A custom layout must still contain
        // win_dialog_main and win_dialog_one_btn, because both are used right away without null
        // checks.
        setContentView(layoutid != 0 ? layoutid : gui_dlg_msg_layoutResid);
        mMainLayout = (LinearLayout) findViewById(R.id.win_dialog_main);
        mMessageBtn = (Button) findViewById(R.id.win_dialog_one_btn);
        mMessageBtn.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width defaults to 75% of the screen, for example 720 pixels on a 960-pixel screen,
        // and the cast truncates. The height is changed only when a ratio is given; otherwise the
        // window keeps its default height.
        if(wdp.getWidthratio() != 0) {
            lp.width = (int)(UtilsScreen.getScreenWidth(context) * wdp.getWidthratio());
        }
        else {
            lp.width = (int)(UtilsScreen.getScreenWidth(context) * 0.75);
        }

        if(wdp.getHeighratio() != 0) {
            lp.height = (int)(UtilsScreen.getScreenHeight(context) * wdp.getHeighratio());
        }

        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mTitleView = (TextView) findViewById(R.id.dlg_cmmn_alert_title);
        mTitleLeftIcon = (ImageView) findViewById(R.id.dlg_cmmn_alert_title_left_icon);
        mTitleLayout = (LinearLayout) findViewById(R.id.dlg_cmmn_title_layout);

        // An empty title leaves the text blank, and the show listener then hides the title view.
        if(!TextUtils.isEmpty(wdp.titleTxt)) {
            setTitle(wdp.titleTxt);
        }

        // TYPE_SYSTEM_ALERT is set before windowType is applied, so a non-zero windowType further
        // down overrides it.
        if(wdp.mSysWindowType){
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        if(wdp.titleLeftIcon != 0) {
            ImageView liv = getmTitleLeftIcon();
            liv.setImageResource(wdp.titleLeftIcon);
        }

        // The custom view replaces every child of the main layout before the message and image
        // views are looked up. Those lookups may therefore return null, and the setters that use
        // them check for that.
        if(wdp.mMainView != null) {
            setView(wdp.mMainView);
        }

        mMsgView = (TextView) findViewById(R.id.dlg_cmmn_alert_msg);

        if (mMsgView != null) {
            // Lets a long message scroll within the TextView's own bounds.
            mMsgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        mMsgViewIV = (ImageView) findViewById(R.id.dlg_cmmn_alert_image);

        // A resource image is set as the background and a bitmap as the image content; both can
        // apply, and either one makes the image view visible.
        if (wdp.msgImageResid != 0) {
            setMsgImage(wdp.msgImageResid);
        }

        if (wdp.msgImageViewBmp != null && mMsgViewIV != null) {
            mMsgViewIV.setImageBitmap(wdp.msgImageViewBmp);
            mMsgViewIV.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(wdp.msgTxt)) {
            setMsg(wdp.msgTxt);
        }

        if(wdp.windowType != 0 ) {
            getWindow().setType(wdp.windowType);
        }

        if(!TextUtils.isEmpty(wdp.okBtnTxt)) {
            setOneBtnText(wdp.okBtnTxt);
        }

        if(wdp.onOK != null) {
            setBtnOnClickListener(wdp.onOK);
        }

        if(wdp.onDismiss != null){
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    wdp.onDismiss.run();
                }
            });
        }

        // Both default to false in WinDialogParam, so by default neither the back key nor an
        // outside touch closes the dialog.
        setCancelable(wdp.cancelableonback);
        setCanceledOnTouchOutside(wdp.cancelableonoutside);

        if(!wdp.showTitleLayout) {
            setTitleLayoutVisibility(View.GONE);
        }

        if(wdp.mainViewBgResId != 0) {
            setMainViewBackground(wdp.mainViewBgResId);
        }

        if(wdp.msgViewTextColor != 0) {
            setMsgViewTextColor(wdp.msgViewTextColor);
        }

        if(wdp.mOkBtnTextColor != 0) {
            setOkButtonTextColor(wdp.mOkBtnTextColor);
        }

        if(wdp.mMsgViewGravity != 0) {
            setMsgViewGravity(wdp.mMsgViewGravity);
        }

        // Runs on every show, so the title and gravity are decided again each time the dialog
        // reappears.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                if(TextUtils.isEmpty(mTitleView.getText().toString())) {
                    mTitleView.setVisibility(View.GONE);
                } else {
                    mTitleView.setVisibility(View.VISIBLE);
                }

                // Unless this is disabled, a single-line message, or one whose gravity is already
                // CENTER, is centered, and longer text is left-aligned and vertically centered. A
                // mMsgViewGravity set earlier therefore survives showing only when it is CENTER or
                // the gravity adjustment is disabled.
                if(wdp.isDisablemsgviewgravity() || mMsgView == null) return;

                if(mMsgView.getLineCount() == 1 || mMsgView.getGravity() == Gravity.CENTER) {
                    mMsgView.setGravity(Gravity.CENTER);
                } else {
                    mMsgView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

            }
        });

    }

    /**
     * A null title becomes an empty string, which the show listener treats as having no title.
     */
    private void setTitle(String title) {
        mTitleView.setText(title == null ? "" : title);
    }

    private ImageView getmTitleLeftIcon() {
        return mTitleLeftIcon;
    }

    private void setMsg(String msg) {
        if (mMsgView != null) {
            mMsgView.setText(msg == null ? "" : msg);
        }
    }

    private void setMsg(int resid) {
        if (mMsgView != null) {
            mMsgView.setText(resid);
        }
    }

    private void setTitleLayoutVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
    }

    private void setMsgImage(int resid) {
        if(mMsgViewIV != null){
            mMsgViewIV.setBackgroundResource(resid);
            mMsgViewIV.setVisibility(View.VISIBLE);
        }
    }

    private void setMsgViewTextColor(int color) {
        if(mMsgView != null) {
            mMsgView.setTextColor(color);
        }
    }

    private void setMsgViewGravity(int gravity) {
        if(mMsgView != null) {
            mMsgView.setGravity(gravity);
        }
    }

    private void setOkButtonTextColor(int color) {
        mMessageBtn.setTextColor(color);
    }

    /**
     * After clearing the layout, the custom view is its only child.
     */
    private void setView(View view) {
        mMainLayout.removeAllViews();
        mMainLayout.addView(view, 0);
    }

    private void setMainViewBackground(int resId) {
        mMainLayout.setBackgroundResource(resId);
    }

    private Button getOneBtn() {
        return mMessageBtn;
    }

    private void setOneBtnText(int resid) {
        mMessageBtn.setText(resid);
    }

    /**
     * Public so callers can relabel the button after construction.
     */
    public void setOneBtnText(String text) {
        mMessageBtn.setText(text);
    }

    private void setBtnOnClickListener(Runnable listener) {
        mOkRunnable = listener;
    }

    /**
     * Only the single button is handled. The OK runnable runs before dismiss, so it sees the
     * dialog still showing, and onDismiss fires afterwards.
     */
    @Override
    public void onClick(View v) {
        
        int id = v.getId ();
        
        if (id == R.id.win_dialog_one_btn) {
            if (mOkRunnable != null) {
                mOkRunnable.run();
            }
            this.dismiss();
        }
    }

}

/*
 * A dialog with title, message and either one confirm button or an OK/cancel pair.
 * setButtonOnClickListener picks the mode. The constructor looks up all views and starts in
 * two-button mode, with both buttons set to dismiss. Back presses are swallowed and outside taps
 * ignored, so the dialog closes only through button listeners or code. The remaining setters
 * restyle text, colours and the root layout's size.
 */
package net.zenvotro.wingui.windialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;

public class WinSpecialDialog extends WinDialog {

    public Context mContext;
    public LayoutInflater mInflater;

    private Button mBtnOk;
    private Button mBtnCancel;
    private Button mConfirm;
    private TextView mSplitLine;
    private TextView mTitle;
    private TextView mMessage;
    private ViewGroup mButtonContainer;
    private LinearLayout mDialogLinearLayout;

    public WinSpecialDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.gui_dlg_special_layout);
        mContext = context;
        mInflater = getLayoutInflater();

        mDialogLinearLayout = (LinearLayout) findViewById(R.id.dialog_linearlayout);
        mButtonContainer = (ViewGroup) findViewById(R.id.two_button_container);

        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.message);

        mBtnOk = (Button) findViewById(R.id.gdialog_btn_ok);
        mBtnCancel = (Button) findViewById(R.id.gdialog_btn_cancel);
        mConfirm = (Button) findViewById(R.id.btn_confirm);
        mSplitLine = (TextView) findViewById(R.id.split_line);

        // The right listener is non-null here, so the dialog starts in two-button mode. The field
        // initializer has already run, so defaultlistener is set.
        setButtonOnClickListener(defaultlistener, defaultlistener);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Not calling super means the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    View.OnClickListener defaultlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WinSpecialDialog.this.dismiss();
        }
    };

    public void setButtonOnClickListener(
            View.OnClickListener leftlistener, View.OnClickListener rightlistener
    ) {
        // A null right listener selects single-button mode, e.g. setButtonOnClickListener(l, null)
        // hides the pair and shows the confirm button bound to l. Switching modes hides the other
        // buttons but leaves their old listeners in place.
        if (rightlistener == null) {
            // One button
            mButtonContainer.setVisibility(View.GONE);
            mConfirm.setVisibility(View.VISIBLE);
            mConfirm.setOnClickListener(leftlistener);
        } else {
            // Two button
            mButtonContainer.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.GONE);
            mBtnOk.setOnClickListener(leftlistener);
            mBtnCancel.setOnClickListener(rightlistener);
        }
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }


    public void setConfirm(String message) {
        mConfirm.setText(message);
    }

    public void setConfirmColor(int color) {
        mConfirm.setTextColor(color);
    }

    public void setConfirmBackground(int color) {
        mConfirm.setBackgroundColor(color);
    }

    public void setDialogBackground(int color) {
        mDialogLinearLayout.setBackgroundColor(color);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setSplitLineVisibility(int visibility) {
        mSplitLine.setVisibility(visibility);
    }

    /**
     * Returns the live root layout, so changes to it show directly in the dialog.
     */
    public LinearLayout getDialogView() {
        return mDialogLinearLayout;
    }

    /**
     * Set the width and the height of the dialog
     */
    public void setDialogWidthAndHeight(int width, int height) {
        // The root layout got its params when it was inflated by setContentView. The values are
        // pixels or the MATCH_PARENT/WRAP_CONTENT constants, and setLayoutParams makes them take
        // effect.
        ViewGroup.LayoutParams layoutParams = mDialogLinearLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mDialogLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * The left button is mBtnOk and the right is mBtnCancel, matching the listener order in
     * setButtonOnClickListener.
     */
    public void setLeftButtonBackground(int color) {
        mBtnOk.setBackgroundColor(color);
    }

    public void setRightButtonBackground(int color) {
        mBtnCancel.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setMessageColor(int color) {
        mMessage.setTextColor(color);
    }
    
    public void setOkBtnTitle(String text) {
    	mBtnOk.setText(text);
    }
    
	public void setCancelBtnTitle(String text) {
		mBtnCancel.setText(text);
	}

    private void setDefaultWidth() {
        // mContext must be an Activity for this cast. The width becomes display width minus 60
        // pixels.
        WindowManager windowManager = ((Activity)mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

		lp.width = display.getWidth() - 60; 
        this.getWindow().setAttributes(lp);
    }
}

/*
 * Shows a fixed layout with name, phone and address fields and an OK/cancel pair. The constructor
 * looks up the views and wires both buttons to a listener that only dismisses the dialog. Callers
 * then fill the fields with setText and relabel the buttons. An outside tap does not close it.
 */
package net.zenvotro.wingui.windialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import net.zenvotro.wingui.R;

public class WinScoreDialog extends Dialog {

    public Context mContext;
    public LayoutInflater mInflater;
    private TextView mNameValue;
    private TextView mPhoneValue;
    private TextView mAddressValue;
    private Button mBtnOk;
    private Button mBtnCancel;

    public WinScoreDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.gui_dlg_score_layout);
        mContext = context;
        mInflater = getLayoutInflater();
        mNameValue = (TextView) findViewById(R.id.name_value);
        mPhoneValue = (TextView) findViewById(R.id.phone_value);
        mAddressValue = (TextView) findViewById(R.id.address_value);
        mBtnOk = (Button) findViewById(R.id.gdialog_btn_ok);
        mBtnCancel = (Button) findViewById(R.id.gdialog_btn_cancel);
        // defaultlistener is a field initializer, which runs before the constructor body, so it is
        // already non-null here.
        setButtonOnClickListener(defaultlistener, defaultlistener);
        this.setCanceledOnTouchOutside(false);
    }


    /**
     * Both buttons share this one listener, so either button just closes the dialog.
     */
    View.OnClickListener defaultlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WinScoreDialog.this.dismiss();
        }
    };

    private void setButtonOnClickListener(
            View.OnClickListener leftlistener, View.OnClickListener rightlistener
    ) {
        mBtnOk.setOnClickListener(leftlistener);
        mBtnCancel.setOnClickListener(rightlistener);
    }

    public void setText(String nameValue,String phoneValue,String address) {
        // Null or empty values are skipped and the layout's existing text stays, so passing ""
        // cannot clear a field.
        if (nameValue != null && !nameValue.equals("")) {
        	mNameValue.setText(nameValue);
        }
        if (phoneValue != null && !phoneValue.equals("")){
        	mPhoneValue.setText(phoneValue);
        }
        if (address != null && !address.equals("")) {
        	mAddressValue.setText(address);
        }
    }
    
    public void setOkBtnTitle(String text) {
    	mBtnOk.setText(text);
    }
    
	public void setCancelBtnTitle(String text) {
		mBtnCancel.setText(text);
	}

    private void setDefaultWidth() {
        // mContext must be an Activity, or this cast throws ClassCastException.
        WindowManager windowManager = ((Activity)mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // The width is the display width minus 60 pixels, e.g. 1080 gives 1020.
        lp.width = display.getWidth() - 60; 
        this.getWindow().setAttributes(lp);
    }
}

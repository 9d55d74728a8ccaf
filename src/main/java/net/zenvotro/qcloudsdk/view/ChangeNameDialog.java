/*
 * A dialog with a text field. Confirm hands the trimmed input to a registered listener; cancel or
 * a touch outside closes the dialog.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.windialog.WinDialog;

/**
 * 初始化设置
 * 设置用户昵称
 */
public class ChangeNameDialog extends WinDialog {

    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private EditText mInput;
    private Context mContext;
    private IChangeNameDialogListener mListener;

    public ChangeNameDialog(Context context) {
        super(context, R.style.win_dialog_style);
        mContext = context;
        this.setContentView(R.layout.qcloud_dialog_update_name);
        mCancelBtn = (TextView) findViewById(R.id.dialog_cancel);
        mConfirmBtn = (TextView) findViewById(R.id.dialog_sure);
        mInput = (EditText) findViewById(R.id.edtInput);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; closing it is left to the listener, which
                // has to be set before this button is tapped.
                mListener.confirmBtnClick(mInput.getText().toString().trim());
            }
        });
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The width is three quarters of the screen width, for example 810 pixels on a 1080 pixel
        // wide screen; the cast drops any fraction.
        lp.width = (int) (UtilsScreen.getScreenWidth(context) * 0.75);
        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    public void setChangeNameDialogListener(IChangeNameDialogListener listener) {
        mListener = listener;
    }

    public interface IChangeNameDialogListener {
        public void confirmBtnClick(String changeName);
    }
}

/*
 * A dialog sized to three quarters of the screen width that shows the given message, with one
 * button that dismisses it.
 */
package net.zenvotro.qcloudsdk.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.windialog.WinDialog;

/**
 * 优惠券、口令红包加载展示dialog
 */

public class ShowCouponsDialog extends WinDialog implements View.OnClickListener {

    private TextView mCouponText;
    private Button mBtn;

    public ShowCouponsDialog(Activity activity, String msg) {

        super(activity, R.style.win_dialog_style);
        this.setContentView(R.layout.qcloud_dialog_show_coupon_layout);
        mCouponText = (TextView) findViewById(R.id.dialog_coupon_text);
        mBtn = (Button) findViewById(R.id.ok_btn);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (UtilsScreen.getScreenWidth(activity) * 0.75);
        this.getWindow().setAttributes(lp);
        mBtn.setOnClickListener(this);
        // No setter is shown for the message, so a different text needs a new dialog.
        mCouponText.setText(msg);
    }

    @Override
    public void onClick(View v) {

        int id= v.getId();
        // The id check limits dismissal to the OK button.
        if (id == R.id.ok_btn) {
            dismiss();
        }
    }
}

/*
 * Payment-password dialog whose mode is fixed at construction from retryCount and isRetry. A
 * retryCount of 0 hides the grid input and turns submit into a call button that starts the reset
 * path. Otherwise the title shows an input prompt, or an error plus the remaining tries. Both
 * buttons report through IOnCommListener, which must be set before any click because onClick calls
 * it directly.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail.db;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.gridpsdview.GridPasswordView;

public class RetailSalerGridPsdDialog extends Dialog implements View.OnClickListener {

    private GridPasswordView mGpvPayPassword;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mIsRetry;
    private int mRetryCount;
    private IOnCommListener mOnCommListener;

    public RetailSalerGridPsdDialog(Context context, boolean isRetry, int retryCount) {
        super(context, R.style.dialog);
        mContext = context;
        mInflater = this.getLayoutInflater();
        mRetryCount = retryCount;
        mIsRetry = isRetry;
        this.setContentView(R.layout.saler_dlg_cmmn_gridpsd);
        Pair<Integer, Integer> size = UtilsScreen.getScreenSize(mContext);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is screen width minus 60 and height is half the screen height; for a 1080×1920
        // screen the dialog is 1020×960.
        lp.width = size.first - 60;
        lp.height =size.second/2;
        getWindow().setAttributes(lp);
        mGpvPayPassword = (GridPasswordView) findViewById(R.id.gpv_pay_passsword);
        TextView mPayPassswordTitle = (TextView) findViewById(R.id.pay_passsword_title);
        StringBuilder buildTitle = new StringBuilder();
        TextView btn_submit = (TextView) findViewById(R.id.btn_submit);
        // Zero tries left means the password must be reset, so input is hidden and submit dials a
        // phone number instead.
        if (retryCount == 0) {
            buildTitle.append(mContext.getString(R.string.online_pay_reset_password_msg));
            mGpvPayPassword.setVisibility(View.GONE);
            btn_submit.setText(R.string.online_pay_call);
        } else {
            if (isRetry) {
                buildTitle.append(mContext.getString(R.string.online_pay_password_error));
                // A retryCount of -1 shows the error without a count. For example, retryCount 3
                // with isRetry appends the try-count text formatted with 3.
                if (retryCount != -1) {
                    buildTitle.append(String.format(mContext.getString(R.string.online_pay_try_count), retryCount));
                }
            } else {
                buildTitle.append(mContext.getString(R.string.online_pay_input_password));
            }
        }

        mPayPassswordTitle.setText(buildTitle.toString());
        btn_submit.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Despite its name, this only forwards a password-change listener to the grid view.
     */
    public void setOnDealerSelectListener(GridPasswordView.IOnPasswordChangedListener listener) {
        mGpvPayPassword.lsetOnPasswordChangedListener(listener);
    }

    public void setOnCommListener(IOnCommListener onCommListener) {
        this.mOnCommListener = onCommListener;
    }

    public String getPassword() {
        return mGpvPayPassword.getPassWord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // 重试次数为0时需重置密码
                if (mRetryCount == 0) {
                    // The listener is told before the dialog closes, and then the dialer opens
                    // with a fixed number; ACTION_DIAL only fills in the number and does not place
                    // the call.
                    mOnCommListener.onReset(this);
                    dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:2131234964"));
                    mContext.startActivity(intent);
                } else {
                    String pwd = getPassword();
                    //为空，提示输入
                    if (TextUtils.isEmpty(pwd)) {
                        WinToast.show(mContext, R.string.login_input_pwd);
                        break;
                    }
                    //小于6位，提示付款密码错误
                    if (pwd.length() < 6) {
                        WinToast.show(mContext, R.string.online_pay_password_format_error);
                        break;
                    }
                    mOnCommListener.onOk(this);
                }
                break;
            case R.id.btn_cancel:
                // 重试次数为0时需重置密码
                if (mRetryCount == 0) {
                    // In reset mode the dialog closes before onReset runs, the reverse of the
                    // submit path. In the other modes onCancel is called and the dialog is left
                    // open for the listener to close.
                    dismiss();
                    mOnCommListener.onReset(this);
                } else {
                    mOnCommListener.onCancel(this);
                }
                break;
        }
    }

    public interface IOnCommListener {

        void onReset(RetailSalerGridPsdDialog sender);

        void onOk(RetailSalerGridPsdDialog sender);

        void onCancel(RetailSalerGridPsdDialog sender);
    }
}

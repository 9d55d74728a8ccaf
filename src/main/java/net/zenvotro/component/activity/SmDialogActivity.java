/*
 * Modal error dialog: the message comes from the launching intent. The confirm button picks an
 * outcome by comparing that message with string resources and a network-error extra. Registration
 * errors set SMRESULT_PHONESTATUS_ERROR and go back, the network-error message only closes, and
 * every other message closes and logs the user out. The back key is swallowed and outside touches
 * don't cancel, so neither of them closes the dialog.
 */
package net.zenvotro.component.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.zenvotro.component.Const;
import net.zenvotro.component.R;
import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * Dialog showing a check error; depending on the error it goes back, closes or logs the user out
 */
public class SmDialogActivity extends WinStatBaseActivity {
    private TextView mBtShowContent;
    private TextView mTvShowContent;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_acvt_sm_dialog);
        // It is so arranged that dialog outside the clicked cannot be canceled

        setFinishOnTouchOutside(false);

        // Both extras are read through getExtras(), so the launching intent must carry a bundle.
        final String sError = getIntent().getExtras().getString(WinCRMConstant.WINCRM_CHECK_ERROR_CODE);
        final String sNetWorkError = getIntent().getExtras().getString(Const.WINCRM_NETWORK_ERROR_CODE);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog width is 75% of the screen width, truncated: a 1080-pixel screen gives 810.
        lp.width = (int) (UtilsScreen.getScreenWidth(getApplicationContext()) * 0.75);
        getWindow().setAttributes(lp);

        mTvShowContent = (TextView) findViewById(R.id.check_dlg_cmmn_alert_msg);
        mBtShowContent = (TextView) findViewById(R.id.win_dialog_right_btn);
        // With no error text the layout's default message stays, and a click falls through to the
        // network check or the logout branch.
        if (!TextUtils.isEmpty(sError)) {
            mTvShowContent.setText(sError);
        }


        // confirm button
        mBtShowContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is against localized resource text, so the sender must pass
                // exactly these strings, and a null sError matches none of them.
                if (getResources().getString(R.string.smrepeat_register).equals(sError)
                        || getResources().getString(R.string.illegal_register_phone).equals(sError)) {
                    // SMRESULT_PHONESTATUS_ERROR goes back to the caller for registration errors, here
                    // and in the next branch.
                    setResult(Const.SMRESULT_PHONESTATUS_ERROR);
                    NaviEngine.doJumpBack(SmDialogActivity.this);
                } else if ("register".equals(sNetWorkError)) {
                    setResult(Const.SMRESULT_PHONESTATUS_ERROR);
                    NaviEngine.doJumpBack(SmDialogActivity.this);
                } else if (getResources().getString(R.string.sm_network_error).equals(sError)) {
                    finish();
                } else {
                    // This is the default branch, also reached when sError is null or empty and
                    // the network code is not "register".
                    finish();
                    // log out after finishing
                    WinUserManagerHelper.getUserManager(SmDialogActivity.this).logout(SmDialogActivity.this);
                    // Clears the stored start-page ad value and the cart count, then tells local
                    // receivers of "MSG_LOGOUT" that the user has logged out.
                    UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
                    MallLocalizeUtil.setShopCartCount(0);
                    LocalBroadcastManager.getInstance(SmDialogActivity.this).sendBroadcast(new Intent("MSG_LOGOUT"));
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * A password-change screen: the user enters the old password and the new one twice, and a button
 * press checks the input locally. It then sends a WinProtocol149 request with the account's mobile
 * and the new password. Only if that response has error 0 are both passwords hashed and passed to
 * the user manager's modifyPassword. The result reaches ResetPwdPersonalInfoListener, which posts
 * an ACTION_MODIFY message to ModifyPwdHanlder, so onEndModify runs on the handler's thread and
 * shows a result dialog. When the launching intent carries weakPwd, back navigation asks whether
 * to return to login instead of simply going back.
 */
package net.zenvotro.wincrm.frame.membermgr.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol149;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.sql.SerialMap;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.StartFragmentActivity;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 *
 * 密码修改
 *
 */
public class FC2160ModifyPasswordFragment extends WinResBaseFragment {
    /**登录名称ACCOUNT*/
    public static final String ACCOUNT = "account";
    /**保存到数据库手机号码*/
    public static final String PHONE = "phone";
    /**密码PWD*/
    public static final String PWD = "pwd";
    /**注册的密码*/
    public static final String REG_PWD = "reg_pwd";
    /**登录数据库*/
    public static final String LOGIN_DB = "login";
    /**登录界面数据库表字段*/
    public static final String LOGIN_TABLE_SETTING = "settings";
    /**自动登录标记*/
    public static final String AUTO_LOGIN = "auto_login";
    /**记住密码标记*/
    public static final String REMMBER_PWD_TAG = "remmber_pwd_tag";
    // ACTION
    /**修改密码*/
    private static final int ACTION_MODIFY = 1;
    // request code
    /**上一个页面跳转的回调*/
    private static final int RESULT_LOGIN = 2;
    // ----------------------ui相关
    private Button mBtnRequestModify;
    private EditText mEdtOldPwd;
    private EditText mEdtPwd1;
    private EditText mEdtPwd2;

    // ---------------------数据相关
    public String mOldPwd = null;
    /**
     * Holds the first new-password field as typed, untrimmed. The protocol request sends the
     * trimmed text, while modifyPwd receives this value as it is when the posted runnable runs.
     */
    public String mNewPwd = null;
    /**Handler*/
    private Handler mModifyPwdHandler;
    /**ResetPwdPersonalInfoListener*/
    protected ResetPwdPersonalInfoListener mResetPwdPersonalInfoListener;
    // -------------------只用于是否从强制修改密码
    private boolean mWeakPwd = false;
    /**
     * Page codes used only on the weakPwd path; mPfcCode comes from the "pfc" intent extra and
     * stays null if the intent has none.
     */
    private String mFcCode;
    private String mPfcCode;

    /**
     * Creates the handler and listener before initView, so later button clicks can use them. It
     * reads weakPwd and pfc from the hosting activity's intent; both keep their defaults (false
     * and null) when the intent is null. Page info and description are registered only in the
     * weakPwd case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_mmbr_modify_pwd_ws);
        mUserMgr = WinUserManagerHelper.getUserManager(mActivity);
        mModifyPwdHandler = new ModifyPwdHanlder();
        mResetPwdPersonalInfoListener = new ResetPwdPersonalInfoListener();
        mFcCode = "FC_2160";
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mWeakPwd = intent.getBooleanExtra("weakPwd", false);
            mPfcCode = intent.getStringExtra("pfc");
        }
        if (mWeakPwd) {
            setPageInfo(mFcCode, null, mPfcCode);
            setPageDesp(getString(R.string.modify_title_label));
            setPageInfo("FC_CHANGE_PASSWORD", null, null, getString(R.string.modify_password));
        }
        initView();
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * Returns the layout without the _ws suffix, while onCreateView calls setContentView with the
     * _ws variant.
     */
    protected int getLayout() {
        return R.layout.crm_frgt_mmbr_modify_pwd;
    }

    private void initView() {
        // A custom back listener is installed only in weakPwd mode, so a plain entry keeps
        // whatever back behaviour the title bar already has.
        if (mWeakPwd) {
            mTitleBarView.setTitle(getString(R.string.modify_password));
            mTitleBarView.setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mWeakPwd) {
                        // Pressing OK runs onModifySuccess(), which logs out and restarts at
                        // StartFragmentActivity, so leaving this screen in weakPwd mode always
                        // means returning to login.
                        mActivity.createDialog(new WinDialogParam(
                                21).setMsgTxt(
                                getString(R.string.change_back_to_login))
                                .setCancelBtnTxt(getString(R.string.no_to_login))
                                .setOkBtnTxt(getString(R.string.yes_to_login))
                                .setOnOK(new Runnable() {

                                    @Override
                                    public void run() {
                                        onModifySuccess();
                                    }
                                })).show();
                    } else {
                        NaviEngine.doJumpBack(mActivity);
                    }
                }
            });
        }
        mEdtOldPwd = (EditText) findViewById(R.id.modify_pwd_edv_old_pwd);
        mEdtPwd1 = (EditText) findViewById(R.id.modify_pwd_edv_pwd1);
        mEdtPwd2 = (EditText) findViewById(R.id.modify_pwd_edv_pwd2);

        mBtnRequestModify = (Button) findViewById(R.id.modify_pwd_btv_modify);
        mBtnRequestModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and records the click event before validation, so the event
                // is logged even when validation then fails.
                UtilsInputMethod.hideInputMethod(mActivity);
                addClickEvent(mActivity,"FC-2160-ResetPwd",WinCRMConstant.getFCDescription("FC-2160-ResetPwd"));
                onBeginModify();
            }

        });
    }

    /**
     * The order of checks decides which toast appears. With no logged-in user it jumps to login.
     * Otherwise it stops at the first failure: empty old password, empty new password, a new
     * password rejected by isPassword, Chinese characters in either password, empty confirmation,
     * or a mismatch (which also clears the confirmation field). Only when every check passes is
     * the WinProtocol149 request sent.
     */
    private void onBeginModify() {
        if (mUserMgr.getUserInfo() == null) {
            NaviEngine.doJumpToLogin(mActivity,-1);
        } else {
            mOldPwd = mEdtOldPwd.getText().toString();
            if (TextUtils.isEmpty(mOldPwd)) {
                WinToast.show(mActivity, R.string.modify_pwd_et_old);
                return;
            }
            mNewPwd = mEdtPwd1.getText().toString();
            if (!TextUtils.isEmpty(mNewPwd)) {
                if (UtilsUserAccountMatcher.isPassword(mNewPwd)) {
                    if (UtilsUserAccountMatcher.isContainChinese(mNewPwd) || UtilsUserAccountMatcher.isContainChinese(mOldPwd)) {
                        WinToast.show(mActivity, R.string.modify_pwd_not_contain_chinese);
                        return;
                    }
                    String againPwd = mEdtPwd2.getText().toString();
                    if (!TextUtils.isEmpty(againPwd)) {
                        if (!mNewPwd.equals(againPwd)) {
                            WinToast.show(mActivity, R.string.modify_pwd_same_check);
                            mEdtPwd2.setText("");
                            return;
                        } else {
                            // Builds the request from the user info's "mobile" value and the
                            // trimmed new password. Both outcomes are posted to the UI handler
                            // before they touch any dialog.
                            WinProtocol149 w149 = new WinProtocol149(mActivity, mUserMgr.getUserInfo().getString("mobile"), mEdtPwd1.getText().toString().trim());
                            w149.setCallback(new IOnResultCallback() {
                                @Override
                                public void onProtocolResult(int code, final Response response, String message) {
                                    // Only error 0 continues to the actual change. Any other code
                                    // shows the ErrorInfoConstants message and leaves the fields
                                    // as typed.
                                    if (response.mError == 0) {
                                        UtilsThread.getUIHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.showProgressDialog(R.string.modify_pwd_modify_waiting);
                                                // The progress dialog shown here is hidden at the
                                                // start of onEndModify when the result arrives.
                                                modifyPwd(mOldPwd, mNewPwd, mResetPwdPersonalInfoListener);
                                            }
                                        });
                                    } else {
                                        UtilsThread.getUIHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(ErrorInfoConstants.getErrMsg(response.mError))).show();
                                            }
                                        });
                                    }
                                }
                            });
                            w149.sendRequest(true);
                        }

                    } else {
                        WinToast.show(mActivity, R.string.modify_pwd_et_oknew);
                        return;
                    }
                } else {
                    WinToast.show(mActivity, R.string.modify_pwd_input_16_check);
                    return;
                }
            } else {
                WinToast.show(mActivity, R.string.modify_pwd_et_new);
                return;
            }
        }
    }

    /**
     * Hashes both passwords and requests the password change.
     */
    protected void modifyPwd(String oldPwd,String newPwd,IRequestListener listener) {
        oldPwd = UtilsPassword.hashString(oldPwd);
        newPwd = UtilsPassword.hashString(newPwd);
        // Only the hashed values are handed to modifyPassword, and its result arrives at
        // ResetPwdPersonalInfoListener.
        mUserMgr.modifyPassword(oldPwd, newPwd, mResetPwdPersonalInfoListener);
    }

    /**
     * Used by the weakPwd back paths and the weakPwd error path, so these always log out before
     * restarting.
     */
    protected void onModifySuccess() {
        onModifySuccess(true);
    }

    /**
     * With isNeedLogout true, it logs out, blanks the "startpage_ad" setting and sends a local
     * MSG_LOGOUT broadcast before exitAPP. It then starts StartFragmentActivity with
     * FLAG_ACTIVITY_CLEAR_TOP via doJumpForwardFinish. The success path in onEndModify passes
     * false and does those three logout steps itself after this call returns.
     */
    protected void onModifySuccess(boolean isNeedLogout) {
        if (isNeedLogout){
            WinUserManagerHelper.getUserManager(mActivity).logout(mActivity);
            UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("MSG_LOGOUT"));
        }
        WinStatBaseActivity.exitAPP();
        Intent intent = new Intent(mActivity, StartFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NaviEngine.doJumpForwardFinish(mActivity, intent);
    }

    /**
     * Bridges IRequestListener to the handler by packing the error code into arg1 and the action
     * into obj under ACTION_MODIFY. The handler was built with the no-argument constructor in
     * onCreateView, so onEndModify runs on that thread's looper.
     */
    private class ResetPwdPersonalInfoListener implements IRequestListener {

        @Override
        public void onUserRequestResult(Response response, String action,
                Object data) {
            Message msg = mModifyPwdHandler.obtainMessage(ACTION_MODIFY,
                    response.mError, 0, action);
            mModifyPwdHandler.sendMessage(msg);

        }

    }

    /**
     * Dispatches only ACTION_MODIFY; messages with any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private class ModifyPwdHanlder extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ACTION_MODIFY:
                onEndModify(msg.arg1, (String) msg.obj);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Always hides the progress dialog first. On error 0 it shows a success dialog and, without
     * waiting for OK, removes the pwd, reg_pwd and auto_login keys from the login settings map;
     * the account, phone and remember-password entries are kept. On any other error, OK either
     * leaves via onModifySuccess() in weakPwd mode or clears all three input fields. Any exception
     * is logged and not rethrown.
     */
    private void onEndModify(int error, String action) {
        try{
            mActivity.hideProgressDialog();
            if (error == 0) {
                String msg = getString(R.string.modify_pwd_modify_success);
                mActivity.createDialog(
                        new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(msg)
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                onModifySuccess(false);
                                WinUserManagerHelper.getUserManager(mActivity).logout(mActivity);
                                UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad","");
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("MSG_LOGOUT"));
                            }
                        })).show();
                SerialMap mMap = new SerialMap(mActivity, LOGIN_DB, LOGIN_TABLE_SETTING);
                mMap.remove(PWD);
                mMap.remove(REG_PWD);
                mMap.remove(AUTO_LOGIN);
                mMap.close();
            } else {
                // Concatenating with an empty string gives setMsgTxt a String whatever getErrMsg
                // returns.
                String errMsg = "" + ErrorInfoConstants.getErrMsg(error);
                mActivity.createDialog(
                        new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(errMsg)
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                if (mWeakPwd) {
                                    onModifySuccess();
                                } else {
                                    mEdtOldPwd.setText("");
                                    mEdtPwd1.setText("");
                                    mEdtPwd2.setText("");
                                }
                            }
                        })).show();
            }
        }catch (Exception ex){
            WinLog.e(ex);
        }
    }

    /**
     * Goes back when a RESULT_LOGIN request returns with any result code other than -1, which is
     * Activity.RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_LOGIN
                && -1 != resultCode) {
            NaviEngine.doJumpBack(mActivity);
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        String titletext = mTitleBarView.getTitleView().getText().toString();
        // Sets the default title only when none is shown yet, so a title already set in initView
        // is kept.
        if (TextUtils.isEmpty(titletext)) {
            mTitleBarView.setTitle(getString(R.string.modify_password));
        }
        // This replaces any back listener set in initView; the title bar back button follows the
        // same rule as hardware back.
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });

    }

    /**
     * Back in weakPwd mode asks whether to return to login instead of leaving; otherwise it jumps
     * back. Returns false for back and for every other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (mWeakPwd) {
                mActivity.createDialog(new WinDialogParam(
                        21).setMsgTxt(
                        getString(R.string.change_back_to_login))
                        .setCancelBtnTxt(getString(R.string.no_to_login))
                        .setOkBtnTxt(getString(R.string.yes_to_login))
                        .setOnOK(new Runnable() {

                            @Override
                            public void run() {
                                onModifySuccess();
                            }
                        })).show();
            }else{
                NaviEngine.doJumpBack(mActivity);
            }
            break;

        default:
            break;
        }
        return false;
    }
    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        // Forces the title bar visible after the base class has set it up, whether or not weakPwd
        // is set.
        mTitleBarView.setVisibility(View.VISIBLE);
    }
}

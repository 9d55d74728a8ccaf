/*
 * Runs a phone-and-password login screen that can add an SMS or voice verification code step. Text
 * watchers on the account and password fields turn the buttons on and off. A login click validates
 * the fields, hashes the password and calls login102; the result comes back through
 * LoginStateListener into success, and on error into loginFail. Code requests go through
 * getSmsCode, and ObtainEmailVCodeListener and MyHandler carry the result to
 * onEndRequestVerifyCode, which starts the countdown in mCodeTimerRun. A receiver registered in
 * onCreateView catches incoming SMS, reads them once the SMS permission is held and fills in the
 * six-digit code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsStringSpannable;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.membermgr.sign.FC2160ModifyPasswordFragment;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerForgetPasswordFragment;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.SecurityCenterManager;

/**
 * 注册登录界面
 */
public class RetailSalerLoginFragment extends WinResBaseFragment implements View.OnClickListener {

    //登录失败
    private static final int LOGIN_FAIL = 2;

    //获取验证码
    private static final int ACTION_GET_CODE = 3;
    //短信广播
    private static final String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";

    //设置验证码
    private static final int SET_VERIFY_CODE = 4;

    //清空密码
    private static final int CLEAR_PASSWORD = 1000;

    //60秒倒计时
    private static final int GET_CODE_DELAYER = 60;

    /**
     * 用户电子邮箱/手机
     */
    private EditText mEtEmailOrPhoneNum;
    /**
     * 登录的密码
     */
    private EditText mEtPassword;

    /**
     * 登录按钮
     */
    private Button mBtnLogin;
    /**
     * 获取验证码
     */
    private Button mBtnGetVerifyCode;
    /**
     * 语音验证
     */
    private Button mBtnVoiceVerification;
    /**
     * 验证码布局
     */
    private LinearLayout mVerifyLL;
    /**
     * 语音验证码提示语
     */
    private TextView mVoiceVerificationCode;

    /**
     * Holds the code the user typed or that readSms filled in. It is read on every login click,
     * but checkUserInfo only validates it once mIsVerify is true.
     */
    private EditText mEtVerifyCode;

    //语音验证码提示
    private TextView mVoiceVerifyCodePrompt;

    private View mLine;

    /**
     * Latest SMS_RECEIVED intent, kept so readSms can still process it after a permission request
     * returns through onRequestPermissionsResult.
     */
    private Intent mSmsIntent;

    /**
     * 短信验证码
     */
    private String mSmsVerificationCode = "1";

    /**
     * 语音验证码
     */
    private String mVoiceVerifyCode = "2";

    // 获取验证码所需参数
    private String mUserPhone, mVerCode;
    // 60s重新获取验证码
    private long mCodeTimer = GET_CODE_DELAYER;

    // 是否需要验证码
    private boolean mIsVerify = false;

    // 监听回调
    private LoginStateListener mListener;

    //倒计时是否已经开始
    private boolean mIsCountdown;

    /**
     * Created in onCreateView before the receiver is registered. Results from listeners and from
     * readSms reach the fragment through it, and onDestroy checks it for null before removing the
     * activity-level receiver and the countdown.
     */
    private MyHandler mHandler;

    /**
     * The handler is created before the receiver is registered because readSms posts its result to
     * it. Views are wired in init only after setContentView has set the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_retail_saler_login);
        mHandler = new MyHandler(this);

        //注册广播
        IntentFilter ifr = new IntentFilter();
        // MSG_LOGIN makes the receiver close this screen with NaviEngine.doJumpBack.
        ifr.addAction("MSG_LOGIN");
        ifr.addAction(ACTION_SMS);
        // The receiver is registered with LocalBroadcastManager for local broadcasts and with the
        // activity for the system SMS broadcast. onDestroy unregisters both.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
        mActivity.registerReceiver(mReceiver, new IntentFilter(ACTION_SMS));
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     */
    private void init() {
        try {
            // The login listener is created before the views. The whole setup sits in one try
            // block, so an exception is only logged and the screen keeps whatever was wired up to
            // that point.
            mListener = new LoginStateListener(this);
            initLoginView();

            // 已激活的手机,登录界面显示时,退出程序.
            if (UtilsSharedPreferencesCommonSetting.
                    getBooleanValue("crm_if_acitivate")
                    && null != mUserInfo) {

                // When the activation preference is true and a user is already held, the screen is
                // finished, WinStatBaseActivity.exitAPP is called and the main tab screen is
                // opened, in that order.
                finish();
                WinStatBaseActivity.exitAPP();
                toMainActivity();
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();

        // The back button is shown and routed to NaviEngine.doJumpBack, the same exit a MSG_LOGIN
        // broadcast uses.
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.btn_text_login));

        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    /**
     * 初始化各个控件
     */
    private void initLoginView() {
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        // Login starts disabled. Both text watchers below set its enabled state, so whichever
        // field changed last decides it.
        mBtnLogin.setEnabled(false);
        mBtnLogin.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.forget_password_tv);
        // The forget-password label keeps its layout text and only gains an underline.
        tv.setText(UtilsStringSpannable.addUnderLine(tv.getText().toString()));
        tv.setOnClickListener(this);

        mEtEmailOrPhoneNum = (EditText) findViewById(R.id.et_username);

        mEtPassword = (EditText) findViewById(R.id.et_pwd);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editStr) {
                // Only a non-empty trimmed password enables login, so a password made only of
                // spaces keeps the button disabled.
                if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }

                //不允许输入汉字,删除第一个汉字及其后的内容
                if (!TextUtils.isEmpty(editStr)) {
                    // A value of -1 means no character in the range was found, and nothing is cut.
                    int cutIndex = -1;
                    for (int index = editStr.length() - 1; index > -1; index--) {
                        char ch = editStr.charAt(index);
                        // The scan runs from the end towards the start, so after the loop cutIndex
                        // holds the lowest index of any character in this range. For "ab中cd" it
                        // ends at 2 and the text becomes "ab".
                        if (ch >= 0x4e00 && ch <= 0x9fbb) {
                            cutIndex = index;
                        }
                    }

                    if (cutIndex != -1) {
                        // Deleting inside afterTextChanged runs this watcher again. On that pass
                        // no such character is left, the loop finds nothing and the recursion
                        // ends.
                        editStr.delete(cutIndex, editStr.length());
                    }
                }
            }
        });

        mVerifyLL = (LinearLayout) findViewById(R.id.ll_verify);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);

        //获取验证码
        mBtnGetVerifyCode = (Button) findViewById(R.id.btn_obtain_verify_code);
        // The get-code button stays disabled until the account watcher sees a valid phone number.
        mBtnGetVerifyCode.setEnabled(false);
        mBtnGetVerifyCode.setOnClickListener(this);

        //语音验证码提示语
        mVoiceVerificationCode = (TextView) findViewById(R.id.tv_voice_verification_code);
        // The prompt string is parsed as HTML, so markup in the resource shows as formatting.
        mVoiceVerificationCode.setText(Html.fromHtml(getString(R.string.retail_voice_verification_code)));
        mVoiceVerificationCode.setOnClickListener(this);

        //语音验证码提示
        mVoiceVerifyCodePrompt = (TextView) findViewById(R.id.tv_voice_verification_code_prompt);

        //语音验证按钮
        mBtnVoiceVerification = (Button) findViewById(R.id.btn_voice_verification);
        mBtnVoiceVerification.setOnClickListener(this);

        mLine = findViewById(R.id.view_line);

        // The verification block, its divider and the voice-code link start hidden. They appear
        // when the launching intent sets key_login_verify, or when loginFail gets one of the four
        // verification error codes.
        mVerifyLL.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mVoiceVerificationCode.setVisibility(View.GONE);

        /**
         * 输入合法手机号时,验证码和登录按钮可以点;否则按钮不可点
         */
        mEtEmailOrPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-checks the whole trimmed field, not only the changed part.
                if (UtilsUserAccountMatcher.isPhoneNum(mEtEmailOrPhoneNum.getText().toString().trim())) {
                    mUserPhone = mEtEmailOrPhoneNum.getText().toString().trim();
                    // Masks the middle four of eleven digits: 13812345678 becomes 138****5678.
                    // Text without that digit shape is left unchanged.
                    String phoneNum = mUserPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    String tip = getString(R.string.retail_voice_verification_tip_1) + phoneNum
                            +getString(R.string.retail_voice_verification_tip_2);

                    SpannableStringBuilder style = new SpannableStringBuilder(tip);
                    // The colour span starts at character 16 of the combined tip and is as long as
                    // the masked number. For 138****5678 it covers indices 16 to 26, so it marks
                    // the number only when the first tip string is exactly 16 characters long.
                    int end = 16 + phoneNum.length();
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C0)), 16, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mVoiceVerifyCodePrompt.setText(style);

                    // While a countdown runs, the buttons stay disabled even for a valid number.
                    // mCodeTimerRun turns them back on when it reaches zero.
                    if (!mIsCountdown) {
                        mBtnGetVerifyCode.setEnabled(true);
                        mBtnVoiceVerification.setEnabled(true);
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    // An invalid number also disables login, even when a password has been typed.
                    mBtnGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                    mBtnLogin.setEnabled(false);
                }
            }
        });

        // The launching intent can ask for the verification step up front through
        // key_login_verify.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isShowVerify = bundle.getBoolean("key_login_verify", false);
            if (isShowVerify) {
                // The phone is prefilled only when no user manager was set yet. Setting the text
                // runs the account watcher, which enables the buttons for a valid number.
                if (mUserMgr == null) {
                    mUserMgr = WinUserManagerHelper.getUserManager(mActivity);
                    IWinUserInfo info = mUserMgr.getUserInfo();
                    if (info != null) {
                        String phone = info.getString("mobile");
                        mEtEmailOrPhoneNum.setText(phone);
                    }
                }

                mVerifyLL.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mVoiceVerificationCode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses a dialog by server error code. 102106 offers to dial the service number, and 102112
     * offers a password change or a way to carry on. The four codes 102118 to 102121 first reveal
     * the verification fields and set mIsVerify, and show their message only on a later failure
     * once the fields are visible. Any other code shows its message.
     */
    private void loginFail(int errCode) {
        if (errCode == 102106) {
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(ErrorInfoConstants.getErrMsg(errCode))
                    .setCancelBtnTxt(getString(R.string.city_selector_cancel))
                    .setOkBtnTxt(getString(R.string.call_to_customer_service))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            String number = getString(R.string.register_input_service_tel);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            // The number goes to ACTION_DIAL as a tel: URI, so the dialer opens
                            // with it filled in; no call is placed.
                            intent.setData(Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    })).show();
        } else if (errCode == 102112) {
            //如果密码弱提示修改
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.modity_weak_password))
                    .setCancelBtnTxt(getString(R.string.not_modity))
                    .setOnCancel(new Runnable() {

                        @Override
                        public void run() {
                            // Choosing not to change the weak password opens the main screen and
                            // syncs settings, but only when the user manager already holds user
                            // info.
                            IWinUserInfo userInfo = mUserMgr.getUserInfo();
                            if (userInfo != null) {
                                toMainActivity();
                                syncSettings();
                            }
                        }
                    })
                    .setOkBtnTxt(getString(R.string.revise_immediately))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mActivity, FC2160ModifyPasswordFragment.class);
                            // The weakPwd extra goes to the password change screen.
                            intent.putExtra("weakPwd", true);
                            NaviEngine.doJumpForward(
                                    mActivity, intent);
                        }
                    })).show();
        } else if (errCode == 102119
                || errCode == 102121
                || errCode == 102118
                || errCode == 102120) {
            if (mVerifyLL.getVisibility() == View.GONE) {
                // Setting mIsVerify makes checkUserInfo require a valid code on the next login
                // attempt.
                mIsVerify = true;
                mVerifyLL.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mVoiceVerificationCode.setVisibility(View.VISIBLE);
            } else {
                createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                        .setMsgTxt(ErrorInfoConstants.getErrMsg(errCode))
                ).show();
            }
        } else {
            createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                    .setMsgTxt(ErrorInfoConstants.getErrMsg(errCode))
            ).show();
        }
    }

    @Override
    public void onDestroy() {
        // The local registration is removed unconditionally. The activity-level receiver is
        // removed only when mHandler exists, which holds once onCreateView has done both
        // registrations.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        if (mHandler != null) {
            mActivity.unregisterReceiver(mReceiver);
            // Removing the pending countdown stops mCodeTimerRun from updating buttons after
            // destruction.
            mHandler.removeCallbacks(mCodeTimerRun);
        }
        mListener = null;
        super.onDestroy();
    }

    /**
     * 验证帐号和密码是否合法
     */
    private boolean checkUserInfo(String userName, String password, String verifyCode) {
        // Checks run in the order phone, password, code and stop at the first failure, so only one
        // message shows. Phone and password failures show a dialog; a code failure shows a toast.
        if (!UtilsUserAccountMatcher.isPhoneNum(userName)) {
            createDialog(
                    new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                            .setMsgTxt(getString(R.string.login_invalid_userinfo)))
                    .show();

            return false;
        }

        if (!UtilsUserAccountMatcher.isPassword(password)) {
            createDialog(
                    new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                            .setMsgTxt(getString(R.string.login_invalid_password)))
                    .show();
            return false;
        }

        // The code is checked only after loginFail has switched on the verification step.
        if (mIsVerify && !UtilsUserAccountMatcher.isVerifyCode(verifyCode)) {
            WinToast.show(mActivity, R.string.forget_pwd_verifycode_input_check);
            return false;
        }

        return true;
    }

    /**
     * 发送登录请求
     */
    private void sendLoginRequest(final String user, final String pwd, String verCode) {
        // success hides this progress dialog for both outcomes.
        showProgressDialog(R.string.login_pd_message);

        // A null pwd sends an empty string, without hashing.
        String password = "";
        if (pwd != null) {
            password = pwd.trim();
            // A trimmed password of exactly 32 characters is sent as it is; any other length goes
            // through UtilsPassword.hashString first. For example, an 8-character password is
            // hashed, but a typed 32-character one is not.
            if (password.length() != 32) {
                password = UtilsPassword.hashString(password);
            }
        }

        // The response arrives at LoginStateListener, which hands it to success.
        mUserMgr.login102(user.trim(), password, verCode, mListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the forget-password screen, sent with request code CLEAR_PASSWORD,
        // clears the form.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CLEAR_PASSWORD:
                    //清空密码框
                    mEtEmailOrPhoneNum.setFocusable(true);
                    mEtEmailOrPhoneNum.setFocusableInTouchMode(true);
                    mEtEmailOrPhoneNum.requestFocus();
                    // Emptying the account field runs its watcher, which disables all three
                    // buttons because empty text fails the phone check.
                    mEtEmailOrPhoneNum.setText("");
                    mEtPassword.setText("");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the view id is checked.
        UtilsInputMethod.hideInputMethod(mActivity);

        int id = v.getId();
        if (id == R.id.btn_login) {
            addClickEvent(mActivity, "COMMON_LOGIN_PAGE", getString(R.string.COMMON_LOGIN_PAGE));
            String user = mEtEmailOrPhoneNum.getText().toString();
            String pwd = mEtPassword.getText().toString();
            String code = mEtVerifyCode.getText().toString();
            // The texts are passed untrimmed. The phone and password checks see them as typed, and
            // only sendLoginRequest trims.
            loginUer(user, pwd, code);
        } else if (id == R.id.forget_password_tv) {
            addClickEvent(mActivity, "COMMON_FORGET_PWD_PAGE", getString(R.string.COMMON_FORGET_PWD_PAGE));
            Intent intent = new Intent(mActivity, RetailSalerForgetPasswordFragment.class);
            // CLEAR_PASSWORD is the request code onActivityResult checks when this screen returns.
            NaviEngine.doJumpForwardWithResult(mActivity, intent, CLEAR_PASSWORD);
        } else if (id == R.id.btn_obtain_verify_code) {
            getVerificationCode(mSmsVerificationCode);
        } else if (id == R.id.tv_voice_verification_code) {
            // The voice link sends no request. For a valid number it only shows the voice button
            // and its masked-number prompt.
            if (phoneNumValidator()) {
                mBtnVoiceVerification.setVisibility(View.VISIBLE);
                mVoiceVerifyCodePrompt.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_voice_verification) {
            // The voice button requests type "2"; the SMS button above requests type "1".
            getVerificationCode(mVoiceVerifyCode);
        }
    }

    /**
     * 验证电话是否合法
     *
     * @return 合法 true
     * 非法 false
     */
    private boolean phoneNumValidator() {
        // Unlike the account watcher, this check uses the untrimmed text, so a number with
        // surrounding spaces can pass there and fail here.
        String phoneNum = mEtEmailOrPhoneNum.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            WinToast.show(mActivity, getString(R.string.register_err_phone_empty));
            return false;
        }

        if (!UtilsUserAccountMatcher.isPhoneNum(phoneNum)) {
            WinToast.show(mActivity, getString(R.string.register_mobile_num_err));
            return false;
        }

        return true;
    }

    /**
     * 发送验证码
     *
     * @param type type为2是语音验证，为1是短信验证
     */
    private void getVerificationCode(String type) {
        if (!phoneNumValidator()) {
            return;
        }

        // The type is stored before the request so the countdown knows whether to relabel the SMS
        // button or the voice button.
        mVerCode = type;

        // onBeginRequestVerifyCode returns true on every path, so both buttons are disabled here.
        // onEndRequestVerifyCode turns them back on after an error, and the countdown does so
        // after a success.
        if (onBeginRequestVerifyCode(type)) {
            mBtnGetVerifyCode.setEnabled(false);
            mBtnVoiceVerification.setEnabled(false);
        }
    }

    /**
     * 使用正则表达式从短信内容里面提取6位连续数字密码
     */
    private String getDynamicPassword(String str) {
        // Matches runs of digits and dots and keeps the last run that is exactly six characters
        // long. For "code 123456, valid 5 min" the runs are 123456 and 5, so 123456 is returned. A
        // run such as 1.2345 also counts. With no six-character run the result is the empty
        // string.
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    /**
     * 设置验证码
     */
    private void setVerifyCode(String verifyCode) {
        // An empty code from getDynamicPassword leaves whatever the user typed in place.
        if (mEtVerifyCode != null && !TextUtils.isEmpty(verifyCode)) {
            mEtVerifyCode.setText(verifyCode);
        }
    }

    /**
     * 向服务器请求验证码
     */
    private boolean onBeginRequestVerifyCode(String type) {
        try {
            addClickEvent(mActivity, "LOGIN_GET_CODE_CLICK", getString(R.string.COMMON_GET_CODE_CLICK));
            showProgressDialog(getString(R.string.forget_pwd_wait_verifycode));
            // ACTION_GET_CODE goes with the request, and the listener posts the response error
            // code to mHandler under the same message value.
            mUserMgr.getSmsCode(mEtEmailOrPhoneNum.getText().toString().trim(), ACTION_GET_CODE, new ObtainEmailVCodeListener(this), type);
        } catch (Exception e) {
            WinLog.e(e);
        }

        return true;

    }

    /**
     * 登录
     */
    private void loginUer(String user, String pwd, String code) {
        // An invalid phone gets a toast here, so checkUserInfo only runs for a number that passes
        // this check.
        if (!UtilsUserAccountMatcher.isPhoneNum(user)) {
            WinToast.show(mActivity,R.string.member_active_novalid_phone);
        } else if (checkUserInfo(user, pwd, code)) {
            sendLoginRequest(user, pwd, code);
        }
    }

    /**
     * 登录成功后,同步数据
     */
    private void syncSettings() {
        // Settings are synced only when a user with a non-empty id is held.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getId())) {
            SecurityCenterManager.getInstance().syncSettings(mActivity, mUserInfo.getId(), null);
        }
    }

    /**
     * 跳转主页
     */
    private void toMainActivity() {
        // A local broadcast with the preorder-finish action goes out first. The main tab intent is
        // then opened with doJumpForwardDelayFinish.
        LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(new Intent("fenvitra.net.zenvotro.action.ACTION_PREORDER_FINISH"));
        Intent intent = ResourceObjBase.getMainTabIntent(getApplicationContext());
        NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
    }

    /**
     * 登录回调
     */
    private void success(final Response resp) {
        hideProgressDialog();

        if (resp.mError == 0) {
            try {
                // Only the first customer is read. A non-empty addresses array opens the main
                // screen and syncs settings, and an empty one opens the retail config page. A
                // missing addresses key or an empty customer array leaves the screen as it is.
                JSONArray obj = new JSONObject(resp.mContent).getJSONArray("customer");
                if (obj.length() >= 1) {
                    JSONObject jsonCustomer = obj.getJSONObject(0);
                    if (jsonCustomer.has("addresses")) {
                        JSONArray jsonAddresses = jsonCustomer.getJSONArray("addresses");

                        //已有地址，跳转到主界面
                        if (jsonAddresses.length() > 0) {
                            toMainActivity();
                            syncSettings();
                        } else {
                            MallRetailSalerManager.registerConfigPage(mActivity);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed content is only logged, and the user stays on the login screen.
                WinLog.t(e);
            }
        } else {
            // The error path switches to the UI thread before loginFail builds its dialogs. The
            // success branch above runs on whatever thread called the listener.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginFail(Integer.parseInt("" + resp.mError));
                }
            });
        }
    }

    // 获取验证码的回调
    private static class ObtainEmailVCodeListener implements IRequestListener {
        /**
         * The weak reference stops a pending request from keeping the fragment alive. A result
         * that arrives after the fragment is collected is dropped.
         */
        private final WeakReference<RetailSalerLoginFragment> mWrfP;

        public ObtainEmailVCodeListener(RetailSalerLoginFragment context) {
            mWrfP = new WeakReference<>(context);
        }

        @Override
        public void onUserRequestResult(Response resp, String method, Object obj) {
            RetailSalerLoginFragment context = mWrfP.get();
            if (context != null) {
                // arg1 carries resp.mError and obj carries the method name. MyHandler passes both
                // to onEndRequestVerifyCode.
                Message msg = context.mHandler.obtainMessage(ACTION_GET_CODE, resp.mError, 0, method);
                context.mHandler.sendMessage(msg);
            }
        }
    }

    // 倒计时
    private Runnable mCodeTimerRun = new Runnable() {
        // Runs on mHandler once a second. Starting from 60, the ticks label the button for the
        // requested type from 60s down to 1s. The tick at 0 restores that label, turns both
        // buttons back on, clears mIsCountdown and does not repost, so there are 61 ticks in all.
        public void run() {
            try {
                if (mCodeTimer == 0L) {
                    //倒计时结束，判断是短信验证还是语音验证
                    if (mSmsVerificationCode.equals(mVerCode)) {
                        mBtnGetVerifyCode.setText(R.string.active_tv_obtain_vcode);
                    } else if (mVoiceVerifyCode.equals(mVerCode)) {
                        mBtnVoiceVerification.setText(R.string.retail_voice_verification);
                    }

                    mBtnGetVerifyCode.setEnabled(true);
                    mBtnVoiceVerification.setEnabled(true);
                    mIsCountdown = false;
                } else {
                    //判断是短信验证还是语音验证
                    if (mSmsVerificationCode.equals(mVerCode)) {
                        mBtnGetVerifyCode.setText(getString(R.string.count_down) + "(" + mCodeTimer + "s)");
                    } else if (mVoiceVerifyCode.equals(mVerCode)) {
                        mBtnVoiceVerification.setText(getString(R.string.retail_voice_verification) + "(" + mCodeTimer + "s)");
                    }

                    mBtnGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                    mIsCountdown = true;
                    // The counter drops after the label is set, so the first tick shows 60s and
                    // the last visible value is 1s.
                    mCodeTimer--;
                    mHandler.postDelayed(this, 1000L);
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    };

    /**
     * 读取短信前申请权限
     */
    private void requestPermission() {
        // Without the SMS permission, the request goes out and onRequestPermissionsResult later
        // reads the stored mSmsIntent. With it, the SMS is read at once.
        if (UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_READ_SMS)) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_READ_SMS);
        } else {
            readSms(mSmsIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (UtilsPermission.CODE_READ_SMS == requestCode) {
            // A granted result reads the SMS saved before the request. A denial shows the
            // permission dialog and the code is not filled in.
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                readSms(mSmsIntent);
            } else {
                UtilsPermission.permissionDialog(mActivity);
            }
        }
    }

    /**
     * 读取短信
     */
    private void readSms(Intent intent) {
        try {
            // Each entry in the pdus extra is a raw PDU byte array that is turned into an
            // SmsMessage.
            Object[] objs = (Object[]) intent.getExtras().get("pdus");
            if (objs != null) {
                SmsMessage[] messages = new SmsMessage[objs.length];
                for (int i = 0; i < objs.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
                }

                if (messages.length >= 1) {
                    //取包含应用名的短信内容
                    String smsBody = null;
                    // The loop keeps going after a match, so the last message part that contains
                    // the app-name string is used.
                    for (int i = 0; i < messages.length; i++) {
                        String smsBodyTemp = messages[i].getMessageBody();
                        if (smsBodyTemp.contains(getString(R.string.winretail))) {
                            smsBody = smsBodyTemp;
                        }
                    }

                    // When no part contains the app-name string, nothing is posted and the code
                    // field stays untouched.
                    if (TextUtils.isEmpty(smsBody)) {
                        return;
                    }

                    // The code is applied through the handler, so setVerifyCode updates the field
                    // on the handler's thread.
                    Message msg = mHandler.obtainMessage(SET_VERIFY_CODE, getDynamicPassword(smsBody));
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    // 获取验证码请求结束后的处理
    private void onEndRequestVerifyCode(int err, String msg) {
        // The progress dialog shown in onBeginRequestVerifyCode is hidden on every outcome.
        hideProgressDialog();
        switch (err) {
            case 0:
                WinToast.show(mActivity, R.string.pwd_got_verifycode);

                mEtVerifyCode.setFocusableInTouchMode(true);
                mEtVerifyCode.setFocusable(true);
                mEtVerifyCode.requestFocus();

                mBtnGetVerifyCode.setEnabled(false);
                mBtnVoiceVerification.setEnabled(false);
                // Resetting the counter to 60 before posting makes each successful request restart
                // the countdown from the beginning.
                mCodeTimer = GET_CODE_DELAYER;

                // post runs the first tick straight away; later ticks repost themselves with a
                // one-second delay.
                mHandler.post(mCodeTimerRun);
                break;
            default:
                mBtnGetVerifyCode.setEnabled(true);
                mBtnVoiceVerification.setEnabled(true);
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                // On error the buttons are turned back on and the server message is shown as a
                // toast, with no countdown.
                break;
        }
    }

    /**
     * Built with the no-argument constructor in onCreateView, so it uses the main thread's looper
     * and its messages run there. It keeps only a weak reference to the fragment.
     */
    private static class MyHandler extends Handler {

        private WeakReference<RetailSalerLoginFragment> mRefAcvt;

        public MyHandler(RetailSalerLoginFragment activity) {
            mRefAcvt = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetailSalerLoginFragment acvt = mRefAcvt.get();

            if(acvt != null) {
                // A message that arrives after the fragment has been collected is ignored, because
                // acvt is then null.
                switch (msg.what) {
                    case LOGIN_FAIL:
                        acvt.loginFail(Integer.parseInt(msg.obj.toString()));
                        break;

                    case ACTION_GET_CODE:
                        acvt.onEndRequestVerifyCode(msg.arg1, (String) msg.obj);
                        break;

                    case SET_VERIFY_CODE:
                        acvt.setVerifyCode(msg.obj.toString());
                        break;

                    default:
                        break;
                }
            }
        }
    }

    // 监听登录状态
    private static class LoginStateListener implements IRequestListener {

        private final WeakReference<RetailSalerLoginFragment> mWrfP;

        public LoginStateListener(RetailSalerLoginFragment context) {
            mWrfP = new WeakReference<>(context);
        }

        @Override
        public void onUserRequestResult(Response resp, String method, Object obj) {
            RetailSalerLoginFragment context = mWrfP.get();
            if (context != null) {
                context.success(resp);
            }
        }
    }

    // 广播监听短信和登录
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                switch (intent.getAction()) {
                    case ACTION_SMS:
                        // The intent is kept in a field so the permission callback can still read
                        // it if a request is needed first.
                        mSmsIntent = intent;
                        requestPermission();
                        break;

                    case "MSG_LOGIN":
                        // MSG_LOGIN closes this screen with the same back navigation as the title
                        // bar.
                        NaviEngine.doJumpBack(mActivity);
                        break;
                }
            }
        }
    };
}

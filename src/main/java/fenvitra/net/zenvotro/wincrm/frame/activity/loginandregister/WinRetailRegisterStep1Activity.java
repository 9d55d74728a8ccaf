/*
 * Runs the first registration screen. The user enters a phone number, asks for an SMS or voice
 * verification code, types a password twice and ticks an agreement, and the title bar's right
 * button then submits everything. Network callbacks post messages to a Handler that holds the
 * activity weakly, so UI changes happen in MyHandler.handleMessage. A self-reposting 60-second
 * countdown keeps both code buttons disabled after a successful request. A permission-gated SMS
 * broadcast receiver pulls a code out of incoming messages and writes it into the code field.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.component.Const;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.smhelper.ShuMengHelper;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol110;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.testin.WinTestinHelper;
import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

public class WinRetailRegisterStep1Activity extends WinStatBaseActivity implements View.OnClickListener{

    /**
     * Obtained in onCreate and used for both the code request and the final register call.
     */
    protected IWinUserManager mUserMgr;

    private EditText mPhoneNum;
    private EditText mVerifyCode;
    private Button mGetVerifyCode;
    /**
     * Seconds left in the resend countdown. It is reset to GET_CODE_DELAYER after each successful
     * code request and counted down by mCodeTimerRun.
     */
    private long mCodeTimer = 60;
    private CheckBox mAgreementCb;
    private EditText mPwd, mAgainPwd;
    private ProgressDialog mProgressDialog;
    private TitleBarView mTitleBarView;
    private WinProtocolBase mProtocol;
    /**
     * These three values are filled only by validationInfo and read by submitUserInfo, so
     * validation must run before submission or stale values are sent.
     */
    private String mPasswordFirst;//密码
    /**
     * True while the countdown runs, so the phone TextWatcher does not re-enable the code buttons
     * mid-countdown.
     */
    private boolean mIsCountdown;
    private String mVerifyCodeStr;//验证码
    private String mUserPhoneNum;//用户的手机号
    private Activity mActivity;
    private UtilsSharedPreferences mSharedPreferences;
    /**
     * Holds the last received SMS broadcast so it can still be read after the runtime permission
     * result comes back.
     */
    private Intent mSmsIntent;
    /**
     * 验证码类型 1：短信验证码 2：语音验证码
     */
    private String mSmsVerificationCode = "1";
    private Button mBtnVoiceVerification;
    private TextView mVoiceVerificationCode;
    /**
     * Type value sent for a voice-call code; it is compared against mVerCode like the SMS value
     * above.
     */
    private String mVoiceVerifyCode = "2";
    /**
     * Type of the most recent request; mCodeTimerRun uses it to choose which button shows the
     * countdown label.
     */
    private String mVerCode;
    private TextView mVoiceVerifyCodePrompt;

    /**
     * Preference file and key for a boolean that onCreate sets to false and that the right title
     * button reads as one of its two submit conditions.
     */
    private static final String SMSP_NAME = "shuMeng";
    private static final String SMSP_KEY = "smKey";

    /**
     * Built during field initialisation, so the handler is bound to the looper of the thread that
     * creates the activity.
     */
    private Handler mHandler = new MyHandler(this);

    //登录失败
    private static final int LOGIN_FAIL = 2;
    //注册
    private static final int REGISTER_USER = 1;
    //验证码的访问
    private static final int ACTION_GET_CODE = 3;



    //短信监听
    private static final int SET_VERIFY_CODE = 4;

    //接收验证码(秒)
    private static final int GET_CODE_DELAYER = 60;
    private ShuMengHelper mShuMengHelper = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saler_acvt_register_step1);
        mActivity = this;
        mSharedPreferences = new UtilsSharedPreferences(mActivity, SMSP_NAME);
        // Resets the flag each time the screen is created, so it starts false regardless of
        // earlier visits.
        mSharedPreferences.writeBooleanValue(SMSP_KEY, false);
        mUserMgr = WinUserManagerHelper.getUserManager(getApplicationContext());
        // Registered on the activity so the receiver sees the system SMS broadcast; it is
        // unregistered in onDestroy.
        mActivity.registerReceiver(mBroadCastReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        mShuMengHelper = new ShuMengHelper(mActivity);
        // onActivityResult below handles a phone-status request code from Const and leaves the
        // screen on a matching result code.
        mShuMengHelper.registerCheckPhoneStatus();
        initTitleBar();
        initView();
        // When Wi-Fi is off, a confirm dialog offers to open the system Wi-Fi settings; the
        // registration screen stays open either way.
        if (!UtilsNetwork.isWifiOpen(this)) {
            createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.sure_open_wifi))
                    .setOkBtnTxt(getString(R.string.button_confirm))
                    .setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            NaviEngine.doJumpForward(mActivity, intent);
                        }
                    })).show();
        }
        // Reports this page to the statistics base class under the given page id and title.
        setPageInfo("RETAIL_REGISTER_SET_PASSWORD_PAGE", null, null,getString(R.string.register_tv_pwdsetting));
    }

    private void initTitleBar() {

        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBarView.setTitle(getString(R.string.register_tv_pwdsetting));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(WinRetailRegisterStep1Activity.this);
            }
        });
        // The right button is the "next step" action. It does nothing unless the Testin check or
        // the stored flag is true; otherwise the click is silently ignored.
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //测试入口
                if (WinTestinHelper.isTestin() || mSharedPreferences.getBooleanValue(SMSP_KEY, false)) {
                    // An empty string from validationInfo means every check passed. On failure it
                    // is called a second time to get the message, which is the same because the
                    // fields are unchanged.
                    if (TextUtils.isEmpty(validationInfo())) {
                        submitUserInfo();
                    } else {
                        WinToast.show(WinRetailRegisterStep1Activity.this, validationInfo());
                    }
                }
            }
          });
    }

    /**
     * Builds an M103Request from the values stored by validationInfo and the current map
     * coordinates. The result arrives on mRequestListener.
     */
    public void submitUserInfo() {
        showProgressBar(getString(R.string.reg_pd_message));
        String pwd = mPasswordFirst;
        // Only the hash from UtilsPassword is put in the request, not the typed password.
        pwd = UtilsPassword.hashString(pwd);
        M103Request request = new M103Request();
        request.setMobile(mUserPhoneNum);
        request.setPassword(pwd);
        request.setSmCode(mVerifyCodeStr);
        // The request's own longitude and latitude are sent as null; only the current-position
        // fields carry coordinates.
        request.setLongitude(null);
        request.setLatitude(null);
        request.setLatCurrent(String.valueOf(BaiduMapHelper.getLatitude()));
        request.setLonCurrent(String.valueOf(BaiduMapHelper.getLongitude()));
        mUserMgr.register(request, mRequestListener);
    }

    private void initView() {
        mPhoneNum = (EditText) findViewById(R.id.et_phone);
        mVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mPwd = (EditText) this.findViewById(R.id.et_pwd);
        mAgainPwd = (EditText) this.findViewById(R.id.et_pwd_again);
        mGetVerifyCode = (Button) findViewById(R.id.btn_obtain_verify_code);
        // Stays disabled until the phone TextWatcher sees a valid number.
        mGetVerifyCode.setEnabled(false);
        mGetVerifyCode.setOnClickListener(this);
        mAgreementCb = (CheckBox) findViewById(R.id.retail_agreement_cb);
        TextView agreeTv = (TextView) findViewById(R.id.retail_agreement_tv);
        // Html.fromHtml lets markup inside the string resource render, for example as a
        // link-styled agreement label.
        agreeTv.setText(Html.fromHtml(getString(R.string.retail_readed_agreement)));
        agreeTv.setOnClickListener(this);

        mVoiceVerificationCode=(TextView)findViewById(R.id.tv_voice_verification_code);
        mVoiceVerificationCode.setText(Html.fromHtml(getString(R.string.retail_voice_verification_code)));
        mVoiceVerificationCode.setOnClickListener(this);
        mBtnVoiceVerification=(Button)findViewById(R.id.btn_voice_verification);
        mBtnVoiceVerification.setOnClickListener(this);
        mVoiceVerifyCodePrompt = (TextView)findViewById(R.id.tv_voice_verification_code_prompt);

        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. A valid trimmed number enables both code buttons unless a
                // countdown is active; an invalid one disables them even during a countdown.
                if (UtilsUserAccountMatcher.isPhoneNum(mPhoneNum.getText().toString().trim())) {
                    // 让获取验证码按钮可以点击
                    if (!mIsCountdown) {
                        mGetVerifyCode.setEnabled(true);
                        mBtnVoiceVerification.setEnabled(true);
                    }
                } else {
                    mGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_obtain_verify_code://短信验证码
                getSmsVerificationCode();
                break;

            case R.id.tv_voice_verification_code://语音验证码
                if(phoneNumValidator()){
                    // Tapping the voice link only reveals the voice button and its prompt; the
                    // call is requested when that button is pressed.
                    mBtnVoiceVerification.setVisibility(View.VISIBLE);
                    mVoiceVerifyCodePrompt.setVisibility(View.VISIBLE);
                    // Masks the middle four digits of an 11-digit number, for example
                    // "12345678901" becomes "123****8901" (groups "123" and "8901" kept, "4567"
                    // replaced).
                    String phoneNum = mPhoneNum.getText().toString().trim().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    String tip = getString(R.string.retail_voice_verification_tip_1)+phoneNum+getString(R.string.retail_voice_verification_tip_2);
                    SpannableStringBuilder style=new SpannableStringBuilder(tip);
                    // The colour span starts at index 16, where the masked number begins after the
                    // first tip string; for an 11-character masked number it covers 16 to 27.
                    int end = 16 + phoneNum.length();
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C0)),16,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mVoiceVerifyCodePrompt.setText(style);
                }
                break;

            case R.id.btn_voice_verification://重新获取语音验证码
                // The voice button does not re-run phoneNumValidator; it relies on the TextWatcher
                // having enabled it only for a valid number.
                mVerCode = mVoiceVerifyCode;
                // onBeginRequestVerifyCode returns true on every path, so both buttons are always
                // disabled here until the result or countdown re-enables them.
                if(onBeginRequestVerifyCode(mVoiceVerifyCode)){
                    mGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                }
                break;
            case R.id.retail_agreement_tv:
                // The agreement page opens only if a web-content class is available; otherwise the
                // tap does nothing.
                Class<?> cls = WinCordovaHelper.getWebContentFragment();
                if (cls != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, cls);
                    bundle.putBoolean("islocal", false);
                    bundle.putString("contenttitle", getString(R.string.agreement));
                    bundle.putString("contentdir", getString(R.string.winretail_http_saleragreement));
                    intent.putExtras(bundle);
                    NaviEngine.doJumpForward(this, intent);
                }
                break;
        }
    }

    private void getSmsVerificationCode() {
        // Unlike the voice button path, the SMS path validates the phone first and shows a toast
        // on failure.
        if(phoneNumValidator()) {
            mVerCode = mSmsVerificationCode;
            if (onBeginRequestVerifyCode(mSmsVerificationCode)) {
                mGetVerifyCode.setEnabled(false);
                mBtnVoiceVerification.setEnabled(false);
            }
        }
    }

    /**
     * 手机号验证
     */
    private boolean phoneNumValidator(){
        boolean ret = false;
        // Checks the text as typed, without the trim the TextWatcher and validationInfo apply.
        String phone = mPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // 空手机号
            WinToast.show(this, getString(R.string.register_err_phone_empty));
        } else if (!UtilsUserAccountMatcher.isPhoneNum(phone)) {
            WinToast.show(this, getString(R.string.register_mobile_num_err));
        } else {
            ret=true;
        }
        return ret;
    }



    /**
     * 验证码获取
     */
    private boolean onBeginRequestVerifyCode(String verCode) {
        // Records the click, shows the spinner, builds a WinProtocol110 with the trimmed phone and
        // the code type, and sends it. An exception is only logged.
        try {
            addClickEvent(this, "COMMON_GET_CODE_CLICK", getString(R.string.COMMON_GET_CODE_CLICK));
            showProgressBar(getString(R.string.forget_pwd_wait_verifycode));
            mProtocol = new WinProtocol110(WinRetailRegisterStep1Activity.this, mPhoneNum.getText().toString().trim(), verCode);
            // The reply comes back on ObtainEmailVCodeListener, which forwards it to the handler
            // as ACTION_GET_CODE.
            mUserMgr.acquireCounterActivateSMSCode(mProtocol, new ObtainEmailVCodeListener(this));
        } catch (Exception e) {
            WinLog.e(e);
        }
        return true;
    }

    private void setVerifyCode(String value) {
        // An empty value is ignored, so an SMS with no matching number leaves whatever the user
        // typed.
        if (mVerifyCode != null &&!TextUtils.isEmpty(value)) {
            mVerifyCode.setText(value);
        }
    }

    /**
     * Static and weakly referencing the activity, so a pending request does not keep a destroyed
     * screen alive; a result for a collected activity is dropped.
     */
    private static class ObtainEmailVCodeListener implements IRequestListener {
        private final WeakReference<WinRetailRegisterStep1Activity> mWrfP;

        public ObtainEmailVCodeListener(WinRetailRegisterStep1Activity ctx) {
            mWrfP = new WeakReference<WinRetailRegisterStep1Activity>(ctx);
        }

        @Override
        public void onUserRequestResult(Response response, String msg, Object result) {

            WinRetailRegisterStep1Activity ctx = mWrfP.get();
            if (ctx != null) {
                // The response error code travels in arg1 and the server message in obj; the
                // handler passes both to onEndRequestVerifyCode.
                Message message = ctx.mHandler.obtainMessage(ACTION_GET_CODE, response.mError, 0, msg);
                ctx.mHandler.sendMessage(message);
                ctx.mProtocol.removeCallback();
            }
        }

    }

    private IRequestListener mRequestListener = new IRequestListener() {
        @Override
        public void onUserRequestResult(final Response response, String message, Object obj) {
            // Hides the spinner, then posts REGISTER_USER with the response content when the error
            // code is 0, or LOGIN_FAIL with the code otherwise.
            new ForeTask() {
                @Override
                public void onFore() {
                    try {
                        hideProgressBar();
                        if (response.mError == 0) {
                            mHandler.sendMessage(mHandler.obtainMessage(REGISTER_USER, response.mContent));
                        } else {
                            // The code goes in boxed as obj; the handler turns it back into an int
                            // with toString and parseInt.
                            mHandler.sendMessage(mHandler.obtainMessage(LOGIN_FAIL, response.mError));
                        }
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                }
            }.start();
        }
    };

    /**
     * 错误提示框
     */
    private void loginFail(int message) {
        // Maps the numeric error code to readable text through ErrorInfoConstants and shows it in
        // a message dialog.
        createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(ErrorInfoConstants.getErrMsg(message))).show();
    }

    /**
     * Result 0 means the code was sent: focus moves to the code field and the countdown starts.
     * Any other value re-enables both buttons and shows the mapped error.
     */
    private void onEndRequestVerifyCode(int res, String message) {
        hideProgressBar();
        switch (res) {
            case 0:
                WinToast.show(this, R.string.pwd_got_verifycode);
                mVerifyCode.setFocusableInTouchMode(true);
                mVerifyCode.setFocusable(true);
                mVerifyCode.requestFocus();
                mGetVerifyCode.setEnabled(false);
                mBtnVoiceVerification.setEnabled(false);
                mCodeTimer = GET_CODE_DELAYER;
                // Posting without delay makes the first tick show the full 60 seconds at once.
                mHandler.post(mCodeTimerRun);
                break;
            default:
                mGetVerifyCode.setEnabled(true);
                mBtnVoiceVerification.setEnabled(true);
                WinToast.show(this, ErrorInfoConstants.getErrMsg(res));
                break;
        }
    }

    /**
     * Every message is handled on the handler's looper and ignored once the activity has been
     * collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WinRetailRegisterStep1Activity> mRefAcvt;

        public MyHandler(WinRetailRegisterStep1Activity acvt) {
            mRefAcvt = new WeakReference<WinRetailRegisterStep1Activity>(acvt);
        }

        @Override
        public void handleMessage(Message msg) {
            WinRetailRegisterStep1Activity acvt = mRefAcvt.get();
            if (acvt != null) {
                switch (msg.what) {
                    case REGISTER_USER: {//注册成功
                        WinToast.show(acvt, acvt.getString(R.string.regster_success_info));
                        try {
                            // Hands off to the saler manager after the success toast; an exception
                            // there is only logged.
                            MallRetailSalerManager.registerConfigPage(acvt);
                        } catch (Exception e) {
                            WinLog.t(e);
                        }
                        break;
                    }

                    case LOGIN_FAIL: {//注册失败
                        acvt.loginFail(Integer.parseInt(msg.obj.toString()));
                        break;
                    }

                    // msg.arg1 carries the request error code, as set in ObtainEmailVCodeListener.
                    case ACTION_GET_CODE:
                        acvt.onEndRequestVerifyCode(msg.arg1, (String) msg.obj);
                        break;

                    case SET_VERIFY_CODE:
                        //动态码的监听，短信监听
                        acvt.setVerifyCode(msg.obj.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void hideProgressBar() {
        // Skips dismissal while the activity is finishing.
        if (!this.isFinishing()) {
            if (null != mProgressDialog) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    private void showProgressBar(String text) {
        // Each call creates a new dialog and replaces the reference, so hideProgressBar only
        // dismisses the most recent one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * One tick per second. From 60 it shows "(60s)", decrements to 59 and reposts; the tick that
     * finds 0 restores the label and re-enables both buttons, so there are 61 runs. Only the
     * button matching mVerCode shows the label, but both are disabled.
     */
    private Runnable mCodeTimerRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (mCodeTimer == 0) {
                    if(mSmsVerificationCode.equals(mVerCode)){
                        mGetVerifyCode.setText(R.string.active_tv_obtain_vcode);
                    }else if(mVoiceVerifyCode.equals(mVerCode)){
                        mBtnVoiceVerification.setText(R.string.retail_voice_verification);
                    }
                    mGetVerifyCode.setEnabled(true);
                    mBtnVoiceVerification.setEnabled(true);
                    mIsCountdown = false;
                } else {
                    if(mSmsVerificationCode.equals(mVerCode)){
                        mGetVerifyCode.setText(getString(R.string.count_down)  + "(" + mCodeTimer + "s)");
                    }else if(mVoiceVerifyCode.equals(mVerCode)) {
                        mBtnVoiceVerification.setText(getString(R.string.retail_voice_verification) + "(" + mCodeTimer + "s)");
                    }
                    mGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                    mIsCountdown = true;
                    mCodeTimer--;
                    mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    };


    /**
     * 验证
     */
    public String validationInfo() {
        // Checks in order: phone present, phone format, code present, code length, both passwords
        // present, each 6 to 20 characters, equal, agreement ticked. Returns the first failing
        // message or an empty string, and stores phone, code and first password along the way.
        addClickEvent(this, "RETAIL_REGISTER_MY_INFO_PAGE", getString(R.string.RETAIL_REGISTER_MY_INFO_PAGE));
        UtilsInputMethod.hideInputMethod(this);//隐藏输入法
        String toastMsg = "";
        mUserPhoneNum = mPhoneNum.getText().toString().trim();//用户名(手机号)
        if (TextUtils.isEmpty(mUserPhoneNum)) {
            //空手机号
            toastMsg = getString(R.string.register_err_phone_empty);
        } else if (!UtilsUserAccountMatcher.isPhoneNum(mUserPhoneNum)) {
            //非法手机号
            toastMsg = getString(R.string.register_mobile_num_err);
        } else {
            mVerifyCodeStr = mVerifyCode.getText().toString().trim();//验证码
            if (TextUtils.isEmpty(mVerifyCodeStr)) {
                //无验证码
                toastMsg = getString(R.string.member_active_no_yanzheng_code);
            } else {
                // Fewer than 6 characters is rejected, for example "12345"; longer codes pass this
                // check.
                if (mVerifyCodeStr.length() < 6) {
                    //验证码错误
                    toastMsg = getString(R.string.member_active_no_yanzheng_code_erro);
                } else {
                    // Passwords are not trimmed, so leading or trailing spaces count toward length
                    // and equality.
                    mPasswordFirst = mPwd.getText().toString();// 密码
                    String passwordTwo = mAgainPwd.getText().toString();// 用户密码
                    if (TextUtils.isEmpty(mPasswordFirst) || TextUtils.isEmpty(passwordTwo)) {
                        //密码为空
                        toastMsg = getString(R.string.register_pwd_empty);
                    } else {
                        // Bounds are inclusive: "abc12" (5) fails, "abc123" (6) passes, 21
                        // characters fails.
                        if ((mPasswordFirst.length() < 6 || mPasswordFirst.length() > 20)) {
                            toastMsg = getString(R.string.register_pwd_length);
                        } else {
                            if ((passwordTwo.length() < 6 || passwordTwo.length() > 20)) {
                                toastMsg = getString(R.string.register_pwd_length);
                            } else {
                                if (!mPasswordFirst.equals(passwordTwo)) {
                                    toastMsg = getString(R.string.register_pwd_not_cosistent);
                                } else if (!mAgreementCb.isChecked()) {
                                    toastMsg = getString(R.string.retail_pls_read_agreement);
                                }
                            }
                        }
                    }
                }
            }
        }

        return toastMsg;
    }


    @Override
    public void onDestroy() {
        // Dismisses any open spinner before the window is torn down.
        hideProgressBar();
        // Must pair with the registerReceiver in onCreate on the same activity.
        mActivity.unregisterReceiver(mBroadCastReceiver);
        super.onDestroy();
        // Clears every queued callback and message, which stops the countdown and drops results
        // that arrive late.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 短信验证观察者
     */
    private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSmsIntent = intent;
            requestPermission();
        }
    };

    /**
     * Builds an SmsMessage from each PDU and keeps the last part whose body contains the
     * R.string.winretail text. The code extracted from that body is posted as SET_VERIFY_CODE.
     */
    private void readSms(Intent intent) {
        try {
            SmsMessage[] msgs;
            // Missing extras or a missing "pdus" entry throw here and end in the catch block, so
            // nothing is filled in.
            Object[] objcts = (Object[]) intent.getExtras().get("pdus");
            msgs = new SmsMessage[objcts.length];
            for (int i = 0; i < objcts.length; i++) {
                byte[] bs = (byte[]) objcts[i];
                msgs[i] = SmsMessage.createFromPdu(bs);
            }
            if (msgs.length >= 1) {
                String msgBody = null;
                for (int i = 0; i < msgs.length; i++) {
                    String smsBodyTemp = msgs[i].getMessageBody();
                    if (smsBodyTemp.contains(getString(R.string.winretail))) {
                        msgBody = smsBodyTemp;
                    }
                }
                if (!TextUtils.isEmpty(msgBody)) {
                    Message msg = mHandler.obtainMessage(SET_VERIFY_CODE, getDynamicPassword(msgBody));
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * 获取验证码
     */
    public String getDynamicPassword(String content) {
        // Collects runs of digits and dots and keeps the last run that is exactly 4 characters
        // long, or returns an empty string if none is. For "code 1234, valid 5 min" the runs are
        // "1234" and "5", giving "1234".
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(content);
        String dynamicPassword = "";
        while (m.find()) {
            if (m.group().length() == 4) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    /**
     * When permission is still needed the read is postponed until onRequestPermissionsResult;
     * otherwise the stored intent is read at once.
     */
    private void requestPermission() {
        if (UtilsPermission.needPermission(this, UtilsPermission.CODE_READ_SMS)) {
            UtilsPermission.requestPermission(this, UtilsPermission.CODE_READ_SMS);
        } else {
            readSms(mSmsIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code must match the one passed in requestPermission, or the stored SMS
        // intent is never read.
        if (UtilsPermission.CODE_READ_SMS == requestCode) {
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                readSms(mSmsIntent);
            } else {
                // On denial a permission dialog is shown and the stored SMS is not read.
                UtilsPermission.permissionDialog(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the phone-status request code is handled; super is called for every request code.
        switch (requestCode) {
            case Const.SMCHECK_PHONESTATUS_ERROR:
                if (resultCode == Const.SMRESULT_PHONESTATUS_ERROR) {
                    NaviEngine.doJumpBack(mActivity);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Drives a screen where a phone number is entered, an SMS or voice verification code is requested,
 * and phone plus code are submitted with WinProtocol132, jumping to RetailSalerInvokeLogiFragment
 * on success. A text watcher enables the buttons once the number matches. getVerificationCode
 * sends a WinProtocol110 request through mUserMgr, and its result comes back through
 * ObtainEmailVCodeListener and MyHandler to onEndRequestVerifyCode, which starts a self-reposting
 * countdown. mVerCode records which code type was requested last, so the countdown labels only
 * that button. An SMS broadcast receiver, after a read-SMS permission check, extracts a
 * six-character code from matching messages and fills the code field through the same handler.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol110;
import net.zenvotro.component.protocol.p1xx.WinProtocol132;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerInvokeStoreFragment extends WinResBaseFragment implements View.OnClickListener {

    /**
     * Message codes for MyHandler. LOGIN_FAIL carries an error code in string form as obj.
     * ACTION_GET_CODE carries the error in arg1 and the response JSON in obj. SET_VERIFY_CODE
     * carries the extracted code.
     */
    private static final int LOGIN_FAIL = 2;
    private static final int ACTION_GET_CODE = 3;
    private static final int SET_VERIFY_CODE = 4;
    /**
     * Countdown length. mCodeTimerRun ticks once per 1000 ms from this value down to 0, so the
     * request buttons stay disabled about 60 seconds.
     */
    private static final int GET_CODE_DELAYER = 60;

    private TextView mVoiceVerificationCode;
    private TextView mVoiceVerifyCodePrompt;
    private EditText mEtPhoneNum;
    private EditText mEtVerifyCode;
    private Button mBtnGetVerifyCode;
    private Button mBtnInvokeStore;
    private Button mBtnVoiceVerification;

    /**
     * Code-type values passed to WinProtocol110 and compared against mVerCode; "1" selects the SMS
     * button and "2" the voice button for countdown labelling.
     */
    private String mSmsVerificationCode = "1";
    private String mVoiceVerifyCode = "2";

    /**
     * Set only by the phone watcher when the trimmed text passes isPhoneNum, so it holds the last
     * accepted number and stays null until one is typed; validationInfo and the submit request use
     * it rather than the field.
     */
    private String mUserPhone;
    private String mVerifyCodeStr;
    /**
     * Type code of the latest verification request; while null, the countdown updates neither
     * label.
     */
    private String mVerCode;
    private long mCodeTimer = GET_CODE_DELAYER;
    /**
     * True while mCodeTimerRun is counting, which keeps the phone watcher from re-enabling buttons
     * mid-countdown.
     */
    private boolean mIsCountdown;
    private MyHandler mHandler;
    /**
     * Kept so ObtainEmailVCodeListener can detach its callback once the result arrives.
     */
    private WinProtocolBase mProtocol;
    /**
     * Last SMS broadcast intent, held across the permission request so onRequestPermissionsResult
     * can still read it.
     */
    private Intent mSmsIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_invoke_store);
        // Created before any request can be sent, because the listener, the countdown and the SMS
        // reader all post through it; it binds to the Looper of the thread running onCreateView.
        mHandler = new MyHandler(this);
        // 初始化读取短信广播接受器. It is registered on the activity, since the system SMS broadcast
        // never goes through LocalBroadcastManager.
        mActivity.registerReceiver(mBroadCastReceiver,
                new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        initTitleBar();
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setTitle(getString(R.string.retail_saler_invoke_store));

        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void initView() {
        mEtPhoneNum = (EditText) findViewById(R.id.et_phone);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mBtnGetVerifyCode = (Button) findViewById(R.id.btn_obtain_verify_code);
        // Both action buttons start disabled until the watcher sees a valid phone number.
        mBtnGetVerifyCode.setEnabled(false);
        mBtnGetVerifyCode.setOnClickListener(this);
        mBtnInvokeStore = (Button) findViewById(R.id.btn_go_invoke_store);
        mBtnInvokeStore.setEnabled(false);
        mBtnInvokeStore.setOnClickListener(this);

        mVoiceVerificationCode = (TextView) findViewById(R.id.tv_voice_verification_code);
        mVoiceVerificationCode.setText(Html.fromHtml(getString(R.string.retail_voice_verification_code)));
        mVoiceVerificationCode.setOnClickListener(this);
        mBtnVoiceVerification = (Button) findViewById(R.id.btn_voice_verification);
        mBtnVoiceVerification.setOnClickListener(this);
        mVoiceVerifyCodePrompt = (TextView) findViewById(R.id.tv_voice_verification_code_prompt);

        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and re-reads and trims the whole field instead of using
                // the Editable.
                if (UtilsUserAccountMatcher.isPhoneNum(mEtPhoneNum.getText().toString().trim())) {
                    mUserPhone = mEtPhoneNum.getText().toString().trim();
                    // Masks the middle four digits of an eleven-digit run; for example,
                    // 13812345678 becomes 138****5678.
                    String phoneNum = mUserPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    String tip = getString(R.string.retail_voice_verification_tip_1) + phoneNum
                            + getString(R.string.retail_voice_verification_tip_2);
                    //字体设置
                    SpannableStringBuilder style = new SpannableStringBuilder(tip);
                    // Colours the masked number starting at the fixed offset 16 in tip, across its
                    // length; with a masked length of 11 that is characters 16 to 27.
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C0)),
                            16, 16 + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mVoiceVerifyCodePrompt.setText(style);
                    // During a countdown only the prompt text changes; the buttons keep the state
                    // mCodeTimerRun set.
                    if (!mIsCountdown) {
                        mBtnGetVerifyCode.setEnabled(true);
                        mBtnVoiceVerification.setEnabled(true);
                        mBtnInvokeStore.setEnabled(true);
                    }
                } else {
                    // An invalid number disables all three buttons even during a countdown; the
                    // countdown's final tick re-enables the two request buttons without rechecking
                    // the number.
                    mBtnGetVerifyCode.setEnabled(false);
                    mBtnVoiceVerification.setEnabled(false);
                    mBtnInvokeStore.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_obtain_verify_code:
                getVerificationCode(mSmsVerificationCode);
                break;
            case R.id.btn_go_invoke_store:
                // An empty string means every check passed; otherwise it is the message to show.
                final String validation = validationInfo();
                if (TextUtils.isEmpty(validation)) {
                    showProgressDialog();
                    final String smsCode = mEtVerifyCode.getText().toString().trim();
                    // Sends the trimmed code from the field and the last accepted phone, not the
                    // current phone field text.
                    final WinProtocol132 sProtocol132 = new WinProtocol132(mActivity, smsCode, mUserPhone);
                    sProtocol132.setCallback(new IOnResultCallback() {
                        @Override
                        public void onProtocolResult(final int taskId, final Response response, String jsonStr) {
                            hideProgressDialog();
                            // Error 0 is success; the phone is passed on as preUserName to the
                            // next page.
                            if (response.mError == 0) {
                                //跳转登陆样式页面
                                Intent intent = new Intent(mActivity, RetailSalerInvokeLogiFragment.class);
                                intent.putExtra("preUserName", mUserPhone);
                                NaviEngine.doJumpForward(mActivity, intent);
                            } else {
                                // Only the error toast is wrapped in runOnUiThread; the success
                                // path jumps directly.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                                    }
                                });
                            }
                            // Detaches the callback after either outcome so the protocol keeps no
                            // reference to this fragment.
                            sProtocol132.removeCallback();
                        }
                    });
                    sProtocol132.sendRequest(false);
                } else {
                    WinToast.show(mActivity, validation);
                }
                break;
            case R.id.tv_voice_verification_code:
                // The voice button and its masked-number prompt appear only for a valid number;
                // otherwise phoneNumValidator shows the toast.
                if (phoneNumValidator()) {
                    mBtnVoiceVerification.setVisibility(View.VISIBLE);
                    mVoiceVerifyCodePrompt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_voice_verification:
                getVerificationCode(mVoiceVerifyCode);
                break;
        }
    }

    /**
     * Checks in order: phone empty, phone format, code empty, code shorter than 6 characters, and
     * returns the first failing message. It records a click event and hides the keyboard on every
     * call, even when validation fails. Only the lower bound on code length is checked.
     */
    private String validationInfo() {
        //事件统计
        addClickEvent(mActivity, "RETAIL_REGISTER_MY_INFO_PAGE", getString(R.string.RETAIL_REGISTER_MY_INFO_PAGE));
        UtilsInputMethod.hideInputMethod(mActivity);

        String result = "";
        if (TextUtils.isEmpty(mUserPhone)) {
            result = getString(R.string.register_err_phone_empty);
        } else if (!UtilsUserAccountMatcher.isPhoneNum(mUserPhone)) {
            result = getString(R.string.register_mobile_num_err);
        } else {
            mVerifyCodeStr = mEtVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(mVerifyCodeStr)) {
                result = getString(R.string.member_active_no_yanzheng_code);
            } else if (mVerifyCodeStr.length() < 6) {
                result = getString(R.string.member_active_no_yanzheng_code_erro);
            }
        }
        return result;
    }

    /**
     * Records the requested type in mVerCode before sending, so the countdown knows which button
     * to label.
     */
    private void getVerificationCode(String code) {
        if (phoneNumValidator()) {
            mVerCode = code;
            // onBeginRequestVerifyCode returns true on every path, so both request buttons are
            // disabled as soon as a valid number is submitted; onEndRequestVerifyCode re-enables
            // them on error.
            if (onBeginRequestVerifyCode(code)) {
                mBtnGetVerifyCode.setEnabled(false);
                mBtnVoiceVerification.setEnabled(false);
            }
        }
    }

    private boolean onBeginRequestVerifyCode(String code) {
        try {
            //事件统计
            addClickEvent(mActivity, "COMMON_GET_CODE_CLICK", getString(R.string.COMMON_GET_CODE_CLICK));
            showProgressDialog(getString(R.string.forget_pwd_wait_verifycode));

            // 创建协议对象
            mProtocol = new WinProtocol110(mActivity, mEtPhoneNum.getText().toString().trim(), code);
            // The listener holds the fragment only weakly, so a result arriving after the fragment
            // is collected is dropped.
            mUserMgr.acquireCounterActivateSMSCode(mProtocol, new ObtainEmailVCodeListener(this));
        } catch (Exception e) {
            WinLog.e(e);
        }
        return true;
    }

    /**
     * 从短信中获取包含数字的正则匹配的验证码
     */
    private String getDynamicPassword(String content) {
        // Matches runs of digits and dots, and the loop keeps the last run exactly six characters
        // long. For "Code 123456, valid 5 min" the runs are 123456 and 5, giving 123456; with no
        // six-character run the result is empty.
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(content);
        String dynamicPassword = "";
        while (m.find()) {
            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    /**
     * 设置msg中的验证码
     */
    private void setVerifyCode(String verifyCode) {
        // An empty code, as returned when no six-character run is found, leaves the field
        // unchanged.
        if (mEtVerifyCode != null && !TextUtils.isEmpty(verifyCode)) {
            mEtVerifyCode.setText(verifyCode);
        }
    }

    /**
     * Reached only through MyHandler's LOGIN_FAIL case; it shows the mapped error text in a normal
     * message dialog.
     */
    private void loginFail(int err) {
        WinDialogParam sWinDialogParam = new WinDialogParam(WinDialogParam.MESSAGE_NORMAL);
        sWinDialogParam.setMsgTxt(ErrorInfoConstants.getErrMsg(err));
        createDialog(sWinDialogParam).show();
    }

    /**
     * Runs on the handler's thread; error 0 means the code was sent.
     */
    private void onEndRequestVerifyCode(final int error, final String obj) {
        hideProgressDialog();
        switch (error) {
            case 0:

                WinToast.show(mActivity, R.string.pwd_got_verifycode);
                //输入框获取焦点
                mEtVerifyCode.setFocusableInTouchMode(true);
                mEtVerifyCode.setFocusable(true);
                mEtVerifyCode.requestFocus();
                mBtnGetVerifyCode.setEnabled(false);
                mBtnVoiceVerification.setEnabled(false);
                // Resets to 60 before posting, so a repeated request restarts the full countdown.
                mCodeTimer = GET_CODE_DELAYER;
                // post runs the first tick right away, which shows 60 before the first decrement.
                mHandler.post(mCodeTimerRun);
                break;
            default:
                // On failure both request buttons come back at once, with no countdown.
                mBtnGetVerifyCode.setEnabled(true);
                mBtnVoiceVerification.setEnabled(true);
                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(error));
                break;
        }
    }

    // 手机号码校验
    private boolean phoneNumValidator() {
        // Reads the untrimmed text, unlike the watcher and the request, so any surrounding spaces
        // go to isPhoneNum as typed.
        String phoneNum = mEtPhoneNum.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            WinToast.show(mActivity, getString(R.string.register_err_phone_empty));
        } else if (!UtilsUserAccountMatcher.isPhoneNum(phoneNum)) {
            WinToast.show(mActivity, getString(R.string.register_mobile_num_err));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Each tick labels only the button matching mVerCode, disables both buttons, decrements and
     * reposts itself after 1000 ms. Trace: the ticks show 60 down to 1, then the tick after
     * mCodeTimer reaches 0 restores the label, re-enables both buttons and stops reposting, about
     * 60 seconds after the first post.
     */
    private Runnable mCodeTimerRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (mCodeTimer == 0) {
                    if (mSmsVerificationCode.equals(mVerCode)) {
                        mBtnGetVerifyCode.setText(R.string.active_tv_obtain_vcode);
                    } else if (mVoiceVerifyCode.equals(mVerCode)) {
                        mBtnVoiceVerification.setText(R.string.retail_voice_verification);
                    }
                    mBtnGetVerifyCode.setEnabled(true);
                    mBtnVoiceVerification.setEnabled(true);
                    mIsCountdown = false;
                } else {
                    if (mSmsVerificationCode.equals(mVerCode)) {
                        mBtnGetVerifyCode.setText(getString(R.string.count_down) + "(" + mCodeTimer + "s)");
                    } else if (mVoiceVerifyCode.equals(mVerCode)) {
                        mBtnVoiceVerification.setText(getString(R.string.retail_voice_verification) + "(" + mCodeTimer + ")");
                    }
                    mBtnGetVerifyCode.setEnabled(false);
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

    private BroadcastReceiver mBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each SMS_RECEIVED broadcast is stored and read only after the permission check; a
            // newer one overwrites the previous one.
            mSmsIntent = intent;
            requestPermission();
        }
    };

    @Override
    public void onDestroy() {
        // 取消短信广播接收器注册
        if (mHandler != null) {
            // mHandler is set just before the receiver is registered in onCreateView, so a
            // non-null handler means registration happened and unregistering only runs when it
            // did.
            mActivity.unregisterReceiver(mBroadCastReceiver);
            // Drops pending countdown ticks so none run after destruction.
            mHandler.removeCallbacks(mCodeTimerRun);
        }
        super.onDestroy();
        mCodeTimerRun = null;
    }

    /**
     * Bridges the user manager's result back to the fragment through MyHandler, so
     * onEndRequestVerifyCode runs on the handler's thread; the weak reference lets the fragment be
     * collected while a request is pending.
     */
    private static class ObtainEmailVCodeListener implements IRequestListener {

        private final WeakReference<RetailSalerInvokeStoreFragment> mWrfP;

        public ObtainEmailVCodeListener(RetailSalerInvokeStoreFragment context) {
            mWrfP = new WeakReference<RetailSalerInvokeStoreFragment>(context);
        }

        @Override
        public void onUserRequestResult(final Response response, String jsonStr, Object sender) {
            RetailSalerInvokeStoreFragment context = mWrfP.get();
            if (context != null) {
                Message message = context.mHandler.obtainMessage(ACTION_GET_CODE, response.mError, 0, jsonStr);
                context.mHandler.sendMessage(message);
                // Detaches from mProtocol, which is the most recently created request object.
                context.mProtocol.removeCallback();
            }
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages that arrive
     * after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RetailSalerInvokeStoreFragment> mRefAcvt;

        public MyHandler(RetailSalerInvokeStoreFragment activity) {
            mRefAcvt = new WeakReference<RetailSalerInvokeStoreFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetailSalerInvokeStoreFragment fragment = mRefAcvt.get();
            if (fragment != null) {
                switch (msg.what) {
                    case LOGIN_FAIL:
                        // Expects obj to be an error code in string form; parseInt throws on any
                        // other text.
                        fragment.loginFail(Integer.parseInt(msg.obj.toString()));
                        break;
                    case ACTION_GET_CODE:
                        fragment.onEndRequestVerifyCode(msg.arg1, (String) msg.obj);
                        break;
                    case SET_VERIFY_CODE:
                        fragment.setVerifyCode(msg.obj.toString());
                        break;
                }
            }
        }
    }

    /**
     * Decodes each PDU, keeps the last message whose body contains the R.string.winretail text,
     * and posts its extracted code as SET_VERIFY_CODE. A missing extras bundle or a null body
     * raises an exception that is caught and logged.
     */
    private void readSms(Intent intent) {
        final SmsMessage[] msgs;
        try {
            final Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            if (pdus != null) {
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // An empty pdus array yields no messages and ends here.
                if (msgs.length < 1) {
                    return;
                } else {
                    String msgBody = null;
                    for (int i = 0; i < msgs.length; i++) {
                        String smsBodyTemp = msgs[i].getMessageBody();
                        if (smsBodyTemp.contains(getString(R.string.winretail))) {
                            msgBody = smsBodyTemp;
                        }
                    }

                    if (!TextUtils.isEmpty(msgBody)) {
                        // Posting through the handler moves the text update onto the handler's
                        // thread; an empty extracted code is then ignored by setVerifyCode.
                        Message message = mHandler.obtainMessage(SET_VERIFY_CODE, getDynamicPassword(msgBody));
                        mHandler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Reads the stored SMS at once when permission is already held; otherwise the read waits for
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        // The request code must match the check in onRequestPermissionsResult.
        if (UtilsPermission.needPermission(mActivity, UtilsPermission.CODE_READ_SMS)) {
            UtilsPermission.requestPermission(mActivity, UtilsPermission.CODE_READ_SMS);
        } else {
            readSms(mSmsIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored; on denial the stored SMS is never read and a permission
        // dialog is shown.
        if (UtilsPermission.CODE_READ_SMS == requestCode) {
            if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
                readSms(mSmsIntent);
            } else {
                UtilsPermission.permissionDialog(mActivity);
            }
        }
    }
}

/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS or voice
 * verification code, types a new password twice and confirms. Two watchers on the phone field
 * enable the code buttons and the confirm button. A code request goes through mUserMgr.getSmsCode.
 * A confirm first sends WinProtocol149, and only when that returns error zero does it call
 * mUserMgr.resetPassword with a hashed password. Both request listeners forward their error code
 * as a message to ForgetPwdHanlder, which calls onEndRequestVerifyCode or onEndReset, and a
 * successful code request starts a one-second timer on mHandler that locks both code buttons while
 * the static isCountdown flag is set.
 */
package net.zenvotro.wincrm.frame.membermgr.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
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

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p1xx.WinProtocol149;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.sql.SerialMap;
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsMultipleClick;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.windialog.WinDialogParam;

/**
 * The fragment is the click listener for its four clickable views, so onClick tells them apart by
 * view id.
 */
public class FC2142ForgetPasswordFragment extends WinResBaseFragment implements View.OnClickListener {
    private EditText mEdtPhone;
    private EditText mEdtVerifyCode;
    private EditText mEdtPwd;
    private EditText mEdtPwd2;
    private Button mBtnRequestVerifyCode;
    private Button mBtnVoiceCode;
    private Button mBtnRequestReset;
    /**
     * Holds which tag, mSmsverificationCode or mVoiceVerIficationCode, was used for the last code
     * request; setBtnCodeTimerText compares against it to pick the button whose text counts down.
     */
    private String mVcode;
    private String mFcCode;
    private String mPfcCode;
    private TextView mTvVoiceCode;
    private LinearLayout mLlVoiceCode;
    private LinearLayout mLlVoiceCodeModule;
    private TextView mTvVoiceCodePrompt;
    private ResetPwdPersonalInfoListener mResetPwdPersonalInfoListener;
    private ObtainEmailVCodeListener mVcodeListener;
    /**
     * Built with the instance so it already exists when initViews attaches it to the phone field.
     */
    protected ForgetPwdResetTextWatcher mForgetPwdResetTextWatcher = new ForgetPwdResetTextWatcher();
    private final static int ACTION_GET_VCODE = 1;
    private final static int ACTION_RESET = 2;
    /**
     * Table opened in LOGIN_DB by onEndReset, where the PWD, REG_PWD and AUTO_LOGIN keys are
     * removed after a successful reset.
     */
    public static final String LOGIN_TABLE_SETTING = "settings";
    public static final String LOGIN_DB = "login";

    public static  final String PHONE = "phone";
    public static  final String AUTO_LOGIN = "auto_login";
    public static  final String PWD = "pwd";
    public static  final String REG_PWD = "reg_pwd";

    /**
     * 验证码倒计时60秒
     */
    private final static int GET_VCODE_COOLING = 60;
    /**
     * Seconds left in the countdown; PostBtnCodeTimerRunnable decrements it on each tick and sets
     * it back to GET_VCODE_COOLING when it reaches zero, so it reads 60 whenever no countdown
     * runs.
     */
    private int mTimer = 60;
    /**
     * Static, so one flag is shared by every instance of this fragment; onCreateView clears it so
     * a new screen starts with no countdown.
     */
    private static boolean isCountdown = false;
    /**
     * True while the phone field does not hold a valid number; because it starts true, tapping the
     * voice-code link before a valid number is typed only shows a toast.
     */
    private boolean mIsDisabled = true;
    /**
     * Tag stored in mVcode by the SMS button and passed as the last argument of getSmsCode; the
     * voice button uses the tag on the next line instead.
     */
    private String mSmsverificationCode = "1";
    private String mVoiceVerIficationCode = "2";

    /**
     * Receives the results of both user-manager requests as messages.
     */
    private Handler mForgetPwdResetHandler;
    /**
     * Carries only the countdown ticks, so onDestroy can clear it to stop the timer.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!Project.isWinretail()){
            setContentView(R.layout.crm_frgt_mmbr_forget_pwd);
        }else{
            setContentView(R.layout.crm_frgt_mmbr_forget_pwd_new);
        }
        // Bound to the looper of the thread running onCreateView; postBtnCodeTimer posts every
        // tick here.
        mHandler = new Handler(Looper.myLooper());
        // ForgetPwdHanlder calls Handler's no-argument constructor, so it also delivers messages
        // on the looper of this thread.
        mForgetPwdResetHandler = new ForgetPwdHanlder(this);
        initTitleBar();
        initViews();
        // The flag is static, so it is reset here for the new screen.
        isCountdown = false;
        mFcCode = "FC_2142";
        Intent intent = getIntent();
        if(intent != null){
            // The caller's page code; it stays null when there is no intent and is passed to
            // setPageInfo as the third argument.
            mPfcCode = intent.getStringExtra("pfc");
        }
        setPageInfo(mFcCode, null, mPfcCode);
        //设置页面描述
        setPageDesp(getString(R.string.forget_pwd_btv_reset));
        // Created after initViews but before any button click can use them.
        mResetPwdPersonalInfoListener = new ResetPwdPersonalInfoListener();
        mVcodeListener = new ObtainEmailVCodeListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        //设置页面标题
        mTitleBarView.setTitle(getString(R.string.forget_pwd_btv_reset));
    }

    private void initViews() {
        mEdtPhone = (EditText) findViewById(R.id.forget_pwd_edv_phone);
        mEdtPhone.addTextChangedListener(mForgetPwdResetTextWatcher);
        mEdtVerifyCode = (EditText) findViewById(R.id.forget_pwd_edv_vcode);
        if(!Project.isWinretail()) {
            //限制4位验证码输入
            mEdtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        mEdtPwd = (EditText) findViewById(R.id.forget_pwd_edv_pwd);
        mEdtPwd2 = (EditText) findViewById(R.id.forget_pwd_edv_pwd_again);

        mBtnRequestVerifyCode = (Button) findViewById(R.id.forget_pwd_btn_get_vcode);
        mBtnRequestVerifyCode.setOnClickListener(this);
        mBtnRequestVerifyCode.setEnabled(false); //一开始不显示，等登录输入是手机号才显示

        mBtnRequestReset = (Button) findViewById(R.id.forget_pwd_btn_confirm);
        mBtnRequestReset.setOnClickListener(this);
        // Starts disabled; the anonymous watcher below enables it as soon as the phone field holds
        // any non-blank text, without checking the number format, which doReset checks later.
        mBtnRequestReset.setEnabled(false);

        /**
         * 语音验证码的控件
         */
        mLlVoiceCodeModule = (LinearLayout) findViewById(R.id.ll_voice_code);
        mTvVoiceCode = (TextView) findViewById(R.id.tv_forgetpwd_voice_verification_code);
        // Html.fromHtml turns markup in the string resource into styled text.
        mTvVoiceCode.setText(Html.fromHtml(getString(R.string.retail_voice_verification_code)));
        mTvVoiceCode.setOnClickListener(this);
        mLlVoiceCode = (LinearLayout) findViewById(R.id.ll_forgetpwd_voice_verification_code);
        mBtnVoiceCode = (Button) findViewById(R.id.btn_forgetpwd_voice_verification);
        mBtnVoiceCode.setOnClickListener(this);
        // ForgetPwdResetTextWatcher enables it together with the SMS button once the phone number
        // is valid.
        mBtnVoiceCode.setEnabled(false);
        mTvVoiceCodePrompt = (TextView) findViewById(R.id.tv_forgetpwd_voice_verification_code_prompt);

        //所有页面的语音验证码入口显示
        mLlVoiceCodeModule.setVisibility(View.VISIBLE);


        // Second watcher on the phone field; TextView calls watchers in the order they were added,
        // so this one runs after ForgetPwdResetTextWatcher.
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces keeps the confirm button disabled.
                String mEdtPhoneStr = mEdtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mEdtPhoneStr)) {
                    mBtnRequestReset.setEnabled(true);
                    mBtnRequestReset.setBackgroundResource(R.drawable.crm_shape_border_solid);
                } else {
                    mBtnRequestReset.setEnabled(false);
                    mBtnRequestReset.setBackgroundResource(R.drawable.crm_shape_no_login_solid);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget_pwd_btn_get_vcode) {
            addClickEvent(mActivity, "COMMON_GET_CODE_CLICK",
                    getString(R.string.COMMON_GET_CODE_CLICK));

            UtilsInputMethod.hideInputMethod(mActivity);
            addClickEvent(mActivity, "FC-2142-GetVerifyCode",
                    WinCRMConstant.getFCDescription("FC-2142-GetVerifyCode"));
            // The tag is recorded before the request so that later countdown ticks update this
            // button's text.
            mVcode = mSmsverificationCode;
            onBeginRequestVerifyCode(mVcode);
        } else if (id == R.id.forget_pwd_btn_confirm) {
            addClickEvent(mActivity, "FC_LOGIN_FORGET_PASSWORD_CONFIRM",
                    getString(R.string.fc_login_forget_password_confirm));
            if (!(UtilsMultipleClick.isFastDoubleClick())) {
                doReset();
            }
        } else if (id == R.id.tv_forgetpwd_voice_verification_code) {
            // mIsDisabled is kept by ForgetPwdResetTextWatcher from the current phone text.
            if (mIsDisabled) {
                WinToast.show(mActivity, R.string.voice_verification_code_not_phone_num);
            } else {
                mLlVoiceCode.setVisibility(View.VISIBLE);
                String content = mEdtPhone.getText().toString().trim();
                // Masks the middle four of eleven digits: for 12345678901 the groups are 123, 4567
                // and 8901, giving 123****8901; text with no run of eleven digits passes through
                // unchanged.
                String replaceContent = content.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                String prompt = getString(R.string.retail_voice_verification_tip_1) + replaceContent + getString(R.string.retail_voice_verification_tip_2);
                if (!Project.isWinretail()) {
                    mTvVoiceCodePrompt.setText(prompt);
                } else {
                    // Colors the masked number with color C0, starting at the fixed offset 16 and
                    // spanning replaceContent's length; the end index must not pass the prompt's
                    // length.
                    SpannableStringBuilder style = new SpannableStringBuilder(prompt);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C0)),
                            16, 16 + replaceContent.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvVoiceCodePrompt.setText(style);
                }

            }
        } else if (id == R.id.btn_forgetpwd_voice_verification) {
            addClickEvent(mActivity, "COMMON_GET_CODE_CLICK",
                    getString(R.string.COMMON_GET_CODE_CLICK));
            UtilsInputMethod.hideInputMethod(mActivity);
            addClickEvent(mActivity, "FC-2142-GetVerifyCode",
                    WinCRMConstant.getFCDescription("FC-2142-GetVerifyCode"));
            // The voice button follows the SMS path, with the voice tag, so the countdown updates
            // mBtnVoiceCode.
            mVcode = mVoiceVerIficationCode;
            onBeginRequestVerifyCode(mVcode);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: phone present
     * and well-formed, both passwords present and equal, password different from the phone, the
     * two password-rule checks, and the verification code format last.
     */
    private void doReset() {
        // 检查电话号码
        String phone = mEdtPhone.getText().toString().trim();
        if (phone == null || phone.length() == 0) {
            WinToast.show(mActivity, R.string.register_input_mobilenum);
            return;
        } else if (!UtilsUserAccountMatcher.isPhoneNum(phone)) {
            WinToast.show(mActivity, R.string.active_not_valid_phone_number);
            return;
        }

        String sVcode = mEdtVerifyCode.getText().toString().trim();
        String pwd = mEdtPwd.getText().toString().trim();
        String pwd2 = mEdtPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) { //非空判断
            WinToast.show(mActivity,
                    R.string.modify_pwd_check_empty);
            return;
        } else if (TextUtils.isEmpty(pwd2)) {
            WinToast.show(mActivity,
                    R.string.forget_pwd_new_pwd_again);
            return;
        } else if (!pwd.equals(pwd2)) { //检查2次密码
            WinToast.show(mActivity, R.string.active_password_not_consistent);
            return;
        }  else if(phone.equals(pwd)) { // 检查不能与用户名相同
            WinToast.show(mActivity, R.string.active_password_same_to_user);
            return;
        } else if (!UtilsUserAccountMatcher.is_7_20CharAdNum(pwd)) { //必须7-20位且同时包含字母和数字的密码，不能包含汉字
            WinToast.show(mActivity, R.string.modify_pwd_input_check_numadchar);
            return;
        } else if (!UtilsUserAccountMatcher.isChinese(pwd)) {  // 检查密码是否合法，是否包含汉字
            WinToast.show(mActivity, R.string.modify_pwd_not_contain_chinese);
            return;
        } else if (!UtilsUserAccountMatcher.isVerifyCode(sVcode)) {
            WinToast.show(mActivity, R.string.forget_pwd_verifycode_input_check);
            return;
        }

        UtilsInputMethod.hideInputMethod(mActivity);
        addClickEvent(mActivity, "FC-2142-Ok", WinCRMConstant.getFCDescription("FC-2142-Ok"));

        // WinProtocol149 gets the phone and the plain password from the checked fields; the actual
        // reset runs only from its callback.
        WinProtocol149 w149 = new WinProtocol149(mActivity, phone, pwd);
        w149.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int protocolId, final Response response, String date) {
                // Both branches post to UtilsThread's UI handler before they touch dialogs or
                // fields.
                if (response.mError == 0) {
                    UtilsThread.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(R.string.forget_pwd_wait_reset);
                            // The password is read from the field again here, trimmed as it was
                            // validated, and hashed before it is sent.
                            String mPwd = mEdtPwd.getText().toString().trim();
                            mPwd = UtilsPassword.hashString(mPwd);
                            // The phone is re-read and trimmed while the verification code is
                            // passed as typed; the result reaches onEndReset through
                            // mResetPwdPersonalInfoListener and ForgetPwdHanlder.
                            mUserMgr.resetPassword(mEdtPhone.getText().toString().trim(),
                                    mEdtVerifyCode.getText().toString(), mPwd, mResetPwdPersonalInfoListener);
                        }
                    });
                } else {
                    UtilsThread.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // No progress dialog has been shown on this path yet, so there is none
                            // to hide.
                            createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
                                    .setMsgTxt(ErrorInfoConstants.getErrMsg(response.mError))).show();
                        }
                    });
                }
            }

        });
        w149.sendRequest(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 修改密码回调
     *
     * @param errCode
     * @param msg
     */
    private void onEndReset(int errCode, String msg) {
        try {
            // Hides the dialog shown in the WinProtocol149 callback before any outcome is
            // reported.
            hideProgressDialog();
            switch (errCode) {
                case 0:
                    // Removes the saved password, the registration password and the auto-login
                    // flag from the login settings table and closes the map before leaving the
                    // screen.
                    SerialMap map = new SerialMap(mActivity, LOGIN_DB, LOGIN_TABLE_SETTING);
                    map.remove(PWD);
                    map.remove(REG_PWD);
                    map.remove(AUTO_LOGIN);
                    map.close();

                    WinToast.show(mActivity, R.string.forget_pwd_reset_success);
                    NaviEngine.doJumpBack(mActivity);
                    break;
                // The grouped cases and the default all show the ErrorInfoConstants message for
                // the code.
                case 115002:
                case 115252:
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                    break;
                case 115250:
                case 115800:
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                    break;
                default:
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                    break;
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }


    /**
     * Shows a progress dialog that onEndRequestVerifyCode hides; the reply comes back through
     * mVcodeListener as an ACTION_GET_VCODE message.
     */
    private void onBeginRequestVerifyCode(String vcode) {
        showProgressDialog(R.string.forget_pwd_wait_verifycode);
        String phone = mEdtPhone.getText().toString().trim();
        mUserMgr.getSmsCode(phone, 2, mVcodeListener, vcode);
    }

    /**
     * Only the SMS path sets isCountdown here; onEndRequestVerifyCode sets it for both paths. The
     * voice path changes only its own button's text.
     */
    private void setBtnCodeTimerText() {
        if (mSmsverificationCode.equals(mVcode)) {
            if (!Project.isWinretail()) {
                // The non-retail label reads like "(59)" after the text, the retail countdown
                // label like "(59s)".
                mBtnRequestVerifyCode.setText(getString(R.string.user_get_checkcode) + "(" + mTimer + ")");
            } else {
                mBtnRequestVerifyCode.setText(getString(R.string.count_down) + "(" + mTimer + "s)");
            }
            isCountdown = true;
        } else if (mVoiceVerIficationCode.equals(mVcode)) {
            mBtnVoiceCode.setText(getString(R.string.retail_voice_verification) + "(" + mTimer + "s)");
        }
    }

    private void postBtnCodeTimer() {
        // Each tick posts a new runnable one second later, and the runnable holds the fragment
        // only through a weak reference.
        mHandler.postDelayed(new PostBtnCodeTimerRunnable(this), 1000);
    }

    private void onEndRequestVerifyCode(int errCode) {
        try {
            hideProgressDialog();
            switch (errCode) {
                case 0:
                    WinToast.show(mActivity, R.string.pwd_got_verifycode);
                    // Both buttons are locked whichever channel succeeded, and isCountdown stops
                    // the phone watcher from enabling them again.
                    mBtnRequestVerifyCode.setEnabled(false);
                    mBtnVoiceCode.setEnabled(false);
                    isCountdown = true;
                    // mTimer is still 60 here, so the first tick, one second later, shows 59.
                    postBtnCodeTimer();
                    break;
                default:
                    String msgCont = ErrorInfoConstants.getErrMsg(errCode);
                    // An empty message shows no toast.
                    if (!TextUtils.isEmpty(msgCont)) {
                        WinToast.show(mActivity, msgCont);
                    }
                    break;
            }
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * Keeps the two code buttons and mIsDisabled in step with whether the phone field holds a
     * valid number.
     */
    private class ForgetPwdResetTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mEdtPhone.getText().toString().trim();
            // An invalid number locks both code buttons even during a countdown; when the
            // countdown ends the timer enables them again without looking at the field.
            if (!UtilsUserAccountMatcher.isPhoneNum(phone)) {
                mBtnRequestVerifyCode.setEnabled(false);
                mBtnVoiceCode.setEnabled(false);
                mIsDisabled = true;
                return;
            } else {
                // A valid number enables the buttons only when no countdown runs, but mIsDisabled
                // is cleared either way, so the voice link opens its panel during a countdown.
                if (!isCountdown) {
                    mBtnRequestVerifyCode.setEnabled(true);
                    mBtnVoiceCode.setEnabled(true);
                }
                mIsDisabled = false;
            }
        }
    }

    /**
     * 个人资料回调实现类
     */
    private class ResetPwdPersonalInfoListener implements IRequestListener {
        @Override
        public void onUserRequestResult(Response response, String lsAction, Object obj) {
            // Puts the error code in arg1 and the action string in obj for ForgetPwdHanlder's
            // ACTION_RESET case.
            Message msg = mForgetPwdResetHandler.obtainMessage(ACTION_RESET, response.mError, 0, lsAction);
            mForgetPwdResetHandler.sendMessage(msg);
        }
    }

    /**
     * Same as the reset listener but sends ACTION_GET_VCODE; onEndRequestVerifyCode reads only
     * arg1.
     */
    private class ObtainEmailVCodeListener implements IRequestListener {

        @Override
        public void onUserRequestResult(Response response, String lsAction, Object obj) {
            // 通过Handler发消息给UI线程显示提示
            Message msg = mForgetPwdResetHandler.obtainMessage(ACTION_GET_VCODE, response.mError, 0, lsAction);
            mForgetPwdResetHandler.sendMessage(msg);
        }

    }

    /**
     * Static and holding the fragment weakly, so a queued message does not keep the fragment
     * alive; a message that arrives after the fragment is collected is dropped.
     */
    static class ForgetPwdHanlder extends Handler {

        private WeakReference<FC2142ForgetPasswordFragment> mActivity;

        public ForgetPwdHanlder(FC2142ForgetPasswordFragment activity) {
            mActivity = new WeakReference<FC2142ForgetPasswordFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            FC2142ForgetPasswordFragment active = mActivity.get();
            if (active == null) {
                return;
            }

            switch (msg.what) {
                case ACTION_GET_VCODE:
                    active.onEndRequestVerifyCode(msg.arg1);
                    break;
                case ACTION_RESET:
                    active.onEndReset(msg.arg1, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            // Clears pending timer ticks so no runnable changes the buttons after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * One countdown tick; it reschedules itself through postBtnCodeTimer until mTimer reaches
     * zero.
     */
    static class PostBtnCodeTimerRunnable implements Runnable{

        private WeakReference<FC2142ForgetPasswordFragment> mRef;

        public PostBtnCodeTimerRunnable(FC2142ForgetPasswordFragment ref) {
            mRef = new WeakReference<FC2142ForgetPasswordFragment>(ref);
        }

        @Override
        public void run() {
            FC2142ForgetPasswordFragment frgmnt = mRef.get();
            if(null != frgmnt) {
                // With mTimer at 60 the first tick makes it 59 and shows 59; the tick that finds 1
                // makes it 0 and takes the else branch, so the text runs from 59 to 1 and the lock
                // lasts about 60 seconds.
                frgmnt.mTimer--;
                if(frgmnt.mTimer > 0) {
                    // The next tick is queued before the text changes.
                    frgmnt.postBtnCodeTimer();
                    frgmnt.setBtnCodeTimerText();
                } else {
                    // Puts the timer, both buttons' state and text, and the static flag back to
                    // their idle values whichever channel started the countdown; the SMS button
                    // gets user_get_checkcode in either layout.
                    frgmnt.mTimer = GET_VCODE_COOLING;
                    frgmnt.mBtnRequestVerifyCode.setEnabled(true);
                    frgmnt.mBtnVoiceCode.setEnabled(true);
                    frgmnt.mBtnRequestVerifyCode.setText(frgmnt.getString(R.string.user_get_checkcode));
                    frgmnt.mBtnVoiceCode.setText(frgmnt.getString(R.string.retail_voice_verification));
                    isCountdown = false;
                }
            }
        }
    }
}

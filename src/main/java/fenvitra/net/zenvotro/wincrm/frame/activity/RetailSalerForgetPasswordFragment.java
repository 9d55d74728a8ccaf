/*
 * Runs a forgot-password screen where the user enters a phone number, asks for an SMS or voice
 * verification code, and sets a new password. A shared watcher on the phone field enables the code
 * and confirm buttons only while the field holds a valid number. After a code is sent, a runnable
 * posted every second counts down a 60-second cooldown on the code buttons. Confirm validates the
 * fields, runs a WinProtocol149 precheck for three project flavors, and then sends the hashed
 * password through mUserMgr. Both request listeners post messages to ForgetPwdHanlder, which calls
 * onEndRequestVerifyCode or onEndReset on the fragment it holds through a weak reference.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import net.zenvotro.winbase.utils.UtilsInputMethod;
import net.zenvotro.winbase.utils.UtilsMultipleClick;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerForgetPasswordFragment extends WinResBaseFragment implements View.OnClickListener
{
	/**
	 * Cooldown length in seconds; mTimer is reset to this value when a countdown finishes.
	 */
	private static final int GET_VCODE_COOLING = 60;
	

	private EditText mEdtPhone;

	private EditText mEdtVerifyCode;

	private EditText mEdtPwd;

	private EditText mEdtPwd2;

	private Button mBtnRequestVerifyCode;

	private Button mBtnRequestReset;

	protected ForgetPwdResetTextWatcher mForgetPwdResetTextWatcher;

	private ResetPwdPersonalInfoListener mResetPwdPersonalInfoListener;

	private ObtainEmailVCodeListener mVcodeListener;

	private static final int ACTION_GET_VCODE = 1;

	private static final int ACTION_RESET = 2;

	/**
	 * Receives ACTION_GET_VCODE and ACTION_RESET messages from the two listeners. Its implicit
	 * no-argument Handler constructor binds it to the looper of the thread that runs onCreateView.
	 */
	private Handler mForgetPwdResetHandler;

	private String mPfcCode;
	
	/**
	 * Seconds left in the cooldown. The first tick runs one second after a code is sent and shows
	 * 59, so the buttons stay disabled for about 60 seconds before the value returns to
	 * GET_VCODE_COOLING.
	 */
	private int mTimer = 60;
	private Handler mHandler;
	/**
	 * True while the phone field lacks a valid number; while it is set, tapping the voice-code
	 * link shows a toast instead of the voice panel.
	 */
	private boolean mIsDisabled = true;
	/**
	 * Static, so every instance shares it. It is set when an SMS countdown starts and cleared when
	 * the countdown ends; while it is set, the phone watcher leaves the code and confirm buttons
	 * disabled.
	 */
	private static boolean isCountdown = false;

	private TextView mTvoiceVerificationCode;
	private Button mBtnVoiceVerification;
	private LinearLayout mLlvoiceVerificationCode;
	private TextView mTvoiceVerificationCodePrompt;
	/**
	 * The code-type values passed to getSmsCode and kept in mVvCode; they also decide which button
	 * shows the countdown text.
	 */
	private static String SMSVERIFICATIONCODE="1";
	private static String VOICEVERIFICATIONCODE="2";

	private String mVvCode;
	private String mFcCode;

	public RetailSalerForgetPasswordFragment() {
		mForgetPwdResetTextWatcher = new ForgetPwdResetTextWatcher();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_acvt_mmbr_forget_pwt);

		// Runs the cooldown ticks; onDestroy empties its queue so the ticks stop with the
		// fragment.
		mHandler = new Handler(Looper.myLooper());
		mForgetPwdResetHandler = new ForgetPwdHanlder(this);
		initTitleBar();
		initViews();
		mFcCode = "FC_2142";
		// Clears any countdown state left by an earlier instance, before setText below runs the
		// phone watcher.
		isCountdown = false;
		Intent intent = getIntent();
		if (intent != null) {
			// pfc is passed to setPageInfo. A non-empty mobilePhone fills and locks the phone
			// field, and because the watcher is already attached, setText enables the buttons when
			// that number is valid.
			mPfcCode = intent.getStringExtra("pfc");
			String phone = getIntent().getStringExtra("mobilePhone");
			if (!TextUtils.isEmpty(phone)) {
				mEdtPhone.setText(phone);
				mEdtPhone.setEnabled(false);
			}
		}
		setPageInfo(mFcCode, null, mPfcCode);
		setPageDesp(getString(R.string.forget_pwd_btv_reset));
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
		mTitleBarView.setTitle(getString(R.string.forget_pwd_btv_reset));
	}

	private void initViews() {
		mEdtPhone = (EditText) findViewById(R.id.forget_pwd_edv_phone);
		mEdtPhone.addTextChangedListener(mForgetPwdResetTextWatcher);
		mEdtVerifyCode = (EditText) findViewById(R.id.forget_pwd_edv_vcode);
		mEdtPwd = (EditText) findViewById(R.id.forget_pwd_edv_pwd);
		mEdtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editStr) {
				if (!TextUtils.isEmpty(editStr)) {
					int cutIndex = -1;
					int length = editStr.length();
					// The loop scans from the end, so cutIndex ends at the lowest index in the range,
					// and everything from the first such character onward is removed. For example,
					// "ab中cd" becomes "ab". The delete fires this watcher again, but that pass
					// finds nothing, so it stops.
					for (int index = length - 1; index > -1; index--) {
						char charat = editStr.charAt(index);
						// 0x4E00 to 0x9FBB lies inside the CJK Unified Ideographs block.
						if (charat >= 0x4e00 && charat <= 0x9FBB) {
							cutIndex = index;
						}
					}
					if (cutIndex != -1) {
						editStr.delete(cutIndex, editStr.length());
					}
				}
			}
		});
		mEdtPwd2 = (EditText) findViewById(R.id.forget_pwd_edv_pwd_again);
		mEdtPwd2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editStr) {
				if (!TextUtils.isEmpty(editStr)) {
					int cutIndex = -1;
					int length = editStr.length();
					// Same strip as the first password field: the loop keeps the lowest matching
					// index and deletes from there to the end.
					for (int index = length - 1; index > -1; index--) {
						char charat = editStr.charAt(index);
						if (charat >= 0x4e00 && charat <= 0x9FBB) {
							cutIndex = index;
						}
					}
					if (cutIndex != -1) {
						editStr.delete(cutIndex, editStr.length());
					}
				}
			}
		});
		mBtnRequestVerifyCode = (Button) findViewById(R.id.forget_pwd_btn_get_vcode);
		mBtnRequestVerifyCode.setOnClickListener(this);
		// Both buttons start disabled, and only the phone watcher enables them.
		mBtnRequestVerifyCode.setEnabled(false);
		mBtnRequestReset = (Button) findViewById(R.id.forget_pwd_btn_confirm);
		mBtnRequestReset.setOnClickListener(this);
		mBtnRequestReset.setEnabled(false);

		//初始化语音验证码的view
		mTvoiceVerificationCode= (TextView) findViewById(R.id.tv_forget_voice_verification_code);
		// Html.fromHtml renders the markup held in the string resource.
		mTvoiceVerificationCode.setText(Html.fromHtml(getString(R.string.retail_voice_verification_code)));
		mTvoiceVerificationCode.setOnClickListener(this);
		mLlvoiceVerificationCode= (LinearLayout) findViewById(R.id.ll_forget_voice_verification_code);
		mBtnVoiceVerification= (Button) findViewById(R.id.btn_forget_voice_verification);
		mBtnVoiceVerification.setOnClickListener(this);
		mTvoiceVerificationCodePrompt= (TextView) findViewById(R.id.tv_forget_voice_verification_code_prompt);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.forget_pwd_btn_get_vcode) {
			// 获取验证码按键
			addClickEvent(mActivity,
					"COMMON_GET_CODE_CLICK",
					getString(R.string.COMMON_GET_CODE_CLICK));
			UtilsInputMethod.hideInputMethod(mActivity);
			addClickEvent(mActivity,
					"FC-2142-GetVerifyCode",
					WinCRMConstant.getFCDescription("FC-2142-GetVerifyCode"));
			// The code type is kept so that setBtnCodeTimerText later updates the button that was
			// pressed.
			mVvCode=SMSVERIFICATIONCODE;
			onBeginRequestVerifyCode(mVvCode);
		} else if (id == R.id.forget_pwd_btn_confirm) {
			// 确定按钮，发送重新设置请求
			addClickEvent(mActivity, "FC_LOGIN_FORGET_PASSWORD_CONFIRM", getString(R.string.fc_login_forget_password_confirm));
			// A second tap that comes too soon is dropped, so one tap burst sends one reset.
			if(!UtilsMultipleClick.isFastDoubleClick()){
				doReset();
			}
		}else if(id == R.id.btn_forget_voice_verification){
			// 获取验证码按键
			addClickEvent(mActivity,
					"COMMON_GET_CODE_CLICK",
					getString(R.string.COMMON_GET_CODE_CLICK));
			UtilsInputMethod.hideInputMethod(mActivity);
			addClickEvent(mActivity,
					"FC-2142-GetVerifyCode",
					WinCRMConstant.getFCDescription("FC-2142-GetVerifyCode"));
			mVvCode=VOICEVERIFICATIONCODE;
			onBeginRequestVerifyCode(mVvCode);
		}else if(id == R.id.tv_forget_voice_verification_code){
			// mIsDisabled is kept by the phone watcher, so the voice panel opens only for a valid
			// number.
			if(mIsDisabled){
				WinToast.show(mActivity,R.string.voice_verification_code_not_phone_num);
			}else {
				mLlvoiceVerificationCode.setVisibility(View.VISIBLE);
				String phoneNum = mEdtPhone.getText().toString().trim();
				// Masks the middle four digits of an 11-digit run, so 12345678901 becomes
				// 123****8901.
				phoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
				String tip = getString(R.string.retail_voice_verification_tip_1) + phoneNum + getString(R.string.retail_voice_verification_tip_2);
				SpannableStringBuilder style=new SpannableStringBuilder(tip);
				// The colour span starts at character 16 of tip and covers as many characters as
				// the masked number.
				int end = phoneNum.length() + 16;
				style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.C0)),16,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvoiceVerificationCodePrompt.setText(style);
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. The phone must be non-empty
	 * and a valid number, and both passwords must be filled and equal. The password must differ
	 * from the phone and pass is_7_20CharAdNum and the isChinese test. Finally the code must pass
	 * isVerifyCode.
	 */
	private void doReset() {
		String account = mEdtPhone.getText().toString().trim();
		if (account == null || account.length() == 0) {
			WinToast.show(mActivity,R.string.register_input_mobilenum);
			return;
		}
		boolean isAccountPhone = UtilsUserAccountMatcher
				.isPhoneNum(account);
		if(!isAccountPhone){
			WinToast.show(mActivity,R.string.active_not_valid_phone_number);
			return;
		}
		String pwd = mEdtPwd.getText().toString().trim();
		String pwd2 = mEdtPwd2.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			WinToast.show(mActivity,R.string.modify_pwd_check_empty);
			return;
		}
		if (TextUtils.isEmpty(pwd2)) {
			WinToast.show(mActivity,R.string.forget_pwd_new_pwd_again);
			return;
		}
		if (!pwd.equals(pwd2)) {
			WinToast.show(mActivity,R.string.active_password_not_consistent);
			return;
		}

		if(account.equals(pwd)){
			WinToast.show(mActivity,R.string.active_password_same_to_user);
			return;
		}

		boolean isPwd = UtilsUserAccountMatcher
				.is_7_20CharAdNum(pwd);
		if(!isPwd){
			WinToast.show(mActivity,R.string.modify_pwd_input_check_numadchar);
			return;
		}

		// 是否包含中文
		boolean resultZW = UtilsUserAccountMatcher
				.isChinese(pwd);
		if(!resultZW){
			WinToast.show(mActivity,R.string.modify_pwd_not_contain_chinese);
			return;
		}

		String vcode = mEdtVerifyCode.getText().toString().trim();
		boolean isvcode = UtilsUserAccountMatcher.isVerifyCode(vcode);
		if(!isvcode){
			WinToast.show(mActivity,R.string.forget_pwd_verifycode_input_check);
			return;
		}
		UtilsInputMethod.hideInputMethod(mActivity);
		addClickEvent(mActivity,
				"FC-2142-Ok",
				WinCRMConstant.getFCDescription("FC-2142-Ok"));
		// For these three flavors, WinProtocol149 must succeed before the reset is sent; other
		// flavors go straight to onBeginReset.
		if(Project.isWinretaildealer()||Project.isFenvitra()||Project.isWinretailsr()){
			final WinProtocol149 w149 = new WinProtocol149(mActivity,account,pwd);
			w149.setCallback(new IOnResultCallback() {
				
				@Override
				public void onProtocolResult(int pcode, final Response response, String str) {
					// Both outcomes are posted to UtilsThread's UI handler, so the progress dialog
					// or error dialog is built there rather than on the callback's thread.
					if(response.mError == 0){
						UtilsThread.getUIHandler().post(new Runnable() {
							
							@Override
							public void run() {
								onBeginReset();
							}
						});
					}else{
						UtilsThread.getUIHandler().post(new Runnable() {
							
							@Override
							public void run() {
								createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(ErrorInfoConstants.getErrMsg(response.mError))).show();
							}
						});
					}
				}
			});
			w149.sendRequest(false);
		}else{
			onBeginReset();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	/**
	 * Reads the first password untrimmed, while the checks in doReset used the trimmed value, and
	 * passes its hash with the trimmed phone and the raw code. The result returns through
	 * mResetPwdPersonalInfoListener as an ACTION_RESET message.
	 */
	private void onBeginReset() {
		showProgressDialog(R.string.forget_pwd_wait_reset);
		String pwd = mEdtPwd.getText().toString();
		pwd = UtilsPassword.hashString(pwd);
		mUserMgr.resetPassword(mEdtPhone.getText().toString().trim(),
				mEdtVerifyCode.getText().toString(), pwd,
				mResetPwdPersonalInfoListener);
	}

	private void onEndReset(int errCode, String msg) {
		try {
			hideProgressDialog();
			// A non-zero code in any branch shows the message ErrorInfoConstants maps it to, so
			// the separate cases act alike.
			switch (errCode) {
			case 0:
				WinToast.show(mActivity,
						R.string.forget_pwd_reset_success);
				// RESULT_OK tells the caller that the reset succeeded.
				setResult(Activity.RESULT_OK, getIntent());
				NaviEngine.doJumpBack(mActivity);
				break;
			case 115002:
			case 115252:
				// 显示服务器返回的错误信息
				WinToast.show(mActivity,
						ErrorInfoConstants.getErrMsg(errCode));
				break;
			case 115250:
			case 115800:
				WinToast.show(mActivity,
						ErrorInfoConstants.getErrMsg(errCode));
				break;
			default:
				WinToast.show(mActivity,
						ErrorInfoConstants.getErrMsg(errCode));
				break;
			}
		} catch (Exception ex) {
			WinLog.e(ex);
		}
	}

	private void onBeginRequestVerifyCode(String vcode) {
		showProgressDialog(R.string.forget_pwd_wait_verifycode);
		String phone = mEdtPhone.getText().toString().trim();
		// The listener turns the response into an ACTION_GET_VCODE message, which ends in
		// onEndRequestVerifyCode.
		mUserMgr.getSmsCode(phone, 2, mVcodeListener,vcode);
	}

	private void setBtnCodeTimerText() {
		// Only the SMS path sets isCountdown. During a voice countdown, the phone watcher can
		// still re-enable the buttons until the next tick disables them again.
		if(SMSVERIFICATIONCODE.equals(mVvCode)){
			if (Project.isFenvitra()
					|| Project.isWinretaildealer()
					|| Project.isWinretailsr()) {
				mBtnRequestVerifyCode.setText(getString(R.string.count_down) + "(" + mTimer + "s)");
			} else {
				mBtnRequestVerifyCode.setText(getString(R.string.get_register_code) + "(" + mTimer + "s)");
			}
			isCountdown = true;
		}else if(VOICEVERIFICATIONCODE.equals(mVvCode)){
			mBtnVoiceVerification.setText(getString(R.string.retail_voice_verification)+ "(" + mTimer+ "s)");
		}
	}

	private void postBtnCodeTimer() {
		// Each tick posts the next one, so a single call starts the whole countdown.
		mHandler.postDelayed(new PostBtnCodeTimerRunnable(this), 1000);
	}

	private void onEndRequestVerifyCode(int errCode, String msg)
	{
		try
		{
			hideProgressDialog();
			// On success both code buttons are disabled at once, because the first tick only runs
			// a second later. On failure, a code with no mapped message shows nothing.
			if (errCode == 0)
			{
				WinToast.show(mActivity, R.string.pwd_got_verifycode);
				mBtnRequestVerifyCode.setEnabled(false);
				mBtnVoiceVerification.setEnabled(false);
				postBtnCodeTimer();
			}
			else
			{
				String msgCont = ErrorInfoConstants.getErrMsg(errCode);
				if (!TextUtils.isEmpty(msgCont))
				{
					WinToast.show(mActivity, msgCont);
				}
			}
		}
		catch (Exception ex)
		{
			WinLog.e(ex);
		}
	}

	@Override
	public void onDestroy()
	{
		if (mHandler != null)
		{
			// Passing null removes every pending tick runnable, so no countdown step runs after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private class ResetPwdPersonalInfoListener implements IRequestListener {
		@Override
		public void onUserRequestResult(Response response, String userCode,
				Object data) {
			// arg1 carries response.mError and obj carries userCode; handleMessage reads them back
			// in that shape.
			Message msgObj = mForgetPwdResetHandler.obtainMessage(
					ACTION_RESET, response.mError, 0,
					userCode);
			mForgetPwdResetHandler.sendMessage(msgObj);
		}
	}

	private class ObtainEmailVCodeListener implements IRequestListener {
		@Override
		public void onUserRequestResult(Response response, String userCode,
				Object data) {
			Message msgObj = mForgetPwdResetHandler.obtainMessage(
					ACTION_GET_VCODE, response.mError, 0,
					userCode);
			mForgetPwdResetHandler.sendMessage(msgObj);
		}
	}

	private class ForgetPwdResetTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Reads the field itself, not the Editable passed in; this watcher is attached only to
			// mEdtPhone.
			String name = mEdtPhone.getText().toString().trim();

			if (UtilsUserAccountMatcher.isPhoneNum(name)) {
				// During an SMS cooldown the buttons stay as the timer left them, so editing the
				// number can't restart requests early.
				if(!isCountdown){
					mBtnRequestVerifyCode.setEnabled(true);
					mBtnVoiceVerification.setEnabled(true);
					mBtnRequestReset.setEnabled(true);
				}
				mIsDisabled = false;

			} else {
				// An invalid number disables all three buttons, even mid-countdown; the next tick
				// keeps them disabled until the countdown ends.
				mBtnRequestVerifyCode.setEnabled(false);
				mBtnVoiceVerification.setEnabled(false);
				mBtnRequestReset.setEnabled(false);
				mIsDisabled = true;
			}
		}
	}

	static class ForgetPwdHanlder extends Handler {

		private WeakReference<RetailSalerForgetPasswordFragment> mActivity;

		public ForgetPwdHanlder(
				RetailSalerForgetPasswordFragment activity) {
			mActivity = new WeakReference<RetailSalerForgetPasswordFragment>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the fragment has already been collected, the message is dropped without any
			// action.
			RetailSalerForgetPasswordFragment activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case ACTION_GET_VCODE:
					activity.onEndRequestVerifyCode(msg.arg1, (String) msg.obj);
					break;
				case ACTION_RESET:
					activity.onEndReset(msg.arg1, (String) msg.obj);
					break;
				default:
					break;
				}
			}
		}
	}

	static class PostBtnCodeTimerRunnable implements Runnable
	{
		private WeakReference<RetailSalerForgetPasswordFragment> mRef;

		public PostBtnCodeTimerRunnable(RetailSalerForgetPasswordFragment ref)
		{
			mRef = new WeakReference<RetailSalerForgetPasswordFragment>(ref);
		}

		@Override
		public void run()
		{
			RetailSalerForgetPasswordFragment fragment = mRef.get();

			if (fragment != null)
			{
				// Counts down from mTimer. While time is left, it queues the next tick before
				// updating the label and keeps both buttons disabled.
				fragment.mTimer--;
				if (fragment.mTimer > 0)
				{
					fragment.postBtnCodeTimer();
					fragment.setBtnCodeTimerText();
					fragment.mBtnRequestVerifyCode.setEnabled(false);
					fragment.mBtnVoiceVerification.setEnabled(false);
				}
				else
				{
					// At zero the timer is reset to GET_VCODE_COOLING, the buttons are re-enabled
					// and relabelled, and the shared isCountdown flag is cleared.
					fragment.mTimer = GET_VCODE_COOLING;
					fragment.mBtnRequestVerifyCode.setEnabled(true);
					fragment.mBtnVoiceVerification.setEnabled(true);
					if (Project.isFenvitra()
							|| Project.isWinretaildealer()
							|| Project.isWinretailsr())
					{
						fragment.mBtnRequestVerifyCode.setText(
								fragment.getString(R.string.user_get_checkcode));
						fragment.mBtnVoiceVerification.setText(
								fragment.getString(R.string.retail_voice_verification));
					}
					else
					{
						fragment.mBtnRequestVerifyCode.setText(
								fragment.getString(R.string.get_register_code));
					}
					// Clearing the flag lets the phone watcher manage the buttons again.
					isCountdown = false;
				}
			}
		}
	}

}

/*
 * Login screen for a phone number plus a password typed into a protected input widget. checkInput
 * validates both, disables the button and hands the widget to PasswordEncryptor. The encrypted
 * password comes back through onPwdEncrypted, which builds a ModelDoLogin request and sends it as
 * BindUserLogin. On success, onResponse copies user fields into extrasBundle and returns them to
 * the caller with result code 2. The back key returns result code 5.
 */
package com.velrorio.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.velrorio.pay.R;
import com.velrorio.pay.app.callback.PwdInputCallback;
import com.velrorio.pay.model.ModelDoLogin;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.encrypt.pwdControls.EncryptUtil;
import com.velrorio.pay.utils.encrypt.pwdControls.PasswordEncryptor;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class SDK_LoginActivity extends CommonBaseActivity implements PwdInputCallback {
	private ModelDoLogin model;
	private EditText userNameInput;
	private CEditText passwordInput;
	private Button loginButton;
	private TextView titleRightView, forgetView;
	
	/**
	 * Set in checkInput and read later in doLogin; control passes through PasswordEncryptor and
	 * onPwdEncrypted in between, so the number is kept here.
	 */
	private String phoneNo;
	
	@Override
	protected void findViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		userNameInput = (EditText) findView(R.id.et_userName);
		passwordInput = (CEditText) findView(R.id.et_passWord);
		loginButton = (Button) findView(R.id.btn_login);
		titleRightView = (TextView)findView(R.id.title_right);  // 右边功能按钮
		forgetView = (TextView) findView(R.id.tv_forget);
	}

	@Override
	protected void setupViews() {
		setTitleText("登录");
		findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
		titleRightView.setText("验证码登录");  // 功能切换
		titleRightView.setVisibility(View.VISIBLE);
		
		EncryptUtil encryptUtil = new EncryptUtil();
		encryptUtil.setupPasswordInput(passwordInput, "CC-iProtect  Plugin", false, 16);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		titleRightView.setOnClickListener(new CodeLoginClickListener(this));
		forgetView.setOnClickListener(new ForgetPwdClickListener(this));
	}
	
	// 输入信息判定
	final void checkInput() {
		phoneNo = userNameInput.getText().toString();
		// Only the length is checked: a 10-character entry is rejected, but any 11 characters,
		// digits or not, pass.
		if (phoneNo.length() != 11) {
			ToastUtils.show(context, "请输入11位手机号码");
			return;
		}
		// A verify() result of -1 is treated as an empty password, and the widget is cleared
		// before the toast.
		if (passwordInput.verify() == -1) {
			passwordInput.clear();
			ToastUtils.show(context, "登录密码不能为空");
			return;
		} else {
			// The button is disabled and greyed here and re-enabled only in onResponse and
			// onErrorResponse, which blocks repeat taps while encryption and the request run.
			loginButton.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.bg_corner_btn_gray_more);
			PasswordEncryptor passwordEncryptor = new PasswordEncryptor(this,context,handler,loginButton);
			passwordEncryptor.encrypt(passwordInput);
		}
		
	}

	// 密码加密完成后执行登录
	@Override
	public void onPwdEncrypted(String encyptedPwdString, String randomNum) {
		doLogin(encyptedPwdString);
	}	
	
	// 执行登录
	private void doLogin(String psw) {
		model = new ModelDoLogin();
		model.request.userId = phoneNo;
		model.request.logPwd = psw;
		model.request.logTyp = "MBL";
		// Both merchant fields are read from extrasBundle, which must already hold them when login
		// runs.
		model.request.merchantId = extrasBundle.getString("merchantId");
		model.request.mercUserNo = extrasBundle.getString("mercUserNo");
		model.request.gestureFlg = "1";  // 是否设置手势密码标识 1需要设置手势密码

		sendRequest("BindUserLogin", model.request.toMap());
	}

	@Override
	protected void handleMessage(Message msg) {
		
	}

	@Override
	public void onResponse(String action, JSONObject response, String notes) {
		// Success is decided by the shared responseCommon return code, not by the response
		// argument; on any other code its message is shown and the screen stays open.
		if (TextUtils.equals("MCA00000", MR_ApplicationController.responseCommon.getReturnCode())) {
			model.response.parseResponseParams(response);
			extrasBundle.putString("mobileNo", model.response.ResponseLogin.getMobileNo()); // 手机号
			extrasBundle.putString("userName", model.response.ResponseLogin.getUserName()); // 用户名
			extrasBundle.putString("authenFlg", model.response.ResponseLogin.getAuthenFlg()); // 实名认证标志
			extrasBundle.putString("accLevel", model.response.ResponseLogin.getAccLevel()); // 账户等级
			extrasBundle.putString("payAccBal", model.response.ResponseLogin.getPayAccBal()); // 可用余额
			extrasBundle.putString("idNo", model.response.ResponseLogin.getIdNo()); // 身份证号码
			extrasBundle.putString("userNo", model.response.ResponseLogin.getUserNo());
			extrasBundle.putBoolean("isLogin", true);
			
			Intent intent = this.getIntent();
			intent.putExtras(extrasBundle);
			// Result code 2 carries every extra, including isLogin true, back to the starting
			// activity.
			this.setResult(2, intent);
			finish();
		} else {
			ToastUtils.show(context, MR_ApplicationController.responseCommon.getMessage());
		}
		// Runs on both branches, so a failed login re-enables the button for another try.
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.bg_corner_lkl_blue);
	}

	
	@Override
	public void onErrorResponse(String action, MR_VolleyError error, String notes) {
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.bg_corner_lkl_blue);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns result code 5 with the current extras instead of the default back handling;
		// returning true consumes the key event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = this.getIntent();
			intent.putExtras(extrasBundle);
			this.setResult(5, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 登录密码设置完成后提示重新登录
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 9 shows the re-login toast; other results are ignored.
		if (resultCode == 9) {
			ToastUtils.show(context, "登录密码设置成功，请重新登录");
		} 
	}

	@Override
	protected void onDestroy() {
		// The password widget's own cleanup runs before the base class tears down the activity.
		passwordInput.onDestroy();
		super.onDestroy();
	}

}

package com.velrorio.pay.ui.activity;

import android.view.View;

import com.mr.http.util.ToastUtils;

/**
 * "验证码登录" in the title bar. The SDK's code-login screen is not part of this build, so the
 * user is told to use the password.
 */
class CodeLoginClickListener implements View.OnClickListener {

	private SDK_LoginActivity mActivity;

	CodeLoginClickListener(SDK_LoginActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show(mActivity, "请使用密码登录");
	}
}

package com.velrorio.pay.ui.activity;

import android.view.View;

import com.mr.http.util.ToastUtils;

/**
 * "忘记密码". The SDK's password reset screen is not part of this build, so the user is told
 * where to reset it.
 */
class ForgetPwdClickListener implements View.OnClickListener {

	private SDK_LoginActivity mActivity;

	ForgetPwdClickListener(SDK_LoginActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show(mActivity, "请在支付应用中找回密码");
	}
}

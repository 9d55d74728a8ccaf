package com.velrorio.pay.ui.activity;

import android.view.View;

/**
 * The login button: checks the input, which then encrypts the password and logs in.
 */
class LoginClickListener implements View.OnClickListener {

	private SDK_LoginActivity mActivity;

	LoginClickListener(SDK_LoginActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.checkInput();
	}
}

package com.velrorio.pay.utils.encrypt.pwdControls;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import java.security.SecureRandom;

import cn.cloudcore.iprotect.plugin.CEditText;

import com.mr.http.util.ToastUtils;
import com.velrorio.pay.app.callback.PwdInputCallback;

/**
 * Encrypts the field's password with a fresh 8-digit random number and hands both to the callback
 * through the handler. When no value comes out the button is enabled again so the user can retry.
 */
public class PasswordEncryptor {

	private PwdInputCallback mCallback;
	private Context mContext;
	private Handler mHandler;
	private Button mButton;

	public PasswordEncryptor(PwdInputCallback callback, Context context, Handler handler, Button button) {
		mCallback = callback;
		mContext = context;
		mHandler = handler;
		mButton = button;
	}

	public void encrypt(CEditText input) {
		final String random = String.valueOf(10000000 + new SecureRandom().nextInt(90000000));
		final String value = input.getValue(random);
		if (TextUtils.isEmpty(value)) {
			mButton.setEnabled(true);
			ToastUtils.show(mContext, "密码加密失败");
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallback.onPwdEncrypted(value, random);
			}
		});
	}
}

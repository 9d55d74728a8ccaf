/*
 * Changes an existing payment password. The submit handler checks the old, new and confirm fields
 * in order and stops with a toast at the first failure. It then sends a CUSTOMER_IDENTITY protocol
 * 499 request whose key is the hashed old password and whose value is the hashed new one. On a "1"
 * result it opens the security center screen and finishes this one. On "0" it clears all three
 * fields, and any other result or a transport error only shows a toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 安全中心修改密码
 */
public class RetailSalerSecurityChangePwdFragment extends WinResBaseFragment {
	
	/** 旧密码 */
	private EditText mGpvOldPwd;

	/** 新密码 */
	private EditText mGpvNewPwd;

	/** 确认密码 */
	private EditText mGpvConfrimPwd;

	/** 确认按钮 */
	private Button mBtnSubmit;

	/** 当前用户Id */
	private String mUserId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_security_change_pwd);

		// Here the user id comes from the base class's mUserMgr.
		mUserId = mUserMgr.getUserInfo().getId();

		initTitleBarView();
		initView();
		// Set after initView(), which assigns mBtnSubmit.
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 1.判断旧密码是否为空
				String oldSecurityPwd = mGpvOldPwd.getText().toString().trim();

				if (TextUtils.isEmpty(oldSecurityPwd)) {

					WinToast.show(mActivity, R.string.secure_old_password_isempty);
					return;
				}

				// 2.验证旧密码长度
				if (oldSecurityPwd.getBytes().length != 6) {

					WinToast.show(mActivity, R.string.secure_old_password_length);
					return;
				}

				// 3.验证新密码是否为空
				String newSecurityPwd = mGpvNewPwd.getText().toString().trim();

				if (TextUtils.isEmpty(newSecurityPwd)) {

					WinToast.show(mActivity, R.string.secure_new_password_isempty);
					return;
				}

				// 4.验证新密码长度
				if (newSecurityPwd.getBytes().length != 6) {

					WinToast.show(mActivity, R.string.secure_new_password_length);
					return;
				}

				// 5.验证新密码跟确认密码是否不一致
				String confirmSecurityPwd = mGpvConfrimPwd.getText().toString().trim();
				// The confirm field is trimmed like the others, so trailing spaces alone don't
				// cause a mismatch.
				if (!newSecurityPwd.equals(confirmSecurityPwd)) {

					WinToast.show(mActivity, R.string.register_err_pwd_not_cosistent);
					return;
				}

				// 6.所有规则全部通过后，发起服务器请求
				send499Request("CUSTOMER_IDENTITY", UtilsCrypto.hashString(oldSecurityPwd),
						UtilsCrypto.hashString(newSecurityPwd));
			}
		});
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 
	 * @Title: send499Request
	 * @Description: 发起4.99协议请求
	 * @param target
	 *            target 类型
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return: void
	 */
	private void send499Request(final String target, String key, String value) {
		
		Winprotocol499 proNetause = new Winprotocol499(mActivity, target, mUserId, key, value, "");
		proNetause.setCallback(new IOnResultCallback() {

			@Override
			public void onProtocolResult(int code, Response response, String url) {

				if (response.mError == 0) {

					String content = response.mContent;
					String result = null;
					try {
						JSONObject obj = new JSONObject(content);
						result = obj.getString("result");

						// The result check sits inside the try, so a body that isn't JSON or lacks
						// "result" is only logged and shows nothing.
						if ("1".equals(result)) {

							WinToast.show(mActivity, R.string.change_secure_password_success);

							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// Opens the security center, whose onStart redraws its views
									// from the stored flags.
									Intent intent = new Intent(mActivity, RetailSalerSecurityCenterFragment.class);
									NaviEngine.doJumpForwardFinish(mActivity, intent);
								}
							});
						} else if ("0".equals(result)) {

							WinToast.show(mActivity, R.string.change_secure_password_exception);

							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// All three fields are cleared after a rejected change, so the
									// user must enter each one again.
									mGpvOldPwd.setText("");
									mGpvNewPwd.setText("");
									mGpvConfrimPwd.setText("");
								}
							});
						} else {

							// Covers any other value of "result".
							WinToast.show(mActivity, R.string.set_secure_password_exception);
						}
					} catch (JSONException e) {
						WinLog.e(e);
					}
				} else {
					WinToast.show(mActivity, R.string.set_secure_password_exception);
				}
			}
		});
		proNetause.sendRequest(true);
	}

	// 初始化控件
	private void initView() {
		mGpvOldPwd = (EditText) findViewById(R.id.et_old_secure_password);
		mGpvNewPwd = (EditText) findViewById(R.id.et_new_secure_password);
		mGpvConfrimPwd = (EditText) findViewById(R.id.et_confirm_secure_password);
		mBtnSubmit = (Button) findViewById(R.id.btn_pwd_submit);
	}

	private void initTitleBarView() {

		// The title reuses the same string as the security center's change label.
		mTitleBarView.setTitle(mActivity.getString(R.string.change_secure_password));

		mTitleBarView.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				NaviEngine.doJumpBack(mActivity);
			}
		});
	}
}

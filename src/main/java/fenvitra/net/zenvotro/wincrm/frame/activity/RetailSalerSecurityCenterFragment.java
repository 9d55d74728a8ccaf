/*
 * Runs the payment-password settings screen: a switch that turns the payment password on or off, a
 * panel for setting a first password, and a link to the change-password screen. refresh() redraws
 * each part from the switch and has-password flags held by SecurityCenterManager; it runs on start
 * and after each server reply, through syncSettings(). Turning the switch on sends a
 * CUSTOMER_SETTING request with value "1". Turning it off when a password exists opens a grid
 * dialog; checkPassword() verifies the entry, and on success sends the "0" request. Setting a
 * first password sends CUSTOMER_IDENTITY and then chains the switch-on request.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p4xx.Winprotocol499;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsSignatureMd5;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.CheckSwitchButton;
import fenvitra.net.zenvotro.wincrm.frame.winretail.SecurityCenterManager;
import fenvitra.net.zenvotro.wincrm.frame.winretail.db.RetailSalerGridPsdDialog;

/**
 * 安全中心
 */
public class RetailSalerSecurityCenterFragment extends WinResBaseFragment implements View.OnClickListener {
	
	/** 切换按钮 */
	private CheckSwitchButton mSwitchButton;

	/** 设置密码按钮 */
	private LinearLayout mLlSettingButton;

	/** 密码设置栏 */
	private LinearLayout mLlPwdSetting;

	/** 新密码 */
	private EditText mGpVNewPwd;

	/** 确认密码 */
	private EditText mGpVConfrimPwd;

	/** 安全密码 */
	private TextView mTvSecutiryPwd;

	/** 安全中心管理类 */
	private SecurityCenterManager mSecurityCenterManager;

	/** 确认按钮 */
	private Button mBtnSubmit;

	/** 当前用户Id */
	private String mUserId;

	/** 可重试次数 */
	private int mRetryCount = 3;
	
    /**
     * True while the first-password panel is open; refresh() shows that panel only while this is
     * set, and a successful reply or a rejected CUSTOMER_IDENTITY reply clears it.
     */
    private boolean mIsSettingPwd;

    /**
     * Set around the programmatic setChecked in refresh() so the switch listener ignores that
     * change instead of sending a request or opening a dialog.
     */
    private boolean mIsRefreshing;
    
    /**
     * Row holding the switch; hidden while a first password is being typed and shown again after a
     * successful request.
     */
    private LinearLayout mLlPwdSwitchButton;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_security_center);

		// The user id is read once here and sent with every protocol request this screen makes.
		mUserId = WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId();

		initTitleBarView();
		initView();
		
		mSecurityCenterManager = SecurityCenterManager.getInstance();
		
		// Registered after initView() because mSwitchButton is only assigned there.
		mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mIsRefreshing) {
					return;
				}
				//更新密码开关
                if(isChecked) {
                	turnOnPaySwitch();
                } else {
                	turnOffPaySwitch();
                }
            }
        });
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		
		super.onStart();
		// Each start redraws the views from the stored flags, so the screen matches saved state
		// before any user action.
		refresh();
	}

	private void initView() {
		
	    mLlPwdSwitchButton = (LinearLayout)findViewById(R.id.ll_pwd_switch_button);
		/** 支付密码开关按钮 */
		mSwitchButton = (CheckSwitchButton)findViewById(R.id.mySwitchButton);

		mLlSettingButton = (LinearLayout) findViewById(R.id.ll_setting_security_pwd);
		mLlSettingButton.setOnClickListener(this);

		mLlPwdSetting = (LinearLayout) findViewById(R.id.ll_password_setting);

		mGpVNewPwd = (EditText) findViewById(R.id.et_new_secure_password);
		mGpVConfrimPwd = (EditText) findViewById(R.id.et_confirm_secure_password);
		mTvSecutiryPwd = (TextView) findViewById(R.id.tv_security_password);
		mBtnSubmit = (Button) findViewById(R.id.btn_pwd_submit);
		mBtnSubmit.setOnClickListener(this);
	}

	/**
	 * 
	 * @Title: turnOffPaySwitch
	 * @Description: 关闭支付密码
	 * @return: void
	 */
	public void turnOffPaySwitch() {

		// Both rows are hidden at once; if no password exists, the confirm dialog only calls
		// refresh(), which puts the views back from stored flags without sending anything.
		mLlSettingButton.setVisibility(View.GONE);
		mLlPwdSetting.setVisibility(View.GONE);
		
		if (mSecurityCenterManager.getPayHasPwd(mActivity)) {
			
			showPayPasswordDialog(false);
		} else {
			
			createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
	        .setMsgTxt(getString(R.string.cloes_secure_password))
	        .setOnOK(new Runnable() {
	            public void run() {
	                
	                refresh();
	                
	            }
	        })
	    	).show();
		}
	}

	/**
	 * 
	 * @Title: turnOnPaySwitch
	 * @Description: 开启支付密码
	 * @return: void
	 */
	public void turnOnPaySwitch() {

	    // The server is only asked to enable the switch when a password already exists; otherwise
	    // only the setting row is shown, so the user can set one first.
	    if (mSecurityCenterManager.getPayHasPwd(mActivity)) {
	        
	        // 向服务器发起打开支付密码请求
            send499Request("CUSTOMER_SETTING", "PaymentCode", "1");
	        
	        // 修改密码相关文字设置为：修改安全密码
	        mTvSecutiryPwd.setText(R.string.change_secure_password);
        }
		
		mLlSettingButton.setVisibility(View.VISIBLE);
	}
	

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// 设置安全密码按钮
			case R.id.ll_setting_security_pwd:
				
				// 如果已经设置过密码
				if (mSecurityCenterManager.getPayHasPwd(mActivity)) {
					
					//跳转到密码修改页面
					Intent intent = new Intent(mActivity, RetailSalerSecurityChangePwdFragment.class);
					// With a password already set, the change screen is opened and this one
					// finished.
					NaviEngine.doJumpForwardFinish(mActivity, intent);
				} else {
					
				    // Without a password, the switch row and setting row are hidden and the input
				    // panel shown; mIsSettingPwd keeps that panel visible across later refresh()
				    // calls.
				    mIsSettingPwd = true;
				    mLlPwdSwitchButton.setVisibility(android.view.View.GONE);
	                // 隐藏设置按钮
                    mLlSettingButton.setVisibility(View.GONE);
					// 显示密码设置控件
					mLlPwdSetting.setVisibility(View.VISIBLE);
				}
				
				
				break;
	
			// 提交设置新密码请求
			case R.id.btn_pwd_submit:
	
				// 获取密码
				String newSecurityPwd = mGpVNewPwd.getText().toString().trim();
	
				// 获取确认密码
				String confirmSecurityPwd = mGpVConfrimPwd.getText().toString().trim();
	
				if (TextUtils.isEmpty(newSecurityPwd)) {
				    
					WinToast.show(mActivity, R.string.secure_new_password_isempty);
					return;
				}
	
				// The length is counted in bytes of the default charset, so six ASCII digits pass,
				// while a multi-byte character counts as several bytes.
				if (newSecurityPwd.getBytes().length != 6) {
				    
					WinToast.show(mActivity, R.string.secure_new_password_length);
					return;
				}
	
				// 验证密码是否不一致
				if (!newSecurityPwd.equals(confirmSecurityPwd)) {
				    
					WinToast.show(mActivity, R.string.register_err_pwd_not_cosistent);
					return;
				}
	
				// 向服务器发送设置密码请求
				send499Request("CUSTOMER_IDENTITY", "", UtilsCrypto.hashString(newSecurityPwd));
				
				break;
	
			default:
				break;
		}
	}


	private void initTitleBarView() {

		mTitleBarView.setTitle(mActivity.getString(R.string.secure_center));

		mTitleBarView.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				NaviEngine.doJumpBack(mActivity);
			}
		});
	}
	
    public void syncSettings() {
        
        // The manager reloads this user's settings, and completion posts refresh() to the UI
        // thread.
        mSecurityCenterManager.syncSettings(mActivity, mUserId, new SecurityCenterManager.ISycnCallBack() {

            @Override
            public void onSyncComplete(SecurityCenterManager scManager) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        refresh();
                    }
                });
            }
        });
    }

	public void refresh() {

		// For example, switch on and no password gives a visible setting row with the layout's own
		// text; switch on and a password gives the change label.
		boolean isSetting = mSecurityCenterManager.getPaySwitchOn(mActivity);
		boolean hasPwd = mSecurityCenterManager.getPayHasPwd(mActivity);
		// The guard flag brackets setChecked so the resulting listener call returns early.
		mIsRefreshing = true;
		mSwitchButton.setChecked(mSecurityCenterManager.getPaySwitchOn(mActivity));
		mIsRefreshing = false;

		// 隐藏设置按钮
        if(!isSetting) {
        	
            mLlSettingButton.setVisibility(View.GONE);
        } else {
        	
            mLlSettingButton.setVisibility(View.VISIBLE);
            
            if(hasPwd) {
            	
                mTvSecutiryPwd.setText(R.string.change_secure_password);
            }
        }
		
		// 隐藏密码设置控件
        int visibility = !mIsSettingPwd ? View.GONE : View.VISIBLE;
		mLlPwdSetting.setVisibility(visibility);
	}

	/**
	 * 
	 * @Title: send499Request
	 * @Description: 发起4.99协议请求
	 * @param target
	 *            target类型
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return: void
	 */
	private void send499Request(final String target, String key, String value) {
		
        // Builds a protocol 499 request from the target, user id, key and value; the callback
        // reads the "result" field from the JSON body.
        Winprotocol499 proNetause = new Winprotocol499(mActivity, target, mUserId, key, value, "");
		proNetause.setCallback(new IOnResultCallback() {

			@Override
			public void onProtocolResult(int code, Response response, String url) {

				if (response.mError == 0) {

					String content = response.mContent;
					// result stays null when the body isn't JSON or lacks the field, so neither
					// branch below runs and nothing is shown.
					String result = null;

					try {
						JSONObject obj = new JSONObject(content);
						result = obj.getString("result");
					} catch (JSONException e) {
						WinLog.e(e);
					}

					if ("1".equals(result)) {
                        // After a first password is stored, the switch-on request is chained, and
                        // its reply comes back through this same callback with target
                        // CUSTOMER_SETTING.
                        if(target.equals("CUSTOMER_IDENTITY")) {
                            
                            // 提示密码设置成功
                            WinToast.show(mActivity, R.string.set_secure_password_success);
                            
                            // 向服务器发起打开支付密码请求
                            send499Request("CUSTOMER_SETTING", "PaymentCode", "1");
                        }
                        
                        // Runs for both targets: it clears mIsSettingPwd, shows the switch row
                        // again and reloads settings, which ends in refresh().
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                /**
                                 * 设置成功之后， 状态处理
                                 * 
                                 * 1.重置设置密码的状态值 
                                 * 2.密码开关处于可见状态
                                 *  
                                 */
                                mIsSettingPwd = false;
                                mLlPwdSwitchButton.setVisibility(View.VISIBLE);
                                syncSettings();
                            }
                        });
					} else if ("0".equals(result)) {
					    
                        // 提交设置密码请求
                        if(target.equals("CUSTOMER_IDENTITY")) {

                            WinToast.show(mActivity, R.string.set_secure_password_error);
                            
                            mIsSettingPwd = false;
                            
                            // 刷新数据
                            refresh();
                        } else {
                            
                            // A rejected settings request only reloads the settings, so the switch
                            // returns to its stored position.
                            syncSettings();
                        }
					}
				} else {

					// Transport errors only show a toast; the views keep whatever state they had.
					WinToast.show(mActivity, R.string.set_secure_password_exception);
				}
			}
		});
		proNetause.sendRequest(true);
	}

	/** 输入支付密码对话框点击事件 */
	private RetailSalerGridPsdDialog.IOnCommListener mOnCommListener = new RetailSalerGridPsdDialog.IOnCommListener() {

		@Override
		public void onOk(RetailSalerGridPsdDialog psdDialog) {

			// An empty entry or one shorter than six characters is rejected with a toast, and the
			// dialog stays open.
			String password = psdDialog.getPassword();

			// 验证支付密码不为空
			if (TextUtils.isEmpty(password) || (password.length() < 6)) {
			    
				WinToast.show(mActivity, R.string.check_secure_password_exception);
				return;
			}

			try {
			    
				// The entry is digested with UtilsSignatureMd5, and the same digest is sent as
				// both key and value of the CUSTOMER_IDENTITY check.
				password = UtilsSignatureMd5.getMessageDigest(password.getBytes());
				
				checkPassword("CUSTOMER_IDENTITY", password, password);
			} catch (Exception e) {
				WinLog.e(e);
			}

			// The dialog closes even if digesting throws; in that case no request is sent.
			psdDialog.dismiss();
		}

		@Override
		public void onCancel(RetailSalerGridPsdDialog psdDialog) {

			// Cancelling redraws from the stored flags, so the switch goes back on if the stored
			// state is on.
			psdDialog.dismiss();
			refresh();

		}

		@Override
		public void onReset(RetailSalerGridPsdDialog psdDialog) {

			// Reset restores the full count, so the next dialog gets -1 again.
			mRetryCount = 3;
			refresh();
		}
	};

	/**
	 * 
	 * @Title: showPayPasswordDialog
	 * @Description: 显示支付密码输入对话框
	 * @param isInputAgain
	 * @return: void
	 */
	private void showPayPasswordDialog(boolean isInputAgain) {
        
		// A count of 3 is passed as -1; after one failed check the dialog gets 2, after two it
		// gets 1.
		RetailSalerGridPsdDialog psdDialog = new RetailSalerGridPsdDialog(mActivity, isInputAgain,
				mRetryCount == 3 ? -1 : mRetryCount);
		psdDialog.setOnCommListener(mOnCommListener);
		psdDialog.show();
	}
	
	/**
	 * 
	 * @Title: checkPassword
	 * @Description: 发起支付密码校验请求
	 * @param target
	 *            target类型
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return: void
	 */
	private void checkPassword(final String target, String key, String value) {
		
		// Same request shape as send499Request, but the reply drives the switch-off step: "1"
		// sends CUSTOMER_SETTING PaymentCode "0", and "0" lowers mRetryCount and reopens the
		// dialog marked as a repeat attempt.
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
					} catch (JSONException e) {
						WinLog.e(e);
					}

					if ("1".equals(result)) {

						// 校验密码成功，发起关闭支付密码的请求
						send499Request("CUSTOMER_SETTING", "PaymentCode", "0");
					} else if ("0".equals(result)) { // 校验密码失败
					    
						mRetryCount--;
						
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								showPayPasswordDialog(true);
							}
						});
					}
				} else {

					WinToast.show(mActivity, R.string.set_secure_password_exception);

					// On a transport error the views are redrawn, so the switch shows its stored
					// state again.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							refresh();
						}
					});
				}
			}
		});
		proNetause.sendRequest(true);
	}
}

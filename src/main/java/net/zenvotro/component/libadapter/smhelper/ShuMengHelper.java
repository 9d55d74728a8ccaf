/*
 * Looks up an optional phone-check helper class by reflection and uses it to get a device query
 * id. The id is stored under "smdid" in common settings and sent to protocol 789 along with the
 * current user's id, invite code and mobile, when a user exists. CheckCallBack reads the JSON
 * reply by mode, register or login, and opens SmDialogActivity for a result when the check flags a
 * problem or the request fails. The class and Method lookups are static and shared by all
 * instances; when they are missing, init and both check methods only log. Both check methods call
 * init first and then query on a new thread.
 */
package net.zenvotro.component.libadapter.smhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

import net.zenvotro.component.Const;
import net.zenvotro.component.R;
import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.activity.SmDialogActivity;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.WinProtocol789;
import net.zenvotro.component.protocol.p7xx.model.M789Request;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class ShuMengHelper {
	
	/**
	 * Keys read from the JSON body of the protocol 789 reply in CheckCallBack.
	 */
	private static final String RESULT = "result";
	private static final String PHONE = "phone";
	private static final String CUSTOMERID = "customerId";
	
	/**
	 * Set once by the static block below; stays null when the class is not on the classpath, and
	 * then both Method fields stay null too.
	 */
	private static Class<?> mShuMengHelper;
	private static Method sInitShuZilM;
	private static Method sQueryId;
	
	static{
		try{
			mShuMengHelper = Class.forName("net.zenvotro.shumen.CheckPhoneStatusHelper");
			if(mShuMengHelper != null){
				// If initShuMeng resolves but getQueryId does not, sInitShuZilM is set while
				// sQueryId stays null, so init still runs but neither check method sends anything.
				sInitShuZilM =  mShuMengHelper.getMethod("initShuMeng", Context.class);
				sQueryId = mShuMengHelper.getMethod("getQueryId", Context.class, String.class, String.class);
			}
		}catch(ClassNotFoundException ex){
			WinLog.e(ex);
		}catch(NoSuchMethodException ex){
			WinLog.e(ex);
		}
	}
	
	private Activity mAct = null;
	private UtilsSharedPreferences mUtilsSharedPreferences;

	public ShuMengHelper(Activity act){
		mAct = act;
		// Preferences file "shuMeng" holds the "smKey" flag written after each register check.
		mUtilsSharedPreferences = new UtilsSharedPreferences(mAct, "shuMeng");
	}
	
	public void init(){
		try{
			if(sInitShuZilM != null){
				// Each call builds a fresh instance through the class's no-arg constructor; any
				// reflective or invoked failure is logged and swallowed.
				sInitShuZilM.invoke(mShuMengHelper.newInstance(), mAct);
			}
		}catch(Exception ex){
			WinLog.e(ex);
		}
	}
	
	public void registerCheckPhoneStatus(){
		init();
		if("release".equals("release") && sQueryId != null){
			new Thread(){
				public void run() {
					try {
						// For registration the id and mobile arguments are passed as empty
						// strings; a null or empty result skips both storing the id and sending
						// the request.
						String smdid = (String)sQueryId.invoke(mShuMengHelper.newInstance(), mAct, "", "");
						if(!TextUtils.isEmpty(smdid)){
							UtilsSharedPreferencesCommonSetting.setStringValue("smdid", smdid);
							getCheckPhoneStatus(mAct, smdid, "register");
						}
					}catch (Exception ex){
						WinLog.e(ex);
					}
				}
			}.start();
		}
	}
	
	public void logInCheckPhoneStatus(){
		init();
		if("release".equals("release") && sQueryId != null){
			new Thread(){
				public void run() {
					try {
						// If no user is signed in, userinfo is null and the call below throws; the
						// catch only logs, so no id is stored and no request is sent.
						IWinUserInfo userinfo = WinUserManagerHelper.getUserManager(mAct).getUserInfo();
						String smDid = (String)sQueryId.invoke(mShuMengHelper.newInstance(),mAct, userinfo.getId(), userinfo.getString("mobile"));
						if(!TextUtils.isEmpty(smDid)){
							UtilsSharedPreferencesCommonSetting.setStringValue("smdid", smDid);
							getCheckPhoneStatus(mAct, smDid, "login");
						}
					}catch (Exception ex){
						WinLog.e(ex);
					}
				}
			}.start();
		}
	}

	/**
	 * With no current user, the request carries only the query id; the callback remembers the mode
	 * so the reply is judged by the right rules.
	 */
	private void getCheckPhoneStatus(Activity act, String did, String loginorreg){
		M789Request reqcheckphone = new M789Request();
		reqcheckphone.setmSmdid(did);
		IWinUserInfo userinfo = WinUserManagerHelper.getUserManager(act).getUserInfo();
		if(userinfo != null){
			reqcheckphone.setmCustomerId(userinfo.getId());
			reqcheckphone.setmCode(userinfo.getString("invitecode"));
			reqcheckphone.setmPhone(userinfo.getString("mobile"));
		}

		WinProtocol789 winProtocol789 = new WinProtocol789(WinBase.getApplicationContext(), reqcheckphone);
		CheckCallBack checkCallBack = new CheckCallBack(loginorreg);
		winProtocol789.setCallback(checkCallBack);
		winProtocol789.sendRequest(false);
	}
	
	
	/**
	 * Any value other than "register" is sent as "login". The result comes back under request code
	 * SMCHECK_PHONESTATUS_ERROR.
	 */
	private void showDialogInfo(Activity act, String error, String loginOrRegister){
		Intent intent = new Intent(act, SmDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(WinCRMConstant.WINCRM_CHECK_ERROR_CODE, error);
		if("register".equals(loginOrRegister)){
			bundle.putString(Const.WINCRM_NETWORK_ERROR_CODE, "register");
		}else{
			bundle.putString(Const.WINCRM_NETWORK_ERROR_CODE, "login");	
		}
		intent.putExtras(bundle);
		NaviEngine.doJumpForwardWithResult(mAct, intent, Const.SMCHECK_PHONESTATUS_ERROR);
	}

	private class CheckCallBack implements IOnResultCallback{
		private String mIsLoginOrRegister = null;
		
		public CheckCallBack(String loginOrRegister){
			mIsLoginOrRegister = loginOrRegister;
		}
		@Override
		public void onProtocolResult(int type, Response response, String message) {
			// A nonzero mError skips parsing and shows the error text for that code.
			if(response.mError == 0){
				try{
					JSONObject jsonObject = new JSONObject(response.mContent);
					String result = jsonObject.optString(RESULT);
					String phone = jsonObject.optString(PHONE);
					String customerId = jsonObject.optString(CUSTOMERID);
					
					// Register mode: any result other than DEFAULT or SUCCESS counts as an illegal
					// phone, and an allowed result still triggers the repeat-register dialog when
					// the reply names a phone or customer id.
					if("register".equals(mIsLoginOrRegister)){
						if(!WinCRMConstant.WINCRM_CHECK_DEFAULT.equals(result)
								&& !WinCRMConstant.WINCRM_CHECK_SUCCESS.equals(result)){
							showDialogInfo(mAct, mAct.getString(R.string.illegal_register_phone), mIsLoginOrRegister);
						}else{
							if(!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(customerId)){
								showDialogInfo(mAct, mAct.getString(R.string.smrepeat_register), mIsLoginOrRegister);
							}
						}
					}else{
						// Login mode: the reply is flagged when the result is not SUCCESS or when
						// its phone or customer id differs from the current user's. For example,
						// result SUCCESS with a matching phone but a different customer id sets
						// iscustomerId and shows illegal_phone.
						IWinUserInfo userinfo = WinUserManagerHelper.getUserManager(mAct).getUserInfo();
						boolean issuccess = false;
						boolean isphone = false;
						boolean iscustomerId = false;
						if(!WinCRMConstant.WINCRM_CHECK_SUCCESS.equals(result)){
							issuccess = true;
						}
						if(userinfo != null){
							if(!userinfo.getString("mobile").equals(phone)){
								isphone = true;
							}else{
								isphone = false;
							}
							
							if(!userinfo.getId().equals(customerId)){
								iscustomerId = true;
							}else{
								iscustomerId = false;
							}
						}
						// A DEFAULT result suppresses the dialog even when the other flags are
						// set.
						if(WinCRMConstant.WINCRM_CHECK_DEFAULT.equals(result)){
							// default result: nothing to report
						}else if(issuccess || isphone || iscustomerId){
							showDialogInfo(mAct, mAct.getString(R.string.illegal_phone), mIsLoginOrRegister);
							return;
						}
					}
				}catch(Exception ex){
					WinLog.e(ex);
					// Reached only on the mError == 0 path, so the message shown is the one for
					// code 0.
					showDialogInfo(mAct, ErrorInfoConstants.getErrMsg(response.mError), mIsLoginOrRegister);
				}
			}else{
				showDialogInfo(mAct, ErrorInfoConstants.getErrMsg(response.mError), mIsLoginOrRegister);
			}
			// Register mode writes the flag after every callback, whether the check passed, failed
			// or errored; only the login branch returns early.
			if("register".equals(mIsLoginOrRegister)){
				mUtilsSharedPreferences.writeBooleanValue("smKey", true);
			}
			
		}
	}
}

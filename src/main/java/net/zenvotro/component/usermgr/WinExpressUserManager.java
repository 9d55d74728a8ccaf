/*
 * Keeps the express user's session and wraps its network calls. The login result and the user
 * profile are stored as separate JSON strings under two keys in the common shared preferences, and
 * Gson reads them back. afterLogin writes the login result and saves the token and user id as
 * header params. saveExpressUserInfo writes the profile and also hands the account to
 * AccountHelper. isLogin and every profile read depend only on the profile entry, so a login
 * result saved without a profile does not count as logged in. The class has no fields, so
 * instances share state only through preferences.
 */
package net.zenvotro.component.usermgr;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.retailexpress.datamodle.ExpressPojoLogin;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUserInfo;
import net.zenvotro.component.protocol.retailexpress.mine.ExpressUserInfoProtocol;
import net.zenvotro.component.protocol.retailexpress.mine.WinFindPasswordProtocol;
import net.zenvotro.component.protocol.retailexpress.mine.WinGetSMSCodeProtocol;
import net.zenvotro.component.protocol.retailexpress.mine.WinGetVoiceCodeProtocol;
import net.zenvotro.component.protocol.retailexpress.mine.WinModifyPwdProtocol;
import net.zenvotro.component.protocol.retailexpress.user.ExpressLoginOutProtocol;
import net.zenvotro.component.protocol.retailexpress.user.ExpressLoginProtocol;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.NetworkHeaderUtils;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

public class WinExpressUserManager implements IWinExpressUserManager
{
	/**
	 * Preference key for the login-result JSON; saveLoginUserInfo writes it (afterLogin calls
	 * that) and clearUserInfo resets it.
	 */
	public static final String LOGIN_USER_INFO_KEY = "login_user_info";
	/**
	 * Preference key for the profile JSON; isLogin checks only this entry, and
	 * WinExpressUserInfoImpl reads every field through it.
	 */
	public static final String EXPRESS_USER_INFO_KEY = "express_user_info";

	@Override
	public void saveLoginUserInfo(Context context, String infoJson) {
		// context is ignored; the string is stored as given, and getLoginUserInfo returns null for
		// a null or empty value.
		UtilsSharedPreferencesCommonSetting.setStringValue(LOGIN_USER_INFO_KEY, infoJson);
	}

	@Override
	public ExpressPojoLogin getLoginUserInfo(Context context) {
		String infoJson = UtilsSharedPreferencesCommonSetting.getStringValue(LOGIN_USER_INFO_KEY);
		// A missing or empty entry means no login result, so null is returned before Gson is
		// involved.
		if(TextUtils.isEmpty(infoJson)) {
			return null;
		}

		Gson gson = new Gson();
		// Gson maps JSON names onto ExpressPojoLogin fields; text it cannot parse makes fromJson
		// throw, and nothing here catches it.
		ExpressPojoLogin expressPojoLogin = gson.fromJson(infoJson, ExpressPojoLogin.class);

		return expressPojoLogin;
	}

	@Override
	public void saveExpressUserInfo(Context context, WinPojoUserInfo result) {
		// result must be non-null. The profile JSON is written first. Then its phone, password and
		// role id go to AccountHelper together with fixed literal values for the other parameters.
		UtilsSharedPreferencesCommonSetting.setStringValue(EXPRESS_USER_INFO_KEY, result.toJson());
		AccountHelper.getInstance(context).saveAccount(result.getPhone(), result.getPassword(), "token",
				"1", 1L, false, "", "", result.getRoleId(), "");
	}

	@Override
	public WinPojoUserInfo getExpressUserInfo() {

		String infoJson = UtilsSharedPreferencesCommonSetting.getStringValue(EXPRESS_USER_INFO_KEY);
		// Null or empty stored text means no profile; callers such as WinExpressUserInfoImpl then
		// fall back to empty strings.
		if(TextUtils.isEmpty(infoJson)) {
			return null;
		}

		Gson gson = new Gson();
		WinPojoUserInfo expressPojoLogin = gson.fromJson(infoJson, WinPojoUserInfo.class);

		return expressPojoLogin;
	}

	@Override
	public boolean isLogin() {

		// The content is not parsed: any non-empty profile string counts as logged in, even one
		// Gson could not read.
		String infoJson = UtilsSharedPreferencesCommonSetting.getStringValue(EXPRESS_USER_INFO_KEY);
		if (TextUtils.isEmpty(infoJson)) {
			return false;
		}
		return true;
	}

	@Override
	public void clearUserInfo(Context context) {
		// Only these two preference entries are reset; the header params from afterLogin and the
		// AccountHelper account are left as they are.
		UtilsSharedPreferencesCommonSetting.setStringValue(EXPRESS_USER_INFO_KEY,null);
		UtilsSharedPreferencesCommonSetting.setStringValue(LOGIN_USER_INFO_KEY,null);
	}

	@Override
	public ExpressPojoLogin afterLogin(Context context, String loginUser, String loginPwd, ExpressPojoLogin loginResult) {
		// The credentials are set on the object before it is serialized, so the stored JSON
		// includes them. loginResult must be non-null; it is changed in place and the same
		// instance is returned.
		loginResult.setLoginUser(loginUser);
		loginResult.setLoginPwd(loginPwd);
		saveLoginUserInfo(context, loginResult.toJsonString());
		// The token and user id are saved under the header names token and userid, after the
		// preference write.
		NetworkHeaderUtils.saveHeaderParams(context, "token", loginResult.getToken());
		NetworkHeaderUtils.saveHeaderParams(context, "userid", loginResult.getUserId());
		return loginResult;
	}

	@Override
	public void login(String user, String pwd,final IManagerCallback<ExpressPojoLogin> callback) {
		// A new protocol object is built for each call, and the callback is attached before
		// sendRequest.
		ExpressLoginProtocol protocol = new ExpressLoginProtocol(user,pwd);
		protocol.setCallback(new IProtocolCallback<ExpressPojoLogin>() {
			@Override
			public void onSuccessful(ResponseData<ExpressPojoLogin> responseData) {
				// On success only the payload is passed on; on failure the whole ResponseData is
				// forwarded. callback must be non-null, because both paths call it without a
				// check.
				callback.onSuccessful(responseData.getData());
			}

			@Override
			public void onFailure(ResponseData responseData) {
				callback.onFailure(responseData);
			}
		});
		protocol.sendRequest();
	}

	/**
	 * Both outcomes are dropped, so the caller gets no signal of success or failure.
	 */
	public void loginOut(String userId) {
		ExpressLoginOutProtocol protocol = new ExpressLoginOutProtocol(userId);
		protocol.setCallback(new IProtocolCallback<String>() {
			@Override
			public void onSuccessful(ResponseData<String> responseData) {

			}

			@Override
			public void onFailure(ResponseData responseData) {

			}
		});
		protocol.sendRequest();
	}

	@Override
	public void getExpressUserInfoFromNet(String userId, final IManagerCallback<WinPojoUserInfo> callback) {
		// Uses the same wrapping as login. The fetched profile is not stored here, so callers must
		// pass it to saveExpressUserInfo to make it visible to isLogin and the getters.
		ExpressUserInfoProtocol protocol = new ExpressUserInfoProtocol(userId);
		protocol.setCallback(new IProtocolCallback<WinPojoUserInfo>() {
			@Override
			public void onSuccessful(ResponseData<WinPojoUserInfo> responseData) {
				callback.onSuccessful(responseData.getData());
			}

			@Override
			public void onFailure(ResponseData responseData) {
				callback.onFailure(responseData);
			}
		});
		protocol.sendRequest();
	}


	/**
	 * getSMSCode, getVoiceCode, findPassword and modifyPwd all follow one pattern: build a
	 * protocol, pass the payload string through on success, forward ResponseData on failure, and
	 * store nothing locally.
	 */
	public void getSMSCode(String phone, final IManagerCallback<String> callback){
		 WinGetSMSCodeProtocol protocol = new WinGetSMSCodeProtocol(phone);
		protocol.setCallback(new IProtocolCallback<String>() {
			@Override
			public void onSuccessful(ResponseData<String> resp) {
				callback.onSuccessful(resp.getData());
			}

			@Override
			public void onFailure(ResponseData resp) {
				callback.onFailure(resp);
			}
		});
		protocol.sendRequest();
	}

	public void getVoiceCode(String phone, final IManagerCallback<String> callback){
		final  WinGetVoiceCodeProtocol protocol = new WinGetVoiceCodeProtocol(phone);
		protocol.setCallback(new IProtocolCallback<String>() {
			@Override
			public void onSuccessful(ResponseData<String> resp) {
				callback.onSuccessful(resp.getData());
			}

			@Override
			public void onFailure(ResponseData resp) {
				callback.onFailure(resp);
			}
		});
		protocol.sendRequest();
	}

	public void findPassword(String phone,String password,String smsCode,final IManagerCallback<String> callback){
		// phone, new password and code travel together in one request.
		WinFindPasswordProtocol protocol = new WinFindPasswordProtocol(phone,password,smsCode);
		protocol.setCallback(new IProtocolCallback<String>() {
			@Override
			public void onSuccessful(ResponseData<String> resp) {
				callback.onSuccessful(resp.getData());
			}

			@Override
			public void onFailure(ResponseData resp) {
				callback.onFailure(resp);
			}
		});
		protocol.sendRequest();
	}

	public void modifyPwd(String oldPwd,String newPwd,String userId,final IManagerCallback<String> callback){
		// Arguments are passed in the order old password, new password, user id. The password in
		// the stored profile is not updated on success, so getPassword keeps returning the old
		// value until the profile is saved again.
		WinModifyPwdProtocol protocol = new WinModifyPwdProtocol(oldPwd,newPwd,userId);
		protocol.setCallback(new IProtocolCallback<String>() {
			@Override
			public void onSuccessful(ResponseData<String> resp) {
				callback.onSuccessful(resp.getData());
			}

			@Override
			public void onFailure(ResponseData resp) {
				callback.onFailure(resp);
			}
		});
		protocol.sendRequest();
	}
}

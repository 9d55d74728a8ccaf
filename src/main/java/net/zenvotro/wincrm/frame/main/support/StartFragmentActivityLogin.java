/*
 * Logs a stored user back in at app start, then sends them to the main tab, an advert page, a
 * first-login page or the login page, depending on the outcome. expressdoLogin and doLogin are two
 * separate entry paths. The first uses the express user manager and its callbacks directly. The
 * second uses the plain user manager and passes the server Response to handLogin, which picks
 * navigation, logout or a dialog by error code. Both paths start loading adverts before logging
 * in, so lunchMainTabActivity can later check whether one is ready.
 */
package net.zenvotro.wincrm.frame.main.support;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.hxhelper.ZenvotroHXReflectHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.retailexpress.datamodle.ExpressPojoLogin;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUserInfo;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.IWinExpressUserManager;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.fragment.AdvertFragment;
import net.zenvotro.wincrm.frame.main.mgr.AdvertManager;
import net.zenvotro.wincrm.frame.membermgr.sign.FC2160ModifyPasswordFragment;
import net.zenvotro.wingui.winactivity.WinFragmentActivityManager;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartFragmentActivityLogin extends WinStatBaseActivity {

    /**
     * Set only in doLogin; handLogin calls logout on it, so handLogin depends on doLogin having
     * run first.
     */
    private IWinUserManager mUserMgr;
    /**
     * Holds the stored user and is set only when doLogin finds an active login; it stays null on
     * the express path, so lunchMainTabActivity cannot read isFirst from it there.
     */
    private IWinUserInfo mUser;

    /**
     * Logs in again with the mobile and password saved by the express user manager; with no saved
     * user it goes straight to the login page.
     */
    protected void expressdoLogin() {
        final IWinExpressUserManager sUserManager = WinUserManagerHelper.getExpressUserManager();
        ExpressPojoLogin sUser = sUserManager.getLoginUserInfo(this);
        //提前加载本地广告或者服务端广告
        AdvertManager.getInstance().loadAdFromNet();
        if (sUser != null) {
            final String sAccount = sUser.getMobile();
            final String sPwd = sUser.getLoginPwd();
            sUserManager.login(sAccount, sPwd, new IManagerCallback<ExpressPojoLogin>() {
                @Override
                public void onSuccessful(ExpressPojoLogin data) {
                    // The account and password passed to ZenvotroHXReflectHelper come from
                    // afterLogin's result, not from the stored user.
                    final ExpressPojoLogin loginRes = sUserManager.afterLogin(StartFragmentActivityLogin.this, sAccount, sPwd, data);
                    ZenvotroHXReflectHelper.login(loginRes.getAccount(),loginRes.getPassword());
                    // A second request, keyed by the user id from the login reply; the main tab is
                    // launched only after the returned profile is saved.
                    sUserManager.getExpressUserInfoFromNet(data.getUserId(), new IManagerCallback<WinPojoUserInfo>() {
                        @Override
                        public void onSuccessful(WinPojoUserInfo userinfo) {
                            sUserManager.saveExpressUserInfo(StartFragmentActivityLogin.this, userinfo);
                            // On this path the Response is null and mUser is unset, so isFirst
                            // keeps its default of "1" in lunchMainTabActivity.
                            lunchMainTabActivity(null);
                        }
                        @Override
                        public void onFailure(ResponseData error) {
                            // When the profile request fails, the saved user is cleared and a
                            // toast is shown, but this callback does not navigate anywhere.
                            sUserManager.clearUserInfo(StartFragmentActivityLogin.this);
                            WinToast.show(StartFragmentActivityLogin.this, error.getSubMessage());
                        }
                    });
                }
                @Override
                public void onFailure(ResponseData error) {
                    WinToast.show(StartFragmentActivityLogin.this, error.getSubMessage());
                    // Clearing the saved user before opening the login page means the next start
                    // takes the branch with no stored user.
                    sUserManager.clearUserInfo(StartFragmentActivityLogin.this);
                    lunchEnterPriseLogin(null);

                }
            });
        } else {
            lunchEnterPriseLogin(null);
        }
    }

    /**
     * Only loginType 0 triggers a login; any other value returns without navigating.
     */
    void doLogin() {
        mUserMgr = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext());
        int loginType = NaviHelper.getInstance(mActivity).getLoginType();
        // Called with null, and its result is not used here.
        AccountHelper.getInstance(this).hasAccountExist(null);

        //提前加载本地广告或者服务端广告
        AdvertManager.getInstance().loadAdFromNet();

        switch (loginType) {
            case 0:
	            if (mUserMgr.isLogin()) {
		            mUser = mUserMgr.getUserInfo();
                    // This progress dialog is hidden in the UI-thread callback whether or not the
                    // activity still exists.
                    showProgressDialog(R.string.member_info_get_wait, 0);
                    String pwd = mUser.getString("password");
                    // A null password becomes an empty string; a trimmed value of any other length
                    // than 32 is hashed, so a 6-character password is replaced by the result of
                    // UtilsPassword.hashString.
                    if(pwd != null){
                        pwd = pwd.trim();
                        if(pwd.length() != 32){//如果是32表示是加密的密码
                            pwd = UtilsPassword.hashString(pwd);
                        }
                    }else{
                        pwd = "";
                    }
		            mUserMgr.login102(mUser.getString("mobile"), pwd, new IRequestListener() {
                        @Override
                        public void onUserRequestResult(final Response response, String account, Object obj) {
                            // Handling is posted to the UI thread because it shows dialogs and
                            // starts activities; handLogin is skipped once the activity is
                            // destroyed.
                            StartFragmentActivityLogin.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!StartFragmentActivityLogin.this.isDestroyed()) {
                                        handLogin(response);
                                    }
                                    hideProgressDialog();
                                }
                            });
                        }
                    });
                } else {
                    lunchEnterPriseLogin(null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Maps response.mError to an outcome. 0 goes to the main tab. The four listed codes log out,
     * clear the cached start-page advert and open login. 102106 and 102112 show two-button
     * dialogs. -1 shows a dialog that exits the app. 102118 opens login with key_login_verify set.
     * Any other code shows its mapped message if there is one, then opens login.
     */
    private void handLogin(final Response response) {
        if (response.mError == 0) {/* 登录成功--- */

            // 注册品牌经销服务
            WinRetailHelper.brandDealerManagerGetInstance();

            // Passing the response lets lunchMainTabActivity read isFirst from its content.
            lunchMainTabActivity(response);
        } else if (response.mError == 102202
        		|| response.mError == 102203
        		|| response.mError == 102101
        		|| response.mError == 102100) {

            // 退出登录，删除用户信息
            mUserMgr.logout(mActivity);
            // 清除广告缓存
            UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
            lunchEnterPriseLogin(null);
            WinToast.show(WinBase.getApplicationContext(), "登录失败");
        }  else if (response.mError == 102106) {
			// Cancel logs out and clears the advert cache but does not navigate. OK builds a tel:
			// URI from the number and opens the dialer through NaviEngine.doJumpForwardFinish.
			Dialog dialog = createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
					.setMsgTxt(ErrorInfoConstants.getErrMsg(response.mError))
					.setCancelBtnTxt(getString(R.string.city_selector_cancel)).setOnCancel(new Runnable() {
						@Override
						public void run() {
							mUserMgr.logout(mActivity);
							// 清除广告缓存
							UtilsSharedPreferencesCommonSetting.setStringValue("startpage_ad", "");
							WinToast.show(mActivity, "登录失败");
						}
					}).setOkBtnTxt(getString(R.string.call_to_customer_service)).setOnOK(new Runnable() {
						@Override
						public void run() {
							String number = "4000000000";
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:" + number));
							NaviEngine.doJumpForwardFinish(mActivity, intent);
						}
					}));
			WinDialogHelper.showDialog(StartFragmentActivityLogin.this, dialog);
		} else if (response.mError == 102112) {
            // Cancel continues to the main tab only when mUser is set, which holds whenever
            // doLogin sent the request. OK opens FC2160ModifyPasswordFragment with weakPwd set to
            // true.
            Dialog dialog = createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                    .setMsgTxt(getString(R.string.modity_weak_password)).setCancelBtnTxt(getString(R.string.not_modity))
                    .setOnCancel(new Runnable() {
                        @Override
                        public void run() {
                            if (mUser != null) {
                                lunchMainTabActivity(response);
                            }
                        }
                    }).setOkBtnTxt(getString(R.string.revise_immediately)).setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mActivity, FC2160ModifyPasswordFragment.class);
                            intent.putExtra("weakPwd", true);
                            NaviEngine.doJumpForward(mActivity, intent);
                        }
                    }));
            WinDialogHelper.showDialog(StartFragmentActivityLogin.this, dialog);
        } else if (response.mError == -1) {  /* 提示登录出错 --- */
		    // This case offers no retry: its only button exits the whole app through
		    // WinFragmentActivityManager.
		    Dialog dialog = createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setTitleTxt("同步信息失败")
                    .setMsgTxt("请退出重进" + WinBase.getAppnameString()).setOkBtnTxt(getString(R.string.ok)).setOnOK(new Runnable() {
                        @Override
                        public void run() {
                            WinFragmentActivityManager.exitAPP();
                        }
                    }));
		    WinDialogHelper.showDialog(StartFragmentActivityLogin.this, dialog);
	    } else if(response.mError == 102118){
            // Here the login page receives key_login_verify set to true instead of a null bundle.
            Bundle b = new Bundle();
            b.putBoolean("key_login_verify",true);
           lunchEnterPriseLogin(b);
	    }else {                                  /* 提示登录出错 --- */
            //启动登录页面
            String msg = ErrorInfoConstants.getErrMsg(response.mError);
            // Codes with no mapped message skip the toast but still go to the login page.
            if(!TextUtils.isEmpty(msg)){
                WinToast.show(mActivity, msg);
            }
            lunchEnterPriseLogin(null);
        }
    }

    /**
     * Chooses the target in steps, each later one overriding the earlier: first the main tab
     * intent, then AdvertFragment when an advert is loaded and adverts are enabled, then the
     * first-login page when isFirst equals WinBase.getGroupString() and WinRetailHelper supplies a
     * class.
     */
    private void lunchMainTabActivity(Response response) {
        // 跳转到主界面
        UtilsSharedPreferencesCommonSetting.setMainActivityCurrentTabIndex(0);
        Intent intent = ResourceObjBase.getMainTabIntent(getApplicationContext());
        Bundle bundle = getIntent().getExtras();
        // When this activity was started with extras holding a key_page_type other than -1, those
        // extras go to the main tab, and the advert and first-login checks are skipped.
        if (bundle != null && bundle.getInt("key_page_type", -1) != -1) {
            intent.putExtras(bundle);
            NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
            return;
        }

        boolean hasAdvert = AdvertManager.getInstance().hasAdvert();
        IWinUserManager usermanager = WinUserManagerHelper.getUserManager(this);
        // The advert-enabled setting is rewritten from the current login state on every call,
        // before it is read below.
        if (usermanager != null && usermanager.isLogin()) {
            UtilsSharedPreferencesCommonSetting.enableAdvert(true);
        } else {
            UtilsSharedPreferencesCommonSetting.enableAdvert(false);
        }
        boolean allowShowAdvert = UtilsSharedPreferencesCommonSetting.isAdvertEnabled();
        if (hasAdvert && allowShowAdvert) {
            intent = new Intent(mActivity, AdvertFragment.class);
        }

        String isFirst = "1";

        // isFirst comes from the first element of the customer array, so
        // {"customer":[{"isFirst":"1"}]} yields "1". A missing key or an empty array keeps the
        // default, and so does malformed JSON, which is also logged.
        if(response != null && !TextUtils.isEmpty(response.mContent)){
            try {
                JSONArray customerObjs = new JSONObject(response.mContent)
                        .optJSONArray("customer");
                if (customerObjs != null && customerObjs.length() >= 1) {
                    JSONObject customerObj = customerObjs.getJSONObject(0);
                    if(customerObj.has("isFirst")){
                        isFirst = customerObj.getString("isFirst");
                    }
                }
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }else if(mUser != null){
            // Without response content the stored user's value is used; a null or empty value
            // fails the isEmpty check below.
            isFirst = mUser.getString("isFirst");
        }

        if (!TextUtils.isEmpty(isFirst) && WinBase.getGroupString().equals(isFirst)) { // 首次登录的用户
            Class<?> mainBeforeFragmentCls = WinRetailHelper.getMainBeforePageFragment ();
            if (mainBeforeFragmentCls != null) {
                // The first-login page replaces even the advert intent and is opened with
                // page_index set to true.
                intent = new Intent(mActivity, mainBeforeFragmentCls);
                intent.putExtra("page_index", true);
            }
        }
        NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
    }

    /**
     * Opens the login page with an optional bundle, which is null on most paths; the jump is
     * wrapped in a Runnable and handed to UtilsTask.fore rather than run inline.
     */
    private void lunchEnterPriseLogin(final Bundle bundle) {

        WinLog.t();
        UtilsTask.fore(new Runnable() {
            @Override
            public void run() {
                NaviEngine.doJumpToLogin(StartFragmentActivityLogin.this.mActivity, -1, bundle);
            }
        });
    }
}

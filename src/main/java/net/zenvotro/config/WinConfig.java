/*
 * Holds static hooks for login and account handling; most are fixed, returning false or null or
 * doing nothing. handleUserManager stores account, customer, preference and IM data from a
 * user-management protocol response, choosing steps by protocol id. The caller must first put the
 * request protocol object in TempData under "handleUserManager"; the method casts it per protocol
 * id and removes it at the end. For protocol 102 it also logs into the IM library and starts an
 * incremental friend-list sync through getFriendData, whose callback writes the contact database
 * and signals completion.
 */
package net.zenvotro.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import net.zenvotro.component.contactdb.DataContactDBOperation;
import net.zenvotro.component.libadapter.winim.IMequestCallback;
import net.zenvotro.component.libadapter.winim.IWinChatIF;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.manager.WinImUserInfoManager;
import net.zenvotro.component.protocol.p11xx.model.M1107Response;
import net.zenvotro.component.protocol.p1xx.WinProtocol101;
import net.zenvotro.component.protocol.p1xx.WinProtocol102;
import net.zenvotro.component.protocol.p1xx.WinProtocol103;
import net.zenvotro.component.protocol.p1xx.WinProtocol107;
import net.zenvotro.component.protocol.p1xx.WinProtocol133;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.LoginModel;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsPassword;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.main.StartFragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WinConfig {
    /**
     * JSON keys read from the response: the customer array, and the IM id and password inside a
     * customer object.
     */
    private static final String CUSTOMER = "customer";
    private static final String IM_ID = "imuser";
    private static final String IM_PWD = "impwd";

    /**
     * Always false, so callers never require an activation check.
     */
    public static boolean needCheckActivited(Activity acvt) {
        return false;
    }

    public static void mainActivityOnCreate(Activity acvt) {

    }

    public static void init() {
    }

    /**
     * Both this and getLoginIntent return null, giving callers no intent to launch.
     */
    public static Intent getRegistIntent(Activity activity, Bundle bundle) {
        return null;
    }

    public static Intent getLoginIntent(Activity activity, Bundle bundle) {
        return null;
    }

    public static void handleLogout(Activity acvt) {
        NaviEngine.doJumpForwardFinish(acvt, new Intent(acvt, StartFragmentActivity.class));
    }


    /**
     * Stores account and user data from the response of a user management protocol.
     *
     * @param context  context used to save the user data
     * @param type     protocol id of the request
     * @param response protocol response
     */
    public static void handleUserManager(final Context context, int type, Response response) {
        // A null TempData entry leaves protocol null, so a getter call in a branch below throws
        // inside the try and is only logged by the outer catch.
        Object protocolObj = TempData.get("handleUserManager");
        WinProtocolBase protocol = (WinProtocolBase) protocolObj;

        // token and timeOut start empty and are filled from the login model; the 103 group may
        // replace them again from the raw JSON.
        String user, password, token = "", timeOut = "", brandCode;

        AccountHelper accountHelper = AccountHelper.getInstance(WinBase.getApplicationContext());
        NaviHelper naviHelper = NaviHelper.getInstance(WinBase.getApplicationContext());

        // Only error 0 and 102112 are processed; any other code or a null response stores nothing
        // and only clears the TempData entry.
        if (response == null || (response.mError != 0 && response.mError != 102112)) {
            ;
        } else {
            try {
                LoginModel loginModel = new LoginModel();
                // The same content is parsed twice: into LoginModel for token, timeout, tag, city
                // codes and baid, and as raw JSON for customer and the other fields read directly.
                loginModel.instance(response.mContent);
                JSONObject jsonResp = new JSONObject(response.mContent);

                token = loginModel.mToken;
                timeOut = loginModel.mTimeout;

                switch (type) {
                    case 101:
                        user = ((WinProtocol101) protocol).getUser();
                        password = ((WinProtocol101) protocol).getPassword();

                        // Stores the credentials held by the request protocol, the sync period
                        // from NaviHelper, and the response's tag and city codes; the customer
                        // array, if present, is then saved through the user manager.
                        accountHelper.saveAccount(user, password, token, timeOut, naviHelper.getSyncPeriod(), false, null, null, loginModel.mTag, loginModel.mCityCodes);

                        if (jsonResp.has(CUSTOMER)) {
                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, jsonComstomers.toString());
                        }

                        break;
                    case 102:
                        user = ((WinProtocol102) protocol).getUser();
                        password = ((WinProtocol102) protocol).getPassword();

                        accountHelper.saveAccount(user, password, token, timeOut, naviHelper.getSyncPeriod(), false, null, null, loginModel.mTag, loginModel.mCityCodes);

                        if (jsonResp.has(CUSTOMER)) {
                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, jsonComstomers.toString());

                            // Reached only when the response has a customer array; this inner try
                            // means missing channel or counterQuantity skips just these
                            // preferences, and the IM steps below still run.
                            try {
                                JSONObject jsonObject = new JSONObject(response.mContent);
                                String channel = jsonObject.getString("channel");
                                String counterQuantity = jsonObject.getString("counterQuantity");
                                SharedPreferences sharePreferences = context
                                        .getSharedPreferences("config", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharePreferences.edit();
                                editor.putString("channel", channel);
                                editor.putString("counterQuantity", counterQuantity);
                                editor.apply();
                            } catch (JSONException e) {
                                WinLog.e(e);
                            }

                            if (jsonComstomers.length() > 0) {
                                JSONObject jsonObject = jsonComstomers.getJSONObject(0);

                                // IM account of the first customer
                                final String imId = jsonObject.optString(IM_ID);
                                String imPwd = jsonObject.optString(IM_PWD);

                                WinLog.t("imId", "imId = " + imId);
                                // The password itself is never logged, only whether it is present,
                                // shown as ***.
                                WinLog.t("imPwd", "imPwd =" + (TextUtils.isEmpty(imPwd) ? "" : "***"));

                                // Friend sync runs for any non-empty imId even when the password
                                // is empty; the IM login below needs both.
                                getFriendData(context, imId);

                                if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(imPwd)) {
                                    IWinChatIF winChatIF = WinChatParserHelper.getWinChatLibHelper();
                                    if (winChatIF != null) {
                                        // The IM id is lower-cased before login, and the callbacks
                                        // only log, so an IM login failure leaves the stored
                                        // account as it is.
                                        winChatIF.login(imId.toLowerCase(), imPwd, new IMequestCallback() {
                                            @Override
                                            public void onSuccess() {
                                                WinLog.t("im login onSuccess");
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                WinLog.t("im login onFailed code =" + code);
                                            }

                                            @Override
                                            public void onException(Throwable e) {
                                                WinLog.t("im login onException" + e.getMessage());
                                            }
                                        });
                                    }

                                }

                            }
                        }
                        break;
                    case 103:
                    case 139:
                    case 158:
                    case 761:
                        try {
                            // For 103, 139, 158 and 761, a token and timeout present in the raw
                            // JSON override the values taken from LoginModel.
                            if (jsonResp.has("token")) {
                                token = jsonResp.getString("token");
                            }
                            if (jsonResp.has("timeout")) {
                                timeOut = jsonResp.getString("timeout");
                            }

                            // Only a WinProtocol103 request saves credentials; the other ids in
                            // this group just save the customer array when present.
                            if (protocol instanceof WinProtocol103) {
                                user = ((WinProtocol103) protocol).getMobile();
                                password = ((WinProtocol103) protocol).getHashedPassward();
                                accountHelper.saveAccount(user, password, token, timeOut, naviHelper.getSyncPeriod());
                            }

                            if (jsonResp.has(CUSTOMER)) {
                                JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                                WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, jsonComstomers.toString());
                            }
                        } catch (Exception e) {
                            WinLog.e(e);
                            WinLog.t("Exception", e.toString());
                        }

                        break;
                    case 104:
                    case 412:
                        try {
                            if (jsonResp.has(CUSTOMER)) {
                                JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                                WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, jsonComstomers.toString());
                            }

                            // Keeps the stored user name and updates it with baid, tag and city
                            // codes from the response, passing null for the remaining arguments.
                            loginModel.instance(response.mContent);
                            AccountHelper accountHelper1 = AccountHelper.getInstance(WinBase.getApplicationContext());
                            String oldUser = accountHelper1.getUserName();

                            accountHelper1.updateAccount(oldUser, null, null, loginModel.mBaid, null, loginModel.mTag, loginModel.mCityCodes);
                        } catch (Exception e) {
                            WinLog.e(e);
                        }
                        break;
                    case 107: {
                        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(context)
                                .getUserInfo();
                        // The new password value from the request is passed through
                        // UtilsPassword.hashString before replacing the profile's password; the
                        // profile is saved only when it has an id.
                        userInfo.put("password", UtilsPassword.hashString((
                                (WinProtocol107) protocol).getHashedNewPassword()));

                        if (userInfo.getId() != null) {
                            WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, userInfo.toJSON().toString());
                        }
                        break;
                    }
                    case 133: {
                        IWinUserInfo userInfo = WinUserManagerHelper.newUserInfoByJson(context, null);

                        user = ((WinProtocol133) protocol).getMobile();
                        password = ((WinProtocol133) protocol).getPwd();
                        brandCode = ((WinProtocol133) protocol).getBrandcode();

                        userInfo.put("mobile", user);
                        userInfo.put("password", password);
                        userInfo.put("brandcode", brandCode);

                        // The account user name falls back from the request mobile to the profile
                        // id, then to its cardNo; for example, an empty mobile with id "u1" saves
                        // "u1".
                        if (TextUtils.isEmpty(user)) {
                            user = userInfo.getId();
                        }

                        if (TextUtils.isEmpty(user)) {
                            user = userInfo.getString("cardNo");
                        }

                        password = userInfo.getString("password");
                        accountHelper.saveAccount(user, password, token, timeOut, naviHelper.getSyncPeriod());

                        // The built profile is saved first, and a customer array in the response
                        // is then saved through the same manager as well.
                        WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, userInfo.toJSON().toString());

                        if (jsonResp.has(CUSTOMER)) {
                            JSONArray jsonComstomers = jsonResp.getJSONArray(CUSTOMER);
                            WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).save(context, jsonComstomers.toString());
                        }

                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        // Runs after processing completes or its exception is caught, so the next call needs a
        // fresh protocol placed in TempData.
        TempData.remove("handleUserManager");
    }

    /**
     * Requests only the changes since the update time stored in the contact database, and does
     * nothing for an empty id.
     */
    private static void getFriendData(final Context context, String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            final DataContactDBOperation sInstance = DataContactDBOperation.getInstance(context);
            String updateTime = sInstance.getUpdateTime();

            WinImUserInfoManager.getFriendList(context, accountId, updateTime, new IMallCallback<M1107Response>() {
                @Override
                public void onSucc(M1107Response result, String content) {
                    // New, updated and deleted friends are applied together. The stored update
                    // time advances only when saving succeeds, so a failed save is requested again
                    // from the old time on the next sync.
                    boolean isSave = sInstance.saveDataInfo(result.getNewFriends(), result.getUpdateFriends(), result.getDeleteFriends());
                    if (isSave) {
                        sInstance.saveUpdateTime(result.getUpdateTime());
                        // notify that the contact sync has completed
                        Intent intent = new Intent("fenvitra.net.zenvotro.action.ACTION_SYNC_CONTACT_COMPLETED");
                        WinRetailHelper.toSyncContactsDataCompletedReceiver(context, intent);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg, String content) {
                    // A failure shows a toast with the message mapped from the error code and
                    // leaves the stored update time unchanged.
                    WinToast.show(context, ErrorInfoConstants.getErrMsg(errCode));
                }
            });
        }
    }
}

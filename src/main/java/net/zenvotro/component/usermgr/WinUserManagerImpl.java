/*
 * Implements the user manager on top of numbered request protocols. Most account operations
 * (logins, SMS codes, password reset and change, registration, store check-in and profile updates)
 * build a request model, wrap it in a protocol object, attach a LoginCallback and send it. That
 * callback forwards each result to the caller's listener. The signed-in user is kept as an
 * encrypted JSON string in a private SharedPreferences file, which getUserInfo, isLogin, logout
 * and clearAllUserInfos read or wipe. Each user's employer list is cached in common settings under
 * a per-user key: it is served from the cache first, then refreshed from the server, and patched
 * locally after every add, update or delete.
 */
package net.zenvotro.component.usermgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.M171Response;
import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.protocol.p1xx.WinProtocol101;
import net.zenvotro.component.protocol.p1xx.WinProtocol102;
import net.zenvotro.component.protocol.p1xx.WinProtocol103;
import net.zenvotro.component.protocol.p1xx.WinProtocol107;
import net.zenvotro.component.protocol.p1xx.WinProtocol113;
import net.zenvotro.component.protocol.p1xx.WinProtocol115;
import net.zenvotro.component.protocol.p1xx.WinProtocol139;
import net.zenvotro.component.protocol.p1xx.WinProtocol170;
import net.zenvotro.component.protocol.p1xx.WinProtocol171;
import net.zenvotro.component.protocol.p1xx.model.g133.M101Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M102Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M107Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M113Request;
import net.zenvotro.component.protocol.p1xx.model.g133.M115Request;
import net.zenvotro.component.protocol.p3xx.WinProtocol350;
import net.zenvotro.component.protocol.p4xx.WinProtocol412;
import net.zenvotro.component.protocol.p4xx.model.M412Request;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.libadapter.winkeep.M103Request;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsHardwareInfo;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond constants; every request method uses the application context
 * from WinBase rather than one supplied by the caller.
 */
public class WinUserManagerImpl implements IWinUserManager {

    /**
     * Preferences file that clearAllUserInfos empties along with the user info; nothing in this
     * class reads it.
     */
    private static final String SETTING_CONFIG = "setting_config";

    /**
     * Key inside the personalInfo file under which save writes, and restore reads, the encrypted
     * user JSON.
     */
    private static final String STORE_DIRECT_USER_INFO = "user_info";

    /**
     * Preferences file name for the stored user; clearAllUserInfos clears the whole file, not just
     * the user key.
     */
    private static final String STORE_DIRECT_PERSONAL_INFO = "personalInfo";

    /**
     * One-shot adapter bound to a single protocol instance, shared by most account request methods
     * so they all report results the same way.
     */
    private class LoginCallback implements IOnResultCallback{

        /**
         * The protocol passed here must be the same object the callback is set on, because
         * onProtocolResult detaches itself by calling removeCallback on it.
         */
        public LoginCallback(IRequestListener listener, WinProtocolBase protocol) {
            this.listener = listener;
            this.protocol = protocol;
        }

        /**
         * 请求结果回调
         * @param requestType 请求类型
         * @param response 响应数据
         * @param oriString 原始字符串
         */
        @Override
        public void onProtocolResult(int requestType, Response response, String oriString) {
            // Only non-null responses go to handleLogin, which also gets the request type and
            // protocol. A null response skips that step but the listener is still notified.
            if (response != null) {
                Context ctx = WinBase.getApplicationContext();
                WinLibInitHelper.handleLogin(ctx, requestType, response, protocol);
            }

            // The listener always receives null as the third argument, so callers must read what
            // they need from the raw Response.
            Object result = null;
            // descp is null when there is no response; otherwise it is the message looked up for
            // mError, whatever that code is.
            String descp = response == null ? null : ErrorInfoConstants.getErrMsg(response.mError);
            if (null != listener) {
                listener.onUserRequestResult(response, descp, result);
            }

            // Dropping the listener means that, if this callback were invoked again, the null
            // check above would skip notification.
            listener = null;

            // Detaches this callback so the protocol no longer holds a reference to it or to the
            // listener.
            protocol.removeCallback();
        }

        /**
         * Caller's listener; set to null after the first result.
         */
        IRequestListener listener;

        /**
         * Protocol this callback was attached to, needed for removeCallback.
         */
        WinProtocolBase protocol;
    };

    /**
     * 验证用户登录信息，使用登录名、用户密码方式验证用户登录信息（登录名通常包括手机、邮件、qq Id）
     *
     * @param loginName 登录名
     * @param password 用户密码
     * @param listener 验证结果回调
     */
    @Override
    public void login102(String loginName, String password,
            IRequestListener listener) {

        // User name and password are sent exactly as given; unlike login101, there is no login
        // type and no device-ID substitution.
        Context ctx = WinBase.getApplicationContext();

        M102Request request = new M102Request();

        request.setPassword(password);
        request.setUser(loginName);

        WinProtocol102 protocol = new WinProtocol102(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 验证用户登录信息，使用登录名、用户密码方式验证用户登录信息（登录名通常包括手机、邮件、qq Id）
     *
     * @param loginName 登录名
     * @param password 用户密码
     * @param verifyCode 验证码
     * @param listener 验证结果回调
     */
    @Override
    public void login102(String loginName, String password, String verifyCode,
            IRequestListener listener) {

        Context ctx = WinBase.getApplicationContext();

        M102Request request = new M102Request();

        request.setPassword(password);
        request.setUser(loginName);
        // The only difference from the two-argument overload is the SMS verification code set
        // here.
        request.setSmsCode(verifyCode);

        WinProtocol102 protocol = new WinProtocol102(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 发送请求验证用户登录信息
     *  @param loginName 登录名
     * @param password 用户密码
     * @param listener 验证结果回调
     * @param loginType 登录类型，为2时使用设备ID作为用户名和密码
     */
    @Override
    public void login101(String loginName, String password,
            IRequestListener listener, int loginType) {
        // 构建请求数据

        String userName = loginName;
        String passWord = password;
        Context ctx = WinBase.getApplicationContext();

        // Only type 2 changes the credentials. For example, loginType 2 sends the device ID as
        // both user and password whatever loginName holds, while any other type keeps the caller's
        // values.
        switch (loginType) {
        case 2: {
            userName = UtilsHardwareInfo.getDeviceID();
            passWord = userName;
        }
        }

        M101Request request = new M101Request();

        request.setPassword(passWord);
        request.setUser(userName);
        // The login type is sent in every case, so the server can tell device-ID logins apart from
        // normal ones.
        request.setLoginType(loginType);


        // 构建网络请求
        WinProtocol101 protocol = new WinProtocol101(ctx, request);

        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 绑定顾客激活验证码
     * @param userActivePrincipalProtocol WinProtocolBase
     * @param listener 验证结果回调
     */
    @Override
    public void acquireCounterActivateSMSCode(WinProtocolBase userActivePrincipalProtocol,
            IRequestListener listener) {

        // The caller builds and configures the protocol; this method only attaches LoginCallback
        // with that same object, so it is detached after its result, and then sends it.
        userActivePrincipalProtocol.setCallback(new LoginCallback(listener, userActivePrincipalProtocol));
        userActivePrincipalProtocol.sendRequest(false);
    }

    /**
     * 发送信息请求验证码
     * @param mobile 手机号码
     * @param verifyType 验证类型
     * @param listener 验证结果回调
     * @param smsType
     */
    @Override
    public void getSmsCode(String mobile, int verifyType,
            IRequestListener listener, String smsType) {

        // 读取用户信息
        IWinUserInfo userInfo = getUserInfo();

        Context ctx = WinBase.getApplicationContext();

        M113Request request = new M113Request();

        request.setMobile(mobile);
        request.setType(verifyType);
        // With no stored user the ID is null, which lets a code be requested before anyone has
        // signed in.
        request.setUserid(userInfo == null ? null : userInfo.getId());
        request.setSMSType(smsType);
        WinProtocol113 protocol = new WinProtocol113(ctx, request);

        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 发送信息，请求重置用户密码
     * @param mobile 手机号码
     * @param verifyCode 验证码
     * @param newPassword 新密码
     * @param listener 回调
     */
    @Override
    public void resetPassword(String mobile, String verifyCode,
            String newPassword, IRequestListener listener) {

        Context ctx = WinBase.getApplicationContext();

        M115Request request = new M115Request();

        request.setMobile(mobile);
        request.setSmsCode(verifyCode);
        // Reset needs no stored user; the mobile number and SMS code identify the account.
        request.setNewPwd(newPassword);

        WinProtocol115 protocol = new WinProtocol115(ctx, request);

        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 修改用户登录密码
     * @param oldPassword 老密码
     * @param newPassword  新密码
     * @param listener 修改结果回调
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void modifyPassword(String oldPassword, String newPassword,
            IRequestListener listener) {


        // Expects a signed-in user: the request's custom ID comes from the stored user info.
        IWinUserInfo userInfo = getUserInfo();
        String customId = userInfo.getId();

        // The role code is always sent as null.
        String roleCode = null;

        Context ctx = WinBase.getApplicationContext();
        M107Request request = new M107Request();

        request.setCustomId(customId);
        request.setPassword(oldPassword);
        request.setNewPassword(newPassword);
        request.setRoleCode(roleCode);

        WinProtocol107 protocol = new WinProtocol107(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);

    }

    /**
     * 注册用户
     * @param request 用户注册请求数据
     * @param listener 注册结果回调
     */
    @Override
    public void register(M103Request request, IRequestListener listener) {

        Context ctx = WinBase.getApplicationContext();

        // The caller fills the registration model; this method only sends it through the shared
        // callback.
        WinProtocol103 protocol = new WinProtocol103(ctx, request);

        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 告知服务器用户已经进入门店
     *
     * @param lat 纬度
     * @param lng 经度
     * @param storeinfo 门店信息
     * @param listener 回调
     */
    @Override
    public void invokeStore(String lat, String lng, JSONObject storeinfo,
            IRequestListener listener) {

        Context ctx = WinBase.getApplicationContext();

        // Coordinates and store JSON go straight into the protocol constructor; no separate
        // request model is built.
        WinProtocol139 protocol139 = new WinProtocol139(ctx, lat, lng, storeinfo);
        protocol139.setCallback(new LoginCallback(listener, protocol139));
        protocol139.sendRequest(false);
    }

    /**
     * 更新用户个人信息
     *
     * @param userinfo 用户信息
     * @param fileByte 头像文件
     * @param uploadFileName 头像名称
     * @param listener 回调
     */
    @Override
    public void updateUserInfo(JSONArray userinfo, byte[] fileByte, String uploadFileName,
            IRequestListener listener) {

        Context ctx = WinBase.getApplicationContext();

        M412Request request = new M412Request();

        // Each updateUserInfo overload sets the same three core fields; longer overloads add
        // channel, quantity, coordinates and channel ID. Fields an overload leaves unset keep the
        // request model's defaults.
        request.setCustom(userinfo);
        request.setFileByte(fileByte);
        request.setUploadFileName(uploadFileName);
        WinProtocol412 protocol = new WinProtocol412(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 更新用户个人信息
     *
     * @param userinfo 用户信息
     * @param fileByte 头像文件
     * @param uploadFileName 头像名称
     * @param listener 回调
     * @param channel
     * @param counterQuantity
     */
    @Override
    public void updateUserInfo(JSONArray userinfo, byte[] fileByte, String uploadFileName, IRequestListener listener, String channel, String counterQuantity) {
        Context ctx = WinBase.getApplicationContext();

        M412Request request = new M412Request();

        request.setCustom(userinfo);
        request.setFileByte(fileByte);
        request.setUploadFileName(uploadFileName);
        // Channel and counter quantity are the only additions over the four-argument overload.
        request.setChannel(channel);
        request.setCounterQuantity(counterQuantity);

        WinProtocol412 protocol = new WinProtocol412(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * 更新用户个人信息
     *
     * @param userinfo 用户信息
     * @param fileByte 头像文件
     * @param uploadFileName 头像名称
     * @param listener 回调
     * @param channel
     * @param counterQuantity
     * @param lat 纬度
     * @param lon 经度
     */
    @Override
    public void updateUserInfo(JSONArray userinfo, byte[] fileByte,
                               String uploadFileName,
                               IRequestListener listener,
                               String channel,
                               String counterQuantity,
                               String lat, String lon) {

        Context ctx = WinBase.getApplicationContext();

        M412Request request = new M412Request();

        request.setCustom(userinfo);
        request.setFileByte(fileByte);
        request.setUploadFileName(uploadFileName);
        request.setChannel(channel);
        request.setCounterQuantity(counterQuantity);
        // Coordinates are added on top of the channel fields of the six-argument overload.
        request.setLat(lat);
        request.setLon(lon);

        WinProtocol412 protocol = new WinProtocol412(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }

    /**
     * The widest overload: it sets every field of the other overloads and additionally the channel
     * ID.
     */
    @Override
    public void updateUserInfo(JSONArray userinfo, byte[] fileByte, String uploadFileName, IRequestListener listener, String channel, String channelId, String counterQuantity, String lat, String lon) {
        Context ctx = WinBase.getApplicationContext();

        M412Request request = new M412Request();

        request.setCustom(userinfo);
        request.setFileByte(fileByte);
        request.setUploadFileName(uploadFileName);
        request.setChannel(channel);
        request.setChannelId(channelId);
        request.setCounterQuantity(counterQuantity);
        request.setLat(lat);
        request.setLon(lon);

        WinProtocol412 protocol = new WinProtocol412(ctx, request);
        protocol.setCallback(new LoginCallback(listener, protocol));
        protocol.sendRequest(false);
    }



    /**
     * 获取当前登录用户信息
     *
     * @return 当前登录用户信息
     */
    @Override
    public IWinUserInfo getUserInfo() {

        IWinUserInfo userInfo = null;
        Context ctx = WinBase.getApplicationContext();

        // A user from the helper takes precedence: the user object is then built with null JSON
        // and the stored string is never read.
        if (WinUserManagerHelper.getExpressUserInfo() != null) {
            userInfo = WinUserManagerHelper.newUserInfoByJson(ctx, null);
        } else {

            // Otherwise the decrypted stored string is used; an empty or null result means nothing
            // was saved, and null is returned.
            String szUserInfo = restore(ctx);
            if (TextUtils.isEmpty(szUserInfo) == false) {

                userInfo = WinUserManagerHelper.newUserInfoByJson(ctx, szUserInfo);
            }
        }

        return userInfo;
    }


    /**
     *
     * 系统登录状态比较复杂，基于应用需要，本方法对于登录状态的判断做了以下处理：
     * 1：只判定是否存在用户信息，不判定用户信息中是否包含未登陆的标志
     *
     * @return
     */
    @Override
    public synchronized boolean isLogin() {

        // isLogin and logout are synchronized on this instance, so a login check cannot interleave
        // with a logout clearing the stored user.
        boolean isLogin = false;

        // When a helper-provided manager exists, its answer is final and local storage is not
        // consulted.
        IWinExpressUserManager mgr = WinUserManagerHelper.getExpressUserManager();
        if (mgr != null) {
            isLogin = mgr.isLogin();
        }

        else {

            // 如果当前宿主不需要激活验证，那么只要userinfo存在即表示已经登录
            // 或者启动了激活验证，但是已经激活过的旧用户
            if (!WinLibInitHelper.needCheckActivited(WinBase.getApplicationContext()) ||
                    UtilsSharedPreferencesCommonSetting.getBooleanValue("crm_if_acitivate")) {
                // Reached only if the host needs no activation check or the stored activation flag
                // is true. So with activation required and the flag false, the result is false
                // even when user info exists.
                if (null != getUserInfo())
                    isLogin = true;
            }
        }

        return isLogin;
    }

    /**
     * 清除用户信息并发送强制登出广播
     * @param activity
     */
    @Override
    public synchronized void logout(Context activity) {

        // Nothing happens, and no broadcast is sent, when no user is stored.
        IWinUserInfo userinfo = getUserInfo();
        if (userinfo != null) {

            // 清除用户缓存
            clearAllUserInfos(WinBase.getApplicationContext());

            // 发送广播消息
            Intent intent = new Intent();
            // Sent through LocalBroadcastManager, so only receivers registered with it inside this
            // process receive the forced-logout action.
            intent.setAction("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT");
            LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(intent);
        }
    }


    // 保存用户基本信息到存储当中去
    @Override
    public void save(Context ctx, String szUserInfo) {

        // The value is stored encrypted; restore decrypts it with the matching ParserUtils call,
        // so both sides must stay paired.
        String szUserInfoEncrypted = ParserUtils.shareEncrypt(szUserInfo);
        SharedPreferences sp = WinBase.getApplication().getSharedPreferences(
                STORE_DIRECT_PERSONAL_INFO, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(STORE_DIRECT_USER_INFO, szUserInfoEncrypted);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate restore sees the new value.
        editor.apply();

        // 数据统计用到的用户ID
        IWinUserInfo userinfo = WinUserManagerHelper.newUserInfoByJson(ctx, szUserInfo);
        WinBaseShared.setShared(ctx, "key_xxx_xx", userinfo.getId());
    }

    // 从存储当中恢复用户基本信息
    @Override
    public String restore(Context ctx) {

        String szUserInfo = null;
        SharedPreferences sp = WinBase.getApplication().getSharedPreferences(
                STORE_DIRECT_PERSONAL_INFO, Context.MODE_PRIVATE);

        // A missing key yields an empty string, which is passed to shareDecrypt like any stored
        // value.
        szUserInfo = sp.getString(STORE_DIRECT_USER_INFO, "");
        return ParserUtils.shareDecrypt(szUserInfo);
    }


    // 从存储中删除用户基本信息
    @Override
    public void clearAllUserInfos(Context ctx) {

        SharedPreferences sp = ctx.getSharedPreferences(
                STORE_DIRECT_PERSONAL_INFO, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        // Clears the entire personal-info file, then the setting_config file below.
        editor.clear();
        editor.apply();

        sp = ctx.getSharedPreferences(SETTING_CONFIG, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.clear();
        editor.apply();

        // Resets the shared statistics user ID and the WinBase customer ID to empty, matching what
        // save set.
        WinBaseShared.setShared(ctx, "key_xxx_xx", "");
        WinBase.setCustomerId("");
    }

    /**
     * JSON array key used in identity and employer responses and in the cached employer format.
     */
    private static final String ITEMS = "items";

    // 用户支持的业务集合在本地存储中的Key前缀
    private static final String USER_EMPLOYER = "user_employers_";

    /**
     *
     * 获得用户身份集合
     *
     * @param userId 用户Id
     * @param dictCode 如果没有填写所有的身份信息
     */
    @Override
    public void getUserIdentity(final String userId, String dictCode, final UserEmployerListener<List<M350Response>> callback) {

        Context context = WinBase.getApplicationContext();

        // Only dictCode reaches the request; sendRequest is called with true here, unlike the
        // account methods above.
        WinProtocol350 protocol350 = new WinProtocol350(context, dictCode);

        protocol350.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestType, Response response, String oriString) {

                Context ctx = WinBase.getApplicationContext();

                // mError 0 parses the items. mError -1 shows a no-network toast and fails with
                // -100. Other codes fail with -100 after a toast when a message is known;
                // otherwise the raw code is passed on. For example, an unknown code 7 yields
                // onFail(7, oriString).
                if (response.mError == 0) {

                    List<M350Response> results = new ArrayList<M350Response>();

                    JSONObject jo;

                    try {

                        // A parse error is logged and onSucc still runs with whatever was parsed
                        // before it. A bad third item delivers the first two.
                        if (TextUtils.isEmpty(response.mContent) == false) {

                            jo = new JSONObject(response.mContent);
                            JSONArray array = jo.optJSONArray(ITEMS);
                            if (array != null) {

                                for (int i = 0; i < array.length(); i++) {

                                    jo = array.getJSONObject(i);

                                    M350Response r = new M350Response(jo);
                                    results.add(r);
                                }
                            }
                        }

                    } catch (JSONException e) {

                        WinLog.e(e);
                    }

                    callback.onSucc(results);

                } else if (response.mError == -1) {

                    WinToast.show(ctx, R.string.load_acvt_no_nw);

                    callback.onFail(-100, oriString);

                } else {

                    String errMsg = ErrorInfoConstants.getErrMsg(response.mError);

                    if (!TextUtils.isEmpty(errMsg)) {

                        WinToast.show(ctx, errMsg);

                        callback.onFail(-100, oriString);
                    } else {

                        callback.onFail(response.mError, oriString);
                    }
                }
            }
        });

        protocol350.sendRequest(true);
    }

    /**
     *
     * 获得用户当前支持的所有业务的集合
     *
     * @param userId 用户Id
     */
    @Override
    public void getUserEmployers(final String userId, final UserEmployerListener<List<M171Response>> callback) {

        // A non-empty cache is delivered at once, and the server request still follows, so onSucc
        // can fire twice: cached data, then fresh data.
        List<M171Response> employers = getFromLocal(userId);

        if (!employers.isEmpty()) {

            callback.onSucc(employers);
        }

        Context context = WinBase.getApplicationContext();

        WinProtocol171 wpt = new WinProtocol171(context, userId);

        wpt.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(final int requestType, Response response, final String oriString) {

                // Success calls onSucc even with an empty list, but the cache is only written when
                // the list is non-empty, so an empty reply leaves the previous cache in place.
                if (response.mError == 0) {

                    List<M171Response> results = json2Employers(response.mContent);

                    callback.onSucc(results);

                    if (results != null && !results.isEmpty()) {

                        // The raw server content is cached as received, in the items-wrapped form
                        // json2Employers expects.
                        save2Local(userId, response.mContent);
                    }

                } else {

                    // On failure, cached data may already have been delivered by the earlier
                    // onSucc.
                    callback.onFail(response.mError, oriString);
                }
            }
        });

        wpt.sendRequest(true);
    }

    /**
     *
     * 用户新增一个其他业务
     *
     * @param userId 用户Id
     * @param employer 业务
     */
    @Override
    public void addEmployer(String userId, M171Response employer, UserEmployerListener<M171Response> callback) {

        // Operation code 1 tells the server and optEmployer's cache patch that this is an
        // addition.
        optEmployer(userId, employer, 1, callback);
    }

    /**
     *
     * 用户修改一个其他业务
     *
     * @param userId 用户Id
     * @param employer 业务
     */
    @Override
    public void updEmployer(String userId, M171Response employer, UserEmployerListener<M171Response> callback) {

        // Operation code 2 marks an update; the local cache entry with the same ID is replaced.
        optEmployer(userId, employer, 2, callback);
    }

    /**
     *
     * 用户删除一个其他业务
     *
     * @param userId 用户Id
     * @param employer 业务
     */
    @Override
    public void delEmployer(String userId, M171Response employer, UserEmployerListener<M171Response> callback) {

        // Operation code 3 marks a delete; optEmployer removes the matching cached entry.
        optEmployer(userId, employer, 3, callback);
    }

    /**
     *
     * 用户对自己支持的其他业务进行操作
     *
     * @param userId 用户Id
     * @param employer 业务
     * @param opt 操作：1新增，2修改，3删除
     */
    private void optEmployer(final String userId, final M171Response employer, final int opt, final UserEmployerListener<M171Response> callback) {

        Context context = WinBase.getApplicationContext();

        // Unlike the other requests here, this one is sent with sendPostRequest.
        WinProtocol170 wpt = new WinProtocol170(context, employer, userId, opt);

        wpt.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestType, final Response resp, String oriString) {

                if (resp.mError == 0) {

                    // Guards against calling onFail after onSucc when the later cache update
                    // throws. A JSON error before onSucc still reports onFail(-100).
                    boolean notified = false;
                    try {

                        // The response content is read as a single employer object, not an items
                        // list.
                        JSONObject json = new JSONObject(resp.mContent);
                        M171Response epl = new M171Response(json);

                        callback.onSucc(epl);
                        notified = true;

                        /**
                         *
                         * 操作成功后，如果本地缓存的列表中还没有该业务，
                         * 直接放到本地缓存的列表中去，并存储
                         */
                        List<M171Response> epts = getFromLocal(userId);

                        // Entries are matched by ID; a delete removes the cached entry, otherwise an
                        // entry already cached under that ID is replaced and an unknown ID is appended.
                        int idx = -1;
                        for (int i = 0; i < epts.size(); i++) {

                            if (epts.get(i).getId().equals(epl.getId())) {

                                idx = i;
                                break;
                            }
                        }

                        // Example with cached IDs [a, b]: an update of b replaces index 1, an add
                        // of c gives [a, b, c], and a delete of d leaves the list unchanged.
                        if (opt == 3) {

                            if (idx >= 0) {
                                epts.remove(idx);
                            }
                        } else if (idx >= 0) {

                            epts.set(idx, epl);
                        } else {

                            epts.add(epl);
                        }

                        // Rebuilds the items wrapper so the cache keeps the format that
                        // json2Employers parses.
                        JSONArray array = new JSONArray();
                        for (M171Response tmp : epts) {

                            array.put(tmp.toJson());
                        }

                        JSONObject newJson = new JSONObject();
                        newJson.put(ITEMS, array);

                        // Written even when a delete leaves the list empty, unlike
                        // getUserEmployers, which never caches an empty list.
                        save2Local(userId, newJson.toString());

                    } catch (JSONException e) {

                        WinLog.e(e);
                        if (!notified) {
                            callback.onFail(-100, oriString);
                        }
                    }

                } else {

                    callback.onFail(resp.mError, oriString);
                }
            }
        });

        wpt.sendPostRequest(true);
    }

    /**
     *
     * 将获得的对应UserId的其他业务保存到本地一份
     */
    private void save2Local(String userId, String json) {

        // Replaces the whole cached value for that user; there is no merging.
        UtilsSharedPreferencesCommonSetting.setStringValue(getKey(userId), json);
    }

    /**
     *
     * 将从服务端获得Json数据转化为M171Response对象集合的对应转换方法
     */
    private List<M171Response> json2Employers(String jsonString) {

        // Never returns null. It gives an empty list for empty input, a missing items array or an
        // early parse error, and a partial list when a later item fails.
        List<M171Response> results = new ArrayList<M171Response>();

        try {

            if (TextUtils.isEmpty(jsonString) == false) {

                JSONObject jo = new JSONObject(jsonString);
                JSONArray array = jo.optJSONArray(ITEMS);
                if (array != null) {

                    for (int i = 0; i < array.length(); i++) {

                        jo = array.getJSONObject(i);

                        M171Response r = new M171Response(jo);
                        results.add(r);
                    }
                }
            }

        } catch (JSONException e) {

            WinLog.e(e);
        }

        return results;
    }

    /**
     *
     * 从本地中读取的对应UserId的其他业务列表
     */
    private List<M171Response> getFromLocal(String userId) {

        // Whatever the key holds is parsed; an empty or unparseable value yields an empty list.
        String jsonStr = UtilsSharedPreferencesCommonSetting.getStringValue(getKey(userId));
        return json2Employers(jsonStr);
    }

    /**
     *
     * 获得SharePreferences存储的Key
     */
    private String getKey(String userId) {
        // For example, user ID 42 gives the key user_employers_42, and a null ID gives
        // user_employers_null by string concatenation.
        return USER_EMPLOYER + userId;
    }
}

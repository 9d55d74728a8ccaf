/*
 * Keeps the signed-in account's state by pairing two stores: the system AccountManager, which
 * receives only name and password, and the local account table, which holds token, expiry, server
 * URL and the other per-user fields. Callers get the shared instance through getInstance, which
 * re-reads the latest user and token whenever either is empty. Writes and the validity check lock
 * on mSync. Reads refresh the cached mUserName and mToken from the table, and the current user is
 * whichever row the table query returns last.
 */
package net.zenvotro.winbase.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.db.AccountDBOperator;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 文件功能描述：统一帐户信息管理工具类<br>
 */
public class AccountHelper {
    private static AccountHelper sHelper;

    private String mAccountType; // 帐户类型
    private String mUserName; // 用户名
    private String mToken; // 用户token
    private AccountManager mAm;
    private AccountDBOperator mAccountDbOperator; // 帐户数据库操作类
    private NaviHelper mNaviHelper; // 主机地址解析工具类
    private final Object mSync = new Object(); // 同步锁

    // 初始化
    private AccountHelper() {
        init();
    }

    /**
     * 获取帐户工具类单例
     *
     * @param c
     * @return
     */
    public static synchronized AccountHelper getInstance(Context c) {
        // Account type is read only when the instance is first created; a missing account_type
        // resource (id 0) leaves it null for every Account built here later.
        if (null == sHelper) {
            sHelper = new AccountHelper();
            // 初始化帐户信息

            // 帐户类型
            int resId = UtilsResource.getStringResIdByName("account_type");
            if (0 != resId) {
                sHelper.mAccountType = c.getString(resId);
            }
        }

        // 当前用户名和token为空时，重新初始化
        if (TextUtils.isEmpty(sHelper.getUserName())
                || TextUtils.isEmpty(sHelper.getAccountToken())) {
            // 初始化参数
            sHelper.init();
        }

        return sHelper;
    }

    /**
     * 初始化帐户信息
     */
    private void init() {
        // Uses the application context from WinBase, not the context passed to getInstance.
        Context c = WinBase.getApplicationContext();
        // 帐户管理器
        mAm = AccountManager.get(c);
        // 主机地址解析工具类
        mNaviHelper = NaviHelper.getInstance(c);
        // 帐户信息数据库
        mAccountDbOperator = AccountDBOperator.getInstance(c);

        // 当前有帐户，则获取当前帐户信息
        if (hasAccountExist(null)) {
            // 获取用户名
            mUserName = getLatestUser();
            // 获取帐户token
            mToken = getAccountToken();
        }
    }

    /**
     * 获取当前用户名
     *
     * @return
     */
    public String getUserName() {
        // Reads the table on every call instead of returning mUserName; returns an empty string
        // when the table has no rows.
        return getLatestUser();
    }

    /**
     * 判断用户名对应的账号是否存在
     *
     * @param user 用户名
     * @return
     */
    public boolean hasAccountExist(String user) {
        boolean result = false;

        WinAccount act = mAccountDbOperator.getAccount(user);
        if (null != act) {
            result = true;
        }

        return result;
    }

    /**
     * 判断是否是合法账号，token是否有效
     *
     * @return
     */
    public boolean accountIsValid() {
        synchronized (mSync) {
            // True while a token is known for mUserName: the stored one if that row exists,
            // otherwise whatever mToken last held.
            return null != getAccountToken();
        }
    }

    /**
     * 保存和更新帐户信息
     *
     * @param accountName
     *            用户名
     * @param accountPwd
     *            密码
     * @param accountToken
     *            帐户token
     * @param accountExpires
     *            帐户token过期时间（单位：秒）
     * @param issueServerTime
     * @param baid
     * @param contactId
     * @param naviCityCode
     */
    public void saveAccount(String accountName, String accountPwd,
                            String accountToken, String accountExpires, long issueServerTime,
                            boolean isVerifyCode, String baid, String contactId, String atag, String naviCityCode) {
        synchronized (mSync) {
            mUserName = accountName;

            // AccountManager 只保存密码
            Account act = new Account(accountName, sHelper.mAccountType);
            // If an account with this name already exists, addAccountExplicitly leaves it as is
            // and returns false; the table write below still runs.
            mAm.addAccountExplicitly(act, accountPwd, new Bundle());

            // Expiry arrives in seconds, and blank means 0, so the stored expiry is just the
            // current time. Example: "3600" gives now + 3,600,000 ms. Non-numeric text makes
            // Long.parseLong throw NumberFormatException after the AccountManager call but before
            // the table write.
            if (TextUtils.isEmpty(accountExpires)) {
                accountExpires = "0";
            }

            // 帐户信息表保存帐户主机地址、用户名、token和token过期时间（返回的过期时间+当前时间）
            long result = mAccountDbOperator.saveAccount(mNaviHelper
                    .getNaviModel().mUrl, accountName, accountToken,
                    System.currentTimeMillis()
                            + (Long.parseLong(accountExpires)) * 1000,
                    baid, contactId, atag, naviCityCode);

            // 记录日志
            WinLog.t("saveAccount result ====" + result);
        }
    }

    /**
     * Short form for callers without the extra fields; baid, contact id, tag and city code are
     * stored as null.
     */
    public void saveAccount(String accountName, String accountPwd, String accountToken,
                            String accountExpires, long issueServerTime) {
        saveAccount(accountName, accountPwd, accountToken, accountExpires, issueServerTime, false, null, null, null, null);
    }

    /**
     * 保存和更新帐户信息
     *
     * @param accountName
     *            用户名
     * @param accountToken
     *            帐户token
     * @param accountExpires
     *            帐户token过期时间（单位：秒）
     * @param baid
     * @param atag
     * @param contactId
     * @param naviCityCode
     */
    public void updateAccount(String accountName, String accountToken,
                              String accountExpires, String baid, String contactId, String atag, String naviCityCode) {
        synchronized (mSync) {
            // Unlike saveAccount, this leaves AccountManager untouched, and only a null expiry
            // becomes 0; an empty string reaches Long.parseLong and throws NumberFormatException.
            mUserName = accountName;

            // 帐户信息表保存帐户主机地址、用户名、token和token过期时间（返回的过期时间+当前时间）
            long result = mAccountDbOperator.saveAccount(mNaviHelper
                    .getNaviModel().mUrl, accountName, accountToken,
                    (null == accountExpires ? 0 : Long
                            .parseLong(accountExpires)) * 1000
                            + System.currentTimeMillis(), baid, contactId, atag,
                    naviCityCode);

            // 记录日志
            WinLog.t("saveAccount result ====" + result);
        }
    }

    /**
     * 移除帐户
     */
    private void removeAccount(String accountName) {
        // Failures from either removal are logged and swallowed, so callers get no signal; a
        // failure in the AccountManager step also skips the table delete.
        try {
            // 删除系统帐户中的帐户信息
            Account act = new Account(accountName, sHelper.mAccountType);
            mAm.removeAccount(act, null, null);

            // 删除帐户表中的帐户信息
            mAccountDbOperator.delAccount(accountName);

        } catch (Exception e) {
            // 记录异常信息
            WinLog.e(e);
        }
    }

    /**
     * 移除当前帐户
     */
    public void removeCurAccount() {
        // With a valid token the cached name is removed, otherwise the latest row's name. Clearing
        // the cache afterwards makes the next getAccountToken look up the empty name.
        removeAccount(accountIsValid() ? mUserName : getUserName());
        mUserName = "";
        mToken = null;
    }

    public String getAccountToken() {
        // When mUserName is null the lookup is unfiltered and returns the table's first row; when
        // no row matches, the previous mToken is returned unchanged.
        WinAccount act = mAccountDbOperator.getAccount(mUserName);
        if (null != act) {
            mToken = act.mToken;
        }
        return mToken;
    }

    private String getLatestUser() {
        String accountRet = "";

        // 帐户信息表中的最后一条记录
        WinAccount act = mAccountDbOperator.getLastAccount();
        if (null != act) {
            accountRet = act.mName;
        }

        return accountRet;
    }

    public String getBaid(String accountName) {
        String baid = null;
        // An empty name resolves as in removeCurAccount: the cached name when the token is valid,
        // else the latest row's name.
        if (TextUtils.isEmpty(accountName)) {
            if (accountIsValid()) {
                accountName = mUserName;
            } else {
                accountName = getUserName();
            }
        }

        WinAccount act = mAccountDbOperator.getAccount(accountName);
        if (null != act) {
            baid = act.mBaId;
        }

        return baid;
    }

    public String getContactId(String accountName) {
        String contactId = null;
        // Falls back to the cached name only; if that is null the lookup is unfiltered and reads
        // the first row.
        if (TextUtils.isEmpty(accountName)) {
            accountName = mUserName;
        }

        WinAccount act = mAccountDbOperator.getAccount(accountName);
        if (null != act) {
            contactId = act.mContactId;
        }

        return contactId;
    }

    public String getTag(String accountName) {
        String tag = null;
        if (TextUtils.isEmpty(accountName)) {
            accountName = mUserName;
        }
        // 先读取系统帐户中的tag，帐户表有记录时以帐户表为准
        if (hasAccountExist(accountName) && (!TextUtils.isEmpty(accountName))) {
            Account account = new Account(accountName, sHelper.mAccountType);
            tag = mAm.getUserData(account, WinAccount.KEY_TAG);
        }


        WinAccount act = mAccountDbOperator.getAccount(accountName);
        if (null != act) {
            tag = act.mTag;
        }
        // The literal "none" is reported as an empty string, e.g. a stored "none" returns ""; null
        // stays null.
        if (TextUtils.equals(tag, "none")) {
            tag = "";
        }
        return tag;
    }

    public String getIdentity() {
        // Identity is the tag of the latest row's user, not of the cached name.
        String userName = getUserName();
        String tag = getTag(userName);
        return tag;
    }

    public String getCityCodes(String accountName) {
        String cityCodes = null;
        if (TextUtils.isEmpty(accountName)) {
            accountName = mUserName;
        }

        WinAccount act = mAccountDbOperator.getAccount(accountName);
        if (null != act) {
            cityCodes = act.mCityCodes;
        }

        return cityCodes;
    }
}

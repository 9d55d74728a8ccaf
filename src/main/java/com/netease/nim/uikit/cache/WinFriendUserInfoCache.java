/*
 * Keeps an in-memory map from account to WinNimUserInfo. The map is filled from the local contact
 * database by buildCache, either directly or on the shared single-thread executor, and is topped
 * up by remote fetches. getUserInfoFromRemote merges concurrent requests per account: the first
 * caller starts one network call, later callers join its callback list, and a result is stored in
 * memory and saved to the database before every waiter is notified. Lookups check memory first,
 * then the database. Display names prefer a friend alias from FriendDataCache, then the stored
 * name, then the account itself.
 */
package com.netease.nim.uikit.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zenvotro.component.contactdb.DataContactDBOperation;
import net.zenvotro.component.protocol.p11xx.manager.WinImUserInfoManager;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 用户信息缓存。 用户可以通过getUserInfo获取用户信息。
 */
public class WinFriendUserInfoCache {

    /**
     * The holder class is initialized on the first call, so INSTANCE is built lazily, and JVM
     * class-initialization locking makes that construction run once.
     */
    public static WinFriendUserInfoCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        final static WinFriendUserInfoCache INSTANCE = new WinFriendUserInfoCache();
    }

    // contact data
    private Map<String, WinNimUserInfo> mAccount2UserMap;
    /**
     * A key here means a remote fetch for that account is in flight, and its list holds the
     * callers waiting for that fetch.
     */
    private Map<String, List<RequestCallback<WinNimUserInfo>>> mRequestUserInfoMap;

    public WinFriendUserInfoCache() {
        mAccount2UserMap = new ConcurrentHashMap<String, WinNimUserInfo>();
        mRequestUserInfoMap = new ConcurrentHashMap<String, List<RequestCallback<WinNimUserInfo>>>();
    }

    /**
     * Clearing first makes the map mirror the database, so accounts no longer stored there drop
     * out. If the database returns null or an empty list, the map stays empty.
     */
    public void buildCache() {
        clear();
        List<WinNimUserInfo> users = getWinNimUserInfos();
        addOrUpdateUsers(users, false);
        WinLog.t("USER_CACHE", "build WinFriendUserInfoCache completed, users count = " + mAccount2UserMap.size());
    }

    /**
     * Returns immediately. The rebuild runs later on the single-thread executor, in order with
     * other tasks queued there.
     */
    public void buildDataCacheAsync() {
        NimSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                buildCache();
                WinLog.t("USER_CACHE", "build data cache completed");
            }
        });
    }

    public void clear() {
        clearUserCache();
    }


    public void getUserInfoFromRemote(final String account, final RequestCallback<WinNimUserInfo>  callback) {
        if (!TextUtils.isEmpty(account)) {
            // If a fetch for this account is already pending, the caller only joins its waiter
            // list and no second network call is made. A null callback is never queued.
            if (mRequestUserInfoMap.containsKey(account)) {
                if (callback != null) {
                    mRequestUserInfoMap.get(account).add(callback);
                }
            } else {
                List<RequestCallback<WinNimUserInfo>> cbs = new ArrayList<RequestCallback<WinNimUserInfo>>();
                if (callback != null) {
                    cbs.add(callback);
                }
                // The entry is registered before the call starts so that requests arriving
                // meanwhile join this list. onFail and onSucc remove it, after which the next
                // request starts a fresh fetch.
                mRequestUserInfoMap.put(account, cbs);

                final Context context = WinBase.getApplicationContext();
                WinImUserInfoManager.getImUserInfo(context, account, new IMallCallback<WinNimUserInfo>() {
                    @Override
                    public void onFail(int errorCode, String msg, String json) {
                        // notify every caller waiting on this account
                        List<RequestCallback<WinNimUserInfo>> cbs = mRequestUserInfoMap.get(account);
                        if (cbs != null) {
                            for (RequestCallback<WinNimUserInfo> cb : cbs) {
                                cb.onFailed(errorCode);
                            }
                        }
                        mRequestUserInfoMap.remove(account);
                    }

                    @Override
                    public void onSucc(WinNimUserInfo result, String json) {
                        if (result != null) {
                            // Memory is updated and a one-element list is persisted before
                            // callbacks run, so a waiter that reads the cache from its callback
                            // sees the new value.
                            mAccount2UserMap.put(account, result);
                            ArrayList<WinNimUserInfo> userInfos = new ArrayList<WinNimUserInfo>();
                            userInfos.add(result);
                            Context context = WinBase.getApplicationContext();
                            DataContactDBOperation.getInstance(context).saveDataInfo(userInfos, null, null);
                        }

                        List<RequestCallback<WinNimUserInfo>> cbs = mRequestUserInfoMap.get(account);
                        if (cbs != null && cbs.size() > 0) {
                            for (RequestCallback<WinNimUserInfo> cb : cbs) {
                                // A successful call that returns null is reported to each waiter
                                // through onException, not onSuccess.
                                if (result != null) {
                                    cb.onSuccess(result);
                                } else {
                                    cb.onException(new IllegalStateException("user info is null, account=" + account));
                                }
                            }
                        }
                        mRequestUserInfoMap.remove(account);
                    }
                });
            }
        }
    }
    /**
     * ***************************************** 查询 ***************************************
     */

    /**
     * 获取所有联系人列表
     *
     * @return 所有联系人信息列表
     */
    public List<WinNimUserInfo> getAllUsersOfMyFriend() {
        // A non-empty map yields a new list copied from its values. Otherwise the database is read
        // and the map is filled, and the database's own list is returned, which may be null or
        // empty.
        List<WinNimUserInfo> users = null;
        if (mAccount2UserMap != null && mAccount2UserMap.size() > 0) {
            users = new ArrayList<WinNimUserInfo>();
            for (Map.Entry<String, WinNimUserInfo> entry : mAccount2UserMap.entrySet()) {
                users.add(entry.getValue());
            }
        }else {
            users = getWinNimUserInfos();
            addOrUpdateUsers(users, false);
        }
        return users;
    }

    private List<WinNimUserInfo> getWinNimUserInfos() {
        Context context = WinBase.getApplicationContext();
        DataContactDBOperation dbOperation = DataContactDBOperation.getInstance(context);
        return dbOperation.getAllFriend();
    }

    /**
     * 查找用户信息（先查内存，再查本地数据库）
     *
     * @return WinNimUserInfo
     */
    public WinNimUserInfo getUserInfo(String account) {
        WinNimUserInfo userInfo = getUserInfoCache(account);
        if (userInfo == null) {
            // A database hit is not put into memory, so later lookups for that account query the
            // database again.
            userInfo = DataContactDBOperation.getInstance(WinBase.getApplicationContext()).getImUserInfo(account);
        }
        return userInfo;
    }

    /**
     * 查找用户信息(只从内存查找)
     *
     * @return WinNimUserInfo
     */
    private WinNimUserInfo getUserInfoCache(String account) {
        WinNimUserInfo infoNimUserInfo = null;
        // A null or empty account skips the map, logs an error and yields null.
        if (!TextUtils.isEmpty(account) && mAccount2UserMap != null) {
            infoNimUserInfo = mAccount2UserMap.get(account);
        } else {
            WinLog.e("USER_CACHE", "getUserInfo null, account=" + account + ", mAccount2UserMap=" + mAccount2UserMap);
        }
        return infoNimUserInfo;
    }

    /**
     * For example, alias "Bob" gives "Bob". With no alias and a stored name "Robert", it gives
     * "Robert". With neither, it gives the account string.
     */
    public String getUserDisplayName(String account) {
        String displayName = getAlias(account);
        if (TextUtils.isEmpty(displayName)) {
            displayName = getUserName(account);
        }
        return displayName;
    }

    public String getAlias(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        String alias = null;
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            alias = friend.getAlias();
        }
        return alias;
    }

    public String getUserName(String account) {
        WinNimUserInfo user = getUserInfo(account);
        String name = account;
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            name = user.getName();
        }
        return name;
    }

    public String getUserDisplayNameEx(String account) {
        // account must be non-null because equals is called on it. The logged-in account maps to
        // "我" (me), and getUserDisplayNameYou below maps it to "你" (you).
        if (account.equals(NimUIKit.getAccount())) {
            return "我";
        } else {
            return getUserDisplayName(account);
        }
    }

    public String getUserDisplayNameYou(String account) {
        if (account.equals(NimUIKit.getAccount())) {
            return "你";
        } else {
            return getUserDisplayName(account);
        }
    }

    private void clearUserCache() {
        mAccount2UserMap.clear();
    }

    /**
     * Entries are keyed by getAccount(), so a later entry with the same account overwrites an
     * earlier one. Null or empty input returns before logging.
     */
    private void addOrUpdateUsers(List<WinNimUserInfo> users, boolean notify) {
        if (users == null || users.isEmpty()) {
            return;
        }

        for (WinNimUserInfo userInfo : users) {
            mAccount2UserMap.put(userInfo.getAccount(), userInfo);
        }

        DataCacheManager.log(getAccounts(users), "on userInfo changed", "USER_CACHE");
    }

    /**
     * Returns null for null or empty input; otherwise the accounts in list order.
     */
    private List<String> getAccounts(List<WinNimUserInfo> users) {
        List<String> accounts = null;
        if (users != null && !users.isEmpty()) {
            accounts = new ArrayList<>(users.size());
            for (WinNimUserInfo user : users) {
                accounts.add(user.getAccount());
            }
        }

        return accounts;
    }

    /**
     * Counts memory entries only. Before a build or getAllUsersOfMyFriend it can be 0 while the
     * database holds friends, and it includes any account stored by getUserInfoFromRemote.
     */
    public int getMyFriendCounts() {
        return mAccount2UserMap.size();
    }
}

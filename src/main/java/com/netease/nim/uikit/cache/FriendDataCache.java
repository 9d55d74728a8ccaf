/*
 * Caches friend relation records by account. Lookups check the in-memory map first and, on a miss,
 * ask the NIM FriendService, storing any result found. The single instance is created on the first
 * getInstance call through the holder class, and clear empties the map.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 好友关系缓存（好友备注名等）。先查内存，再查云信SDK。
 */
public class FriendDataCache {

    public static FriendDataCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        final static FriendDataCache INSTANCE = new FriendDataCache();
    }

    private Map<String, Friend> mFriendMap = new ConcurrentHashMap<String, Friend>();

    public Friend getFriendByAccount(String account) {
        // Empty or null accounts return null without touching the map, which also keeps a null key
        // out of the ConcurrentHashMap.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        Friend friend = mFriendMap.get(account);
        if (friend == null) {
            friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
            // A miss is not remembered, so an unknown account queries the SDK again on every call.
            if (friend != null) {
                mFriendMap.put(account, friend);
            }
        }
        return friend;
    }

    public void clear() {
        mFriendMap.clear();
    }
}

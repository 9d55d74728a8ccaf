/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.friend.FriendService): answers from the
 * friends the device holds for the signed-in account.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.friend.model.Friend;

public class FriendService {

    public Friend getFriendByAccount(String account) {
        return NimStore.get().friend(account);
    }
}

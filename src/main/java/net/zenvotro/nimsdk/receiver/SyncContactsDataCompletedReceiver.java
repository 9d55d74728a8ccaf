/*
 * Rebuilds the friend user-info cache asynchronously when a broadcast reports that all contacts
 * have finished syncing; intents with any other action are ignored.
 */
package net.zenvotro.nimsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;

/**
 * 同步所有联系人完成，新建一个数据缓存
 */
public class SyncContactsDataCompletedReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("fenvitra.net.zenvotro.action.ACTION_SYNC_CONTACT_COMPLETED".equals(action)){
            WinFriendUserInfoCache.getInstance().buildDataCacheAsync();
        }
    }
}

/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.SDKOptions): the settings handed to
 * NIMClient.init. The stand-in needs none of them: it keeps no files and no notifications of its
 * own, and its database lives in the app's database folder.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean sessionReadAck = false;
}

/*
 * Supplies the NIM SDK's notification user info. Names and avatar URLs come from the friend info
 * cache, avatar bitmaps from files the shared image loader resolves, and team icons from the
 * default avatar resource.
 */
package com.netease.nim.uikit.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.io.File;

import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.libadapter.winimageloader.IWinImageLoader;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;

/**
 * 通知栏用到的用户信息：名称取自好友信息缓存，头像取自图片缓存
 */
public class DefaultUserInfoProvider implements UserInfoProvider {

    private Context mContext;

    public DefaultUserInfoProvider(Context context) {
        mContext = context;
    }

    /**
     * 只用已缓存的头像图片（在后台线程调用），没有时返回null
     */
    @Override
    public Bitmap getAvatarForMessageNotifier(String account) {
        // Returns null when the account is not cached, has no avatar URL, or no loader is
        // registered. Otherwise it decodes the file the loader returns for the URL, and only when
        // that file exists.
        WinNimUserInfo userInfo = WinFriendUserInfoCache.getInstance().getUserInfo(account);
        IWinImageLoader imageLoader = WinImageLoaderHelper.getWinImageLoader();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar()) || imageLoader == null) {
            return null;
        }
        File file = imageLoader.getImageFile(userInfo.getAvatar());
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * 发送人的备注名、昵称或账号
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return WinFriendUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * 群没有自己的头像，用默认头像
     */
    @Override
    public Bitmap getTeamIcon(String teamId) {
        // The resource is decoded again on every call.
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nim_avatar_default);
    }
}

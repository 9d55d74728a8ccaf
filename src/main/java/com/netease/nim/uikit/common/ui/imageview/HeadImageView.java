/*
 * Image view for avatars. loadBuddyAvatar looks up the account's avatar URL in the friend info
 * cache and hands it to loadAvatar. loadAvatar shows the default avatar, then asks the shared
 * image loader to replace it when a URL exists.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;

import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.libadapter.winimageloader.IWinImageLoader;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;

/**
 * 头像：按头像地址或云信账号显示，没有头像时显示默认头像
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 好友的头像，地址取自用户信息缓存
     */
    public void loadBuddyAvatar(String account) {
        // An account missing from the cache gives a null URL, which leaves the default avatar in
        // place.
        WinNimUserInfo userInfo = WinFriendUserInfoCache.getInstance().getUserInfo(account);
        loadAvatar(userInfo != null ? userInfo.getAvatar() : null);
    }

    /**
     * 先放默认头像，有地址时再由图片加载器换上
     */
    public void loadAvatar(String url) {
        // The default is set first so that a reused view stops showing its previous avatar before
        // the new one loads. It also remains whenever the URL is empty or no image loader is
        // registered.
        setImageResource(R.drawable.nim_avatar_default);
        IWinImageLoader imageLoader = WinImageLoaderHelper.getWinImageLoader();
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.displayImage(url, this);
        }
    }
}

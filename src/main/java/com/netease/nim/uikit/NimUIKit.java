/*
 * Static entry point holding the UI kit's process-wide state: the logged-in account, the providers
 * and listener that the session screens read, and a map from attachment class to the view holder
 * that renders it. Call init once at startup. It creates the notification user-info provider and,
 * when an account is already set, starts loading the friend info cache. doLogin records the
 * account after a successful login and starts the same cache load. clearCache empties the friend,
 * team and user caches, and startChatting and startContactSelect open screens with the extras
 * those activities read.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.contactselector.activity.ContactSelectActivity;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.CustomPushContentProvider;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.Map;

import net.zenvotro.component.libadapter.baidulocation.ILocationProvider;
import net.zenvotro.component.libadapter.winim.ImChatInfo;

/**
 * UIKit的入口：登录、打开会话和选择联系人，会话界面用到的提供者，以及自定义消息的显示注册。
 */
public final class NimUIKit {

    /**
     * Set by doLogin on success or by setAccount. init reloads the friend cache only when this is
     * non-empty, so setAccount must run before init for that path to apply. clearCache leaves it
     * unchanged.
     */
    private static String sAccount;
    private static UserInfoProvider sUserInfoProvider;
    private static ILocationProvider sLocationProvider;
    private static CustomPushContentProvider sCustomPushContentProvider;
    private static SessionEventListener sSessionListener;
    // 附件类型 -> 显示它的ViewHolder
    private static Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> sMsgItemViewHolders =
            new HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>>();

    /**
     * The application context is used, so the provider never keeps a passed-in Activity alive.
     */
    public static void init(Context context) {
        sUserInfoProvider = new DefaultUserInfoProvider(context.getApplicationContext());
        // 已登录过的账号，启动时载入好友信息缓存
        if (!TextUtils.isEmpty(sAccount)) {
            WinFriendUserInfoCache.getInstance().buildDataCacheAsync();
        }
    }

    /**
     * 登录云信，成功后记下账号并载入好友信息缓存
     */
    public static void doLogin(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // On success the account is recorded and the friend cache build is started before the
        // caller's onSuccess runs. Failure codes and exceptions pass through unchanged. callback
        // must be non-null, since every branch calls it.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                WinFriendUserInfoCache.getInstance().buildDataCacheAsync();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /**
     * 注销时清空好友、群和用户信息的缓存
     */
    public static void clearCache() {
        FriendDataCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
        WinFriendUserInfoCache.getInstance().clear();
    }

    public static String getAccount() {
        return sAccount;
    }

    public static void setAccount(String account) {
        sAccount = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    public static void setLocationProvider(ILocationProvider locationProvider) {
        sLocationProvider = locationProvider;
    }

    public static void customPushContentProvider(CustomPushContentProvider provider) {
        sCustomPushContentProvider = provider;
    }

    /**
     * Null unless customPushContentProvider was called; in that case BaseMessageActivity adds no
     * payload of its own.
     */
    public static CustomPushContentProvider getCustomPushContentProvider() {
        return sCustomPushContentProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sSessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sSessionListener;
    }

    /**
     * 自定义附件类型的消息用这个ViewHolder显示
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        // Keyed by exact class, so registering the same attachment class again replaces the
        // earlier holder.
        sMsgItemViewHolders.put(attach, viewHolder);
    }

    /**
     * 显示这条消息的ViewHolder：按附件类型注册的，没有时显示文字
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(IMMessage message) {
        Class<? extends MsgViewHolderBase> viewHolder = null;
        if (message.getAttachment() != null) {
            // The lookup uses the attachment's runtime class. A subclass of a registered
            // attachment type does not match its parent's entry and falls back to the text holder.
            viewHolder = sMsgItemViewHolders.get(message.getAttachment().getClass());
        }
        return viewHolder != null ? viewHolder : MsgViewHolderText.class;
    }

    /**
     * 打开会话界面，聊天对象（单聊账号或群ID）在chatInfo中
     */
    public static void startChatting(Context context, ImChatInfo chatInfo, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, BaseMessageActivity.class);
        intent.putExtra(BaseMessageActivity.EXTRA_CHAT_INFO, chatInfo);
        intent.putExtra(BaseMessageActivity.EXTRA_TYPE, sessionType);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开联系人选择，选中的账号在onActivityResult中以ContactSelectActivity.RESULT_DATA返回
     */
    public static void startContactSelect(Context context, ContactSelectActivity.Option option, int requestCode) {
        // context must be an Activity, because the result comes back through
        // startActivityForResult and the cast below fails otherwise.
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(ContactSelectActivity.EXTRA_DATA, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}

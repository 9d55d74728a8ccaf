/*
 * Callback for session screen events, set and read through NimUIKit's session listener accessors.
 */
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面的事件：点击消息的头像
 */
public interface SessionEventListener {

    void onAvatarClicked(Context context, IMMessage message);
}

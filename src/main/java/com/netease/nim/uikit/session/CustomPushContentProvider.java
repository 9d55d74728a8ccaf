/*
 * Supplies the extra push data that BaseMessageActivity.sendMessage attaches to an outgoing
 * message that has none.
 */
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 发消息时给推送附加的数据
 */
public interface CustomPushContentProvider {

    Map<String, Object> getPushPayload(IMMessage message);
}

/*
 * Builds the push payload for an outgoing message from its session ID and session type. When
 * registered as NimUIKit's push content provider, BaseMessageActivity.sendMessage attaches this
 * payload to messages that have none.
 */
package com.netease.nim.uikit.mixpush;

import com.netease.nim.uikit.session.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送的附加数据：会话ID和会话类型，点开推送时据此进入会话
 */
public class ApnsPushContentProvider implements CustomPushContentProvider {

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("sessionId", message.getSessionId());
        // The type is stored as the SessionTypeEnum value itself, not as its name or code.
        hashMap.put("sessionType", message.getSessionType());
        return hashMap;
    }
}

/*
 * Adds a tip to a session's history without sending it: the SDK builds the tip message, the text
 * is set, push is switched off in its config, and the SDK's message service saves it to local
 * storage only. getInstance returns one shared helper.
 */
package com.netease.nim.uikit.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话消息的辅助方法
 */
public class MessageHelper {

    public static MessageHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This class loads on the first getInstance call, so INSTANCE is created once, at that point,
     * by class initialisation.
     */
    private static class InstanceHolder {
        final static MessageHelper INSTANCE = new MessageHelper();
    }

    /**
     * 在会话中加一条提醒消息：只存在本地，不推送，会话界面收到后显示
     */
    public void onTipMessage(String sessionId, SessionTypeEnum sessionType, String content) {
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        msg.setConfig(config);

        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
    }
}

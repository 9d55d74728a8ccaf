/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MsgService). Messages are kept on
 * the device (NimStore): a sent one counts as unread for each receiving account and, like a local
 * one saved with notify, goes to the receive observers the app registered.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgService {

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        NimStore store = NimStore.get();
        // nobody signed in: nothing can leave the device
        if (store.account() == null) {
            return new InvocationFuture<Void>().answer(1000, null);
        }
        store.save(message, true);
        store.deliver(message.getUuid());
        return new InvocationFuture<Void>().answer(200, null);
    }

    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        NimStore store = NimStore.get();
        store.save(message, false);
        if (notify) {
            store.deliver(message.getUuid());
        }
        return new InvocationFuture<Void>().answer(200, null);
    }

    /** The session's latest messages, skipping the newest offset ones, oldest first. */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
            long offset, int limit) {
        return new InvocationFuture<List<IMMessage>>().answer(200,
                NimStore.get().query(account, sessionType, offset, limit));
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimStore.get().clearUnread(account, sessionType);
    }

    public int getTotalUnreadCount() {
        return NimStore.get().totalUnread();
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimStore.get().setParser(parser);
    }
}

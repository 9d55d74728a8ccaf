/*
 * Sets up the NIM UI kit for the app's custom messages and opens chat screens. init registers the
 * attachment parser, one view holder for each custom attachment type, and an avatar-click
 * listener. The jump and start methods all end in NimUIKit.startChatting with an ImChatInfo whose
 * user id field carries either an account or a team id.
 */
package net.zenvotro.nimsdk.session;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderGood;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderOrder;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderRedPacket;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.session.extension.CustomAttachParser;
import net.zenvotro.nimsdk.session.extension.GoodAttachment;
import net.zenvotro.nimsdk.session.extension.OrderAttachment;
import net.zenvotro.nimsdk.session.extension.RedPacketAttachment;

/**
 * 会话的定制：自定义消息的解析和显示、点击头像，以及打开单聊和群聊
 */
public class SessionHelper {

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        NimUIKit.registerMsgItemViewHolder(GoodAttachment.class, MsgViewHolderGood.class);
        NimUIKit.registerMsgItemViewHolder(OrderAttachment.class, MsgViewHolderOrder.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);

        // 点头像时按对方的角色（用户信息ext中的role）打开相应页面
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Clicks from a context that is not an Activity do nothing, because the event
                // needs an Activity.
                if (context instanceof Activity) {
                    String account = message.getFromAccount();
                    WinNimUserInfo userInfo = WinFriendUserInfoCache.getInstance().getUserInfo(account);
                    // Each lookup step can yield null (no cached user info, no extension map, no
                    // role entry), and the role passed on is then null.
                    Map<String, Object> extension = userInfo != null ? userInfo.getExtensionMap() : null;
                    Object role = extension != null ? extension.get("role") : null;
                    // This listener does not keep the event object.
                    new HeadOnAvatarEvent(role != null ? role.toString() : null, (Activity) context, account);
                }
            }
        });
    }

    /**
     * 打开与imChatInfo中云信ID的单聊，有activity时从activity打开
     */
    public static void jumpChatActivity(Context context, ImChatInfo imChatInfo) {
        NimUIKit.startChatting(getContext(context, imChatInfo), imChatInfo, SessionTypeEnum.P2P);
    }

    public static void startP2PSession(Context context, String account) {
        ImChatInfo imChatInfo = new ImChatInfo();
        imChatInfo.setUserHxId(account);
        // Unlike the other two openers, this one sets no activity in the ImChatInfo, so the given
        // context is always used.
        NimUIKit.startChatting(context, imChatInfo, SessionTypeEnum.P2P);
    }

    /**
     * 打开群聊，imChatInfo中的云信ID为群ID
     */
    public static void startTeamSession(Context context, ImChatInfo imChatInfo) {
        NimUIKit.startChatting(getContext(context, imChatInfo), imChatInfo, SessionTypeEnum.Team);
    }

    private static Context getContext(Context context, ImChatInfo imChatInfo) {
        // An activity stored in imChatInfo takes precedence over the passed context; for example,
        // TeamCreateHelper sets one before it opens a team chat.
        return imChatInfo.getActivity() != null ? imChatInfo.getActivity() : context;
    }
}

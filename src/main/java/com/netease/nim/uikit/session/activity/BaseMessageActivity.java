/*
 * Session screen for one P2P or team conversation. onCreate reads the chat info and session type
 * from the intent, sets the title and the P2P head panel, builds the message list and the actions,
 * registers the incoming message observer, then loads history asynchronously. Sent messages,
 * received messages and history all go into one adapter, with contains checks preventing repeats.
 * While resumed, the screen clears the unread count and names itself the chatting session in
 * NimCache. Actions reach back through sendMessage and the request code routing in
 * onActivityResult.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.session.CustomPushContentProvider;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.GoodAction;
import com.netease.nim.uikit.session.actions.OrderAction;
import com.netease.nim.uikit.session.actions.RedPacketAction;
import com.netease.nim.uikit.session.module.head.HeadPanel;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.nimsdk.NimCache;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.constant.EventConstantsNimSdk;
import net.zenvotro.winbase.Project;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 会话界面：单聊时顶部的电商面板，消息列表，文字输入和输入面板上的动作。
 * 打开时带会话信息（EXTRA_CHAT_INFO，聊天对象的云信ID或群ID）和会话类型（EXTRA_TYPE）。
 */
public class BaseMessageActivity extends WinStatBaseActivity {

    public static final String EXTRA_CHAT_INFO = "chatInfo";
    public static final String EXTRA_TYPE = "type";

    // 一次载入的历史消息条数
    private static final int LOAD_MESSAGE_COUNT = 100;

    private ImChatInfo mChatInfo;
    private String mSessionId;
    private SessionTypeEnum mSessionType;
    private MsgAdapter mAdapter;
    private RecyclerView mMessageListView;
    private EditText mInput;
    /**
     * Each action's position here is its index for request code routing, so the list must not be
     * reordered after initActions.
     */
    private List<BaseAction> mActions = new ArrayList<BaseAction>();
    /**
     * True only between onResume and onPause; incoming messages clear the unread count only while
     * it is set.
     */
    private boolean mResumed;

    /**
     * 本会话收到的消息加到列表最后，已在列表中的（自己刚发的）不重复加
     */
    private Observer<List<IMMessage>> mIncomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A received batch can mix sessions; messages for other sessions are skipped.
            boolean hasMine = false;
            for (IMMessage message : messages) {
                if (isMyMessage(message)) {
                    hasMine = true;
                }
                if (isMyMessage(message) && !mAdapter.contains(message)) {
                    mAdapter.appendData(message);
                }
            }
            // Runs for every batch, even one with no message for this session.
            scrollToBottom();
            // Clearing only while resumed lets the count build up while the screen is in the
            // background.
            if (hasMine && mResumed) {
                clearUnreadCount();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        // The chat info extra is required. Its user ID becomes the session ID used for every query
        // and send.
        mChatInfo = getIntent().getParcelableExtra(EXTRA_CHAT_INFO);
        mSessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        mSessionId = mChatInfo.getUserHxId();
        setPageInfo(EventConstantsNimSdk.WC_SESSION_PAGE, null, null);

        TextView title = (TextView) findViewById(R.id.nim_message_title);
        // For P2P, the title prefers the nickname passed in, then the cached display name. A team
        // shows its name or its ID, and the head layout is hidden.
        if (mSessionType == SessionTypeEnum.P2P) {
            title.setText(TextUtils.isEmpty(mChatInfo.getUserNick())
                    ? WinFriendUserInfoCache.getInstance().getUserDisplayName(mSessionId) : mChatInfo.getUserNick());
            // 单聊显示电商面板，是否显示哪些按钮由面板按双方角色决定
            new HeadPanel(mChatInfo, this, mSessionType, getWindow().getDecorView());
        } else {
            title.setText(TeamDataCache.getInstance().getTeamName(mSessionId));
            findViewById(R.id.head_layout).setVisibility(View.GONE);
        }

        mMessageListView = (RecyclerView) findViewById(R.id.nim_message_list);
        mMessageListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgAdapter(this, new ArrayList<IMMessage>());
        mMessageListView.setAdapter(mAdapter);

        mInput = (EditText) findViewById(R.id.nim_message_input);
        findViewById(R.id.nim_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString();
                // The emptiness check uses trimmed text, but the text is sent as typed: "  hi "
                // keeps its spaces, while "   " sends nothing.
                if (!TextUtils.isEmpty(text.trim())) {
                    sendMessage(MessageBuilder.createTextMessage(mSessionId, mSessionType, text));
                    mInput.setText("");
                }
            }
        });

        initActions();
        // Registered after the adapter exists, since the observer appends into it. Messages
        // received before the history returns stay in the list, and the history skips any of them
        // the adapter already holds.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, true);
        loadMessages();
    }

    /**
     * 输入面板上的动作：带商品进来时可发商品，带订单时可发订单，经销商和业务员可发优惠券
     */
    private void initActions() {
        ChatProtocolEntity entity = mChatInfo.getEntity();
        // Goods and order actions appear only when the chat info carries a matching entity, and
        // RedPacketAction only for the two project roles checked below. The order of the adds
        // fixes each action's index.
        if (entity != null && entity.getProductEnity() != null) {
            GoodAction goodAction = new GoodAction();
            goodAction.setEntity(entity);
            mActions.add(goodAction);
        }
        if (entity != null && entity.getOrderEntity() != null) {
            OrderAction orderAction = new OrderAction();
            orderAction.setEntity(entity);
            mActions.add(orderAction);
        }
        if (Project.isWinretaildealer() || Project.isWinretailsr()) {
            mActions.add(new RedPacketAction());
        }

        LinearLayout actionsLayout = (LinearLayout) findViewById(R.id.nim_message_actions);
        for (int i = 0; i < mActions.size(); i++) {
            final BaseAction action = mActions.get(i);
            action.setContainer(this);
            // This index is what makeRequestCode encodes and onActivityResult decodes, so it must
            // equal the action's position in mActions.
            action.setIndex(i);
            TextView actionView = (TextView) getLayoutInflater().inflate(R.layout.nim_message_action_item, actionsLayout, false);
            actionView.setText(action.getTitleId());
            actionView.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(actionView);
        }
    }

    /**
     * 载入历史消息，放在已显示的消息前面
     */
    private void loadMessages() {
        // Loads up to LOAD_MESSAGE_COUNT messages of this session. On any code other than 200, or
        // a null result, the list stays as it is.
        NIMClient.getService(MsgService.class).queryMessageList(mSessionId, mSessionType, 0, LOAD_MESSAGE_COUNT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200 && result != null) {
                            List<IMMessage> history = new ArrayList<IMMessage>();
                            for (IMMessage message : result) {
                                // Skips messages already in the adapter, such as ones received or
                                // sent while the query was running.
                                if (!mAdapter.contains(message)) {
                                    history.add(message);
                                }
                            }
                            // History goes in front of what is shown, then the view jumps to the
                            // last message.
                            mAdapter.fetchMoreComplete(history);
                            scrollToBottom();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the session ID to NimCache while the screen is in front; onPause passes null.
        NimCache.setChattingAccount(mSessionId);
        mResumed = true;
        // Opening or returning to the screen marks the session read.
        clearUnreadCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NimCache.setChattingAccount(null);
        mResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer added in onCreate, so incoming messages stop reaching this
        // screen.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, false);
        super.onDestroy();
    }

    /**
     * 动作打开的页面返回时，按请求码中的序号交回那个动作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 518, the index is (518 >> 8) - 1 = 1 and that action receives 518 &
        // 0xff = 6. Codes below 256 give index -1 and are not routed.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < mActions.size()) {
            mActions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public SessionTypeEnum getSessionType() {
        return mSessionType;
    }

    /**
     * 发出消息并加到列表最后
     */
    public void sendMessage(IMMessage message) {
        CustomPushContentProvider provider = NimUIKit.getCustomPushContentProvider();
        // A payload already on the message is kept; otherwise the registered provider builds one.
        if (provider != null && message.getPushPayload() == null) {
            message.setPushPayload(provider.getPushPayload(message));
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // Appended right after the send call, without waiting for the send result.
        mAdapter.appendData(message);
        scrollToBottom();
    }

    private boolean isMyMessage(IMMessage message) {
        // Matching both type and ID keeps a P2P session and a team with the same ID string apart.
        return message.getSessionType() == mSessionType && mSessionId.equals(message.getSessionId());
    }

    private void clearUnreadCount() {
        NIMClient.getService(MsgService.class).clearUnreadCount(mSessionId, mSessionType);
    }

    private void scrollToBottom() {
        // Skipped for an empty list, where the last position would be -1.
        if (mAdapter.getItemCount() > 0) {
            mMessageListView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}

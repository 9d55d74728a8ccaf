/*
 * The adapter keeps one instance in each row view's tag. The first convert caches that view, finds
 * the content frame and both avatars, inflates the subclass layout into the frame and wires
 * clicks. Every convert then re-applies direction-dependent alignment, avatar, background and
 * content, because a reused row may have shown a message going the other way.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.nimsdk.R;

/**
 * 消息列表一项的基类：收到的消息头像在左，发出的在右，中间是子类的内容布局。
 * 第一次显示时载入内容布局（inflateContentView），每次显示时填内容（bindContentView）。
 */
public abstract class MsgViewHolderBase {

    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    /**
     * Replaced on each convert, so the listeners attached only once always act on the message the
     * row shows now.
     */
    protected IMMessage message;

    private FrameLayout mContentContainer;
    private HeadImageView mAvatarLeft;
    private HeadImageView mAvatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public void convert(View itemView, IMMessage message) {
        this.message = message;
        // Setup runs only once per holder; running it again would stack a second content layout
        // inside the frame.
        if (view == null) {
            view = itemView;
            context = itemView.getContext();
            mContentContainer = (FrameLayout) findViewById(R.id.nim_message_content);
            mAvatarLeft = (HeadImageView) findViewById(R.id.nim_message_avatar_left);
            mAvatarRight = (HeadImageView) findViewById(R.id.nim_message_avatar_right);
            // Must run before inflateContentView, so that subclasses' findViewById calls can reach
            // their content views.
            LayoutInflater.from(context).inflate(getContentResId(), mContentContainer, true);
            inflateContentView();
            setListeners();
        }
        boolean received = message.getDirect() == MsgDirectionEnum.In;
        ((LinearLayout) view).setGravity(received ? Gravity.START : Gravity.END);
        mAvatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        mAvatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        (received ? mAvatarLeft : mAvatarRight).loadBuddyAvatar(message.getFromAccount());
        int background = received ? leftBackground() : rightBackground();
        // When the hook returns 0 the frame's background is left as it is, so a reused row keeps
        // the background it last had.
        if (background != 0) {
            mContentContainer.setBackgroundResource(background);
        }
        bindContentView();
    }

    private void setListeners() {
        mContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        mContentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick();
            }
        });
        View.OnClickListener avatarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on each click, so a listener registered after the row was built is
                // still used; with none registered the click does nothing.
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        };
        mAvatarLeft.setOnClickListener(avatarListener);
        mAvatarRight.setOnClickListener(avatarListener);
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /**
     * Returning false tells Android that the long click was not consumed.
     */
    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * 收到的消息内容的背景，0为不设
     */
    protected int leftBackground() {
        return 0;
    }

    /**
     * 发出的消息内容的背景，0为不设
     */
    protected int rightBackground() {
        return 0;
    }
}

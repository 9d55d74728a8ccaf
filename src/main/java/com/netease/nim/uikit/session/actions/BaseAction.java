/*
 * Base for an input-panel action on the session screen. BaseMessageActivity gives each action the
 * screen as its container and its list position as its index. The action then reads the session
 * from the container, sends through it, and uses makeRequestCode so the screen's onActivityResult
 * can route results back to it.
 */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话输入面板上的一个动作：图标和标题，点击后在所在会话中发消息，或打开页面并在返回时处理结果。
 */
public abstract class BaseAction {

    private int mIconResId;
    private int mTitleId;
    /**
     * Must be set before any session or send call, since all of them go through it.
     */
    private BaseMessageActivity mContainer;
    // 在会话面板上的序号，用于把页面返回的结果交回这个动作
    private int mIndex;

    protected BaseAction(int iconResId, int titleId) {
        mIconResId = iconResId;
        mTitleId = titleId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public void setContainer(BaseMessageActivity container) {
        mContainer = container;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public Activity getActivity() {
        return mContainer;
    }

    /**
     * 会话ID：单聊为对方账号，群聊为群ID
     */
    public String getAccount() {
        return mContainer.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return mContainer.getSessionType();
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        mContainer.sendMessage(message);
    }

    /**
     * 只存到本地并通知会话界面，不发出去
     */
    protected void saveMessageToLocal(IMMessage message) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * 请求码的低8位是动作自己的，其上是动作的序号+1，例如序号0的动作请求8得到264
     */
    protected int makeRequestCode(int requestCode) {
        // The mask rejects any code above 255 and any negative code.
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        // Index 2 with code 5 gives (3 << 8) + 5 = 773. The +1 keeps every action code at 256 or
        // above, so codes below 256 never map to an action.
        return ((mIndex + 1) << 8) + (requestCode & 0xff);
    }
}

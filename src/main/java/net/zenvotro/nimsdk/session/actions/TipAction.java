/*
 * Input-panel action that, on click, builds a tip message for the current session from the stored
 * content, turns push off and saves the message locally.
 */
package net.zenvotro.nimsdk.session.actions;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.nimsdk.R;

/**
 * 提醒消息
 */
public class TipAction extends BaseAction {
    
    /**
     * Set with setContent before a click; otherwise the tip is built with null content.
     */
    private String mContent; // 提醒的内容
    
    public TipAction() {
        super(R.drawable.nim_message_plus_tip_selector,
                R.string.input_panel_tip);
    }
    
    public void setContent(String content) {
        mContent = content;
    }
    
    @Override
    public void onClick() {
        
        IMMessage msg = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        msg.setContent(mContent);
        
        CustomMessageConfig config = new CustomMessageConfig();
        // No push notification is raised for this local tip.
        config.enablePush = false;
        
        msg.setConfig(config);
        saveMessageToLocal(msg);
    }
}

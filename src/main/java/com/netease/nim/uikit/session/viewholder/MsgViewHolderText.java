/*
 * Shows a message's text: the TextView is found once, when the row is first set up, and each bind
 * writes message.getContent() into it.
 */
package com.netease.nim.uikit.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import net.zenvotro.nimsdk.R;

/**
 * 文字消息，以及提醒和没有注册显示方式的消息：显示消息的文字
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView mText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        mText = (TextView) findViewById(R.id.nim_message_text);
    }

    @Override
    protected void bindContentView() {
        mText.setText(message.getContent());
    }
}

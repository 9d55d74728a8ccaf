/*
 * The UI kit picks a view-holder class for each message. The adapter numbers those classes as view
 * types in the order it first meets them and inflates one common item layout for all of them. It
 * then builds the holder by reflection, keeps it in the view's tag and hands each bind to it.
 */
package com.netease.nim.uikit.session.module.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.nimsdk.R;

/**
 * 会话的消息列表：每种ViewHolder是一种列表项，ViewHolder保存在列表项的tag中。
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

    /**
     * View type numbers are indexes into this list, so classes are only ever appended; removing or
     * reordering them would make earlier type numbers point at the wrong class.
     */
    private List<Class<? extends MsgViewHolderBase>> mHolderTypes = new ArrayList<Class<? extends MsgViewHolderBase>>();

    public MsgAdapter(Context context, List<IMMessage> data) {
        super(context, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        // Example: if a text holder is met first and an image holder second, they get types 0 and
        // 1, and every later text message again gets 0.
        Class<? extends MsgViewHolderBase> holderClass = NimUIKit.getMsgItemViewHolder(message);
        if (!mHolderTypes.contains(holderClass)) {
            mHolderTypes.add(holderClass);
        }
        return mHolderTypes.indexOf(holderClass);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.nim_message_item, parent, false);
        try {
            // Every holder class needs a public constructor that takes
            // BaseMultiItemFetchLoadAdapter. Any reflection failure is rethrown as
            // IllegalStateException naming the class.
            itemView.setTag(mHolderTypes.get(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this));
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + mHolderTypes.get(viewType), e);
        }
        return itemView;
    }

    @Override
    protected void convert(View itemView, IMMessage message) {
        ((MsgViewHolderBase) itemView.getTag()).convert(itemView, message);
    }

    /**
     * 列表中是否已有这条消息
     */
    public boolean contains(IMMessage message) {
        // Linear scan using isTheSame, so the cost grows with the list size; an empty list gives
        // false.
        for (IMMessage item : getData()) {
            if (item.isTheSame(message)) {
                return true;
            }
        }
        return false;
    }
}

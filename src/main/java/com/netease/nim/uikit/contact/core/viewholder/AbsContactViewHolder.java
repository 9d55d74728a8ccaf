/*
 * Holder for one contact row. create stores the context and inflates the row view through the
 * subclass's inflate. getView returns that view, and refresh binds a row's item each time the
 * adapter shows it.
 */
package com.netease.nim.uikit.contact.core.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;

/**
 * 通讯录列表一行的ViewHolder：create时载入布局，refresh时显示数据
 */
public abstract class AbsContactViewHolder<T extends ContactItem> {

    protected Context context;
    private View mView;

    public void create(Context context) {
        this.context = context;
        // getView returns null until create has run.
        mView = inflate(LayoutInflater.from(context));
    }

    public final View getView() {
        return mView;
    }

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}

/*
 * Base ListView adapter over a list of ContactItem rows. For a new row it asks the subclass for a
 * holder, lets the holder inflate its view through create, and stores the holder as the view's
 * tag. A recycled row reuses the holder from its tag. Each call ends with holder.refresh for the
 * current position and item.
 */
package com.netease.nim.uikit.contact.core.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.List;

/**
 * 通讯录列表的适配器。每行的ViewHolder由子类给出，并保存在行的tag中重用。
 */
public abstract class ContactDataAdapter extends BaseAdapter {

    protected final Context context;
    private final List<ContactItem> mItems;

    public ContactDataAdapter(Context context, List<ContactItem> items) {
        this.context = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ContactItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they change whenever the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactViewHolder<ContactItem> holder;
        if (convertView == null) {
            holder = onCreateViewHolder();
            // create must run before getView, because the holder's view is only inflated inside
            // create.
            holder.create(context);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            // The cast relies on recycled rows having been created by the branch above, which
            // stores the holder as the tag.
            holder = (AbsContactViewHolder<ContactItem>) convertView.getTag();
        }
        holder.refresh(this, position, getItem(position));
        return convertView;
    }

    protected abstract AbsContactViewHolder<ContactItem> onCreateViewHolder();
}

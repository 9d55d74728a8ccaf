/*
 * Base RecyclerView adapter over a caller-supplied list. Subclasses map each item to a view type,
 * create the item view for a type, and bind an item onto a view. fetchMoreComplete puts earlier
 * items in front and appendData adds one at the end.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView的适配器基类：多种列表项，较早的数据取到后放在前面(fetch)，新的数据加在后面(load)。
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> mData;

    public BaseMultiItemFetchLoadAdapter(Context context, List<T> data) {
        mContext = context;
        // The list is kept by reference, so additions through this adapter change the caller's
        // list, and outside changes need their own notify call.
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the created
        // view. Binding then works on holder.itemView alone.
        return new RecyclerView.ViewHolder(createItemView(parent, viewType)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, mData.get(position));
    }

    /**
     * 较早的数据放在最前面
     */
    public void fetchMoreComplete(List<T> data) {
        // Putting items in front shifts every existing position, which is why a full refresh is
        // used instead of a range notification.
        mData.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * 新的一项加在最后
     */
    public void appendData(T item) {
        mData.add(item);
        // After the add, the new item sits at size - 1; for example, a list that held 5 items gets
        // position 5.
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * 列表项的类型
     */
    protected abstract int getViewType(T item);

    /**
     * 按类型创建列表项的View
     */
    protected abstract View createItemView(ViewGroup parent, int viewType);

    /**
     * 把数据显示到列表项上
     */
    protected abstract void convert(View itemView, T item);
}

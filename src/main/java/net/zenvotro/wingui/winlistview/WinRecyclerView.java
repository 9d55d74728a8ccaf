/*
 * Adapts a pull-to-refresh recycler view to the generic IListView contract, so callers can drive
 * it through the same interface as other list types. Most methods forward directly to the
 * inherited refresh and load-more controls. Arguments typed T are cast at run time to the adapter,
 * decoration or listener type each method expects, so a wrong type fails with a
 * ClassCastException. The click, long-click, header, footer and hide-header methods act through
 * the adapter stored by setCustomAdapter, so they must be called after it.
 */
package net.zenvotro.wingui.winlistview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;
import net.zenvotro.wingui.winlistview.winrecycleview.SuperRefreshRecyclerView;

public class WinRecyclerView<T> extends SuperRefreshRecyclerView implements IListView<T> {

    /**
     * Set only by setCustomAdapter. While it is null, the adapter-dependent methods return without
     * doing anything.
     */
    private BaseRecyclerAdapter mAdapter;

    public WinRecyclerView(Context context) {
        super(context);
    }

    public WinRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WinRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        super.setRefreshEnabled(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        super.setLoadingMoreEnable(enable);
    }

    @Override
    public void stopRefresh() {
        super.setRefreshing(false);
    }

    @Override
    public void stopLoadMore() {
        super.setLoadingMore(false);
    }

    @Override
    public void setRefreshTime(String time) {
        super.setRefreshTime(time);
    }

    @Override
    public void setLoadMoreViewReadyText(int resTxtId) {
        super.setLoadMoreViewReadyText(resTxtId);
    }

    @Override
    public void setLoadMoreViewNormalText(int resTxtId) {
        super.setLoadMoreViewNormalText(resTxtId);
    }

    @Override
    public void setHeadViewBackgroundColor(int color) {
        super.setHeadViewBackgroundColor(color);
    }

    @Override
    public void setPullRefreshListViewListener(IPullRefreshListViewListener listener) {
        super.setListener(listener);
    }

    @Override
    public void setCustomAdapter(T adapter) {
        // The argument must be a BaseRecyclerAdapter. It is stored before being attached so that
        // later listener and header calls reach the same instance.
        mAdapter = (BaseRecyclerAdapter) adapter;
        super.setAdapter(mAdapter);
    }

    public RecyclerView.Adapter getAdapter() {
        // Reads the adapter from the inner RecyclerView rather than from mAdapter, so the result
        // is whatever is actually attached.
        return getRecyclerView().getAdapter();
    }

    @Override
    public void setCustomDivider(T divider) {
        // Each call adds another decoration instead of replacing the previous one, so calling it
        // twice applies both.
        super.addItemDecoration((RecyclerView.ItemDecoration) divider);
    }

    @Override
    public void setCustomOnItemClickListener(T listener) {
        // With no adapter the listener is dropped, not queued, and setting an adapter later will
        // not pick it up.
        if(mAdapter != null) {
            mAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) listener);
        }
    }

    @Override
    public void setCustomItemOnLongClickListener(T listener) {
        if(mAdapter != null) {
            mAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) listener);
        }
    }

    @Override
    public void addHeaderView(View view) {
        // Skipped when no adapter has been set yet, like the footer and hide-header calls below.
        if(mAdapter != null) {
            mAdapter.setHeaderView(view);
        }
    }

    @Override
    public void addFooterView(View view) {
        if(mAdapter != null) {
            mAdapter.setFooterView(view);
        }
    }

    public void setHeadViewGone() {
        if(mAdapter != null) {
            mAdapter.setHeaderViewGone();
        }
    }

    @Override
    public void setDividerHeight(int height) {
        // Do nothing
    }

    @Override
    public void addOnScrollListener(IOnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

}

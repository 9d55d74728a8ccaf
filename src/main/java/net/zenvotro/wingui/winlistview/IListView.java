/*
 * Declares the operations of a pull-to-refresh list. It has switches for pull refresh and load
 * more, a listener for those requests and the stop calls that end them. It also sets the header
 * and footer texts and colour, and does the list setup typed by T.
 */
package net.zenvotro.wingui.winlistview;

import android.view.View;

/**
 * A pull-to-refresh list. T is what the implementation takes as adapter, divider and item
 * listeners.
 */
public interface IListView<T> {
    void setPullRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void stopRefresh();

    void stopLoadMore();

    void setRefreshTime(String time);

    void setLoadMoreViewReadyText(int resTxtId);

    void setLoadMoreViewNormalText(int resTxtId);

    void setHeadViewBackgroundColor(int color);

    void setPullRefreshListViewListener(IPullRefreshListViewListener listener);

    /**
     * The adapter, divider and both item listeners all take the one type T, so an implementation
     * fixes a single type for all four.
     */
    void setCustomAdapter(T adapter);

    void setCustomDivider(T divider);

    void setCustomOnItemClickListener(T listener);

    void setCustomItemOnLongClickListener(T listener);

    void addHeaderView(View view);

    void addFooterView(View view);

    void setDividerHeight(int height);

    void addOnScrollListener(IOnScrollListener listener);
}

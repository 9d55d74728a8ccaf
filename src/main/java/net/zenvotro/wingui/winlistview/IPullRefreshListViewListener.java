package net.zenvotro.wingui.winlistview;

/**
 * Told when the user pulls the list down to refresh or up to load the next page.
 */
public interface IPullRefreshListViewListener {
    void onRefresh();

    void onLoadMore();
}

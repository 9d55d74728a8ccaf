package net.zenvotro.wingui.winlistview.winrecycleview;

/**
 * Callback a load-more footer implements to show its loading state.
 */
public interface SwipeLoadMoreTrigger {
    // 加载更多时调用
    void onLoadMore();
}

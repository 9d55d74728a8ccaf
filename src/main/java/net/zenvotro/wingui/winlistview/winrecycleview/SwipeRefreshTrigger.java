package net.zenvotro.wingui.winlistview.winrecycleview;

/**
 * Callback a refresh header implements to show its refreshing state.
 */
public interface SwipeRefreshTrigger {
    // 下拉刷新时调用
    void onRefresh();
}

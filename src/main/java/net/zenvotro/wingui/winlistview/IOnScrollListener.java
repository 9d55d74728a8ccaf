package net.zenvotro.wingui.winlistview;

import android.view.View;

/**
 * Receives the scroll state of a list; the values are those of AbsListView.OnScrollListener.
 */
public interface IOnScrollListener {
    void onScrollStateChanged(View view, int scrollState);
}

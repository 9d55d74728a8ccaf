/*
 * Extends ListView with a header that grows as the user pulls down from the top, and with an
 * optional footer that starts loading more. While the finger moves, the header grows by half the
 * travel. Releasing past a dp threshold starts a refresh. Stopping at the end of the list or
 * tapping the footer starts a load. A running refresh or load sets a flag that blocks a second
 * start, and stopRefresh or stopLoadMore clears it. The list is registered as its own scroll
 * listener and passes the events on to the one a caller sets.
 */
package net.zenvotro.component.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.zenvotro.component.R;

/**
 * 可下拉刷新、上拉加载更多的列表：在顶部向下拉过一定距离松开时刷新，
 * 滚到底部或点击底部的"查看更多"时加载更多。刷新/加载结束后由调用者调用stopRefresh/stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉超过此高度（dp）松开才刷新 */
    private static final int PULL_REFRESH_DELTA = 50;

    private IXListViewListener mListener;
    /**
     * This holds the caller's listener, because the ListView's own listener slot is taken by this
     * list.
     */
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * -1 means no gesture is in progress; it is set back to -1 on release.
     */
    private float mLastY = -1;
    /**
     * Current top padding of the header in px, kept equal to what setHeaderHeight last applied.
     */
    private int mPulled;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Calls super so the list itself is registered, not stored as the forwarding target by the
        // override below.
        super.setOnScrollListener(this);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        mHeaderTime = new TextView(context);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // The header starts collapsed and GONE.
        setHeaderHeight(0);
        // Added as not selectable and with null data, so taps on the header are not treated as a
        // list item click.
        addHeaderView(mHeaderView, null, false);

        // Created here but only put in the list by setPullLoadEnable(true).
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only changes where events are forwarded; the list stays registered with ListView.
        mScrollListener = l;
    }

    public void lsetXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // If a refresh is running, the header stays visible, because setHeaderHeight keeps it
            // shown while mPullRefreshing is true.
            setHeaderHeight(0);
        }
    }

    /**
     * The footer ("查看更多") is in the list only while loading more is on.
     */
    public void setPullLoadEnable(boolean enable) {
        // Returning on an unchanged value keeps the footer from being added twice.
        if (enable == mEnablePullLoad) {
            return;
        }
        mEnablePullLoad = enable;
        if (enable) {
            // Turning loading back on clears any unfinished load flag, so onLoadMore can fire
            // again.
            mPullLoading = false;
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
            addFooterView(mFooterView, null, false);
        } else {
            removeFooterView(mFooterView);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        // Only a running refresh is reset; otherwise a header being pulled is left alone.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void setHeaderHeight(int height) {
        mHeaderView.setPadding(0, height, 0, 0);
        // At zero height the header is GONE unless a refresh runs, so a refresh can show its hint
        // with no pull.
        mHeaderView.setVisibility(height > 0 || mPullRefreshing ? View.VISIBLE : View.GONE);
        mPulled = height;
    }

    private void startRefresh() {
        // Enablement is not checked here; onTouchEvent checks it before calling. The header keeps
        // its pulled height, because the move and release branches skip resizing while refreshing.
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This guard stops the scroll-idle check and footer taps from firing onLoadMore again
        // while a load runs.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // Sets the start point when no gesture is in progress, so the first move is measured
            // from here and not from -1.
            mLastY = ev.getRawY();
        }
        // 50 dp becomes 100 px at density 2.
        int delta = (int) (PULL_REFRESH_DELTA * getResources().getDisplayMetrics().density);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only at the top of the list, and only while pulling down or with the header
                // already pulled, so an upward move shrinks a pulled header.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mPulled > 0 || deltaY > 0)) {
                    // A 240 px finger move grows the header by 120 px; at density 2 that passes
                    // the 100 px threshold and the hint shows the ready text. The height never
                    // goes below 0.
                    setHeaderHeight(Math.max(0, mPulled + (int) (deltaY / 2)));
                    mHeaderHint.setText(mPulled > delta ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture here.
                mLastY = -1;
                // A release past the threshold starts a refresh and keeps the header open; a
                // shorter pull collapses it.
                if (mEnablePullRefresh && !mPullRefreshing && mPulled > delta) {
                    startRefresh();
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // Every event still goes to ListView, so scrolling and item clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚到底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            // Scroll events are only forwarded.
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

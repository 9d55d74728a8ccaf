/*
 * Compound list widget that inflates a layout holding a SwipeToLoadLayout, a pull-to-refresh
 * header, a load-more footer and a RecyclerView, and exposes them through one view. Refresh and
 * load-more state, enabling and the pull listener are passed straight to the SwipeToLoadLayout.
 * Header texts, colour and the update-time row are set on the header and footer views found at
 * construction. A scroll listener installed with each layout manager turns LinearLayoutManager
 * positions into first, visible and total counts for IOnScroll. moveToPosition and that listener
 * share mIndex and mIsMove, so a target scrolled in from below is aligned to the top on the next
 * scroll callback.
 */
package net.zenvotro.wingui.winlistview.winrecycleview;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winlistview.IOnScrollListener;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;

/**
 * 刷新recycleview
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;

    private LinearLayout mUpdateTimeLinearLayout;

    private TextView mHeaderTimeView;

    private SwipeToLoadLayout mSwipeToLoadLayout;

    private SwipeRefreshHeaderLayout mRereshHeaderLayout;

    private SwipeLoadMoreFooterLayout mSwipeLoadMoreFooterLayout;

    private RecyclerView.LayoutManager mLayoutManager;

    private Context mContext;

    private int mIndex; // 需要跳转的position

    /**
     * Set by moveToPosition when the target lay below the visible range; the next onScrolled
     * clears it and does the final alignment.
     */
    private boolean mIsMove = false;

    public SuperRefreshRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the findViewById calls that follow search them.
        LayoutInflater.from(mContext).inflate(R.layout.gui_recycler_refresh_layout, this);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load);
        mRereshHeaderLayout = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        mSwipeLoadMoreFooterLayout = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // Looked up inside the header layout, so the header must be found first.
        mHeaderTimeView = (TextView) mRereshHeaderLayout.findViewById(R.id.xlistview_header_time);
        mUpdateTimeLinearLayout = (LinearLayout) mRereshHeaderLayout.findViewById(R.id.xlist_llupdate_time);
        // Runs last because setLayoutManager needs mRecyclerView and installs the scroll listener.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Reports scrolling in the shape of a list view's onScroll: first visible position, number of
     * visible items and total item count.
     */
    public @Keep interface IOnScroll {
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private IOnScroll mOnScroll;

    public IOnScroll getOnScroll() {
        return mOnScroll;
    }

    public void setOnScroll(IOnScroll onScroll) {
        this.mOnScroll = onScroll;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
        mLayoutManager = layout;
        // setOnScrollListener holds a single listener, so calling setLayoutManager again replaces
        // the previous RecyclerViewListener instead of adding another; listeners from
        // addOnScrollListener are kept separately.
        mRecyclerView.setOnScrollListener(new RecyclerViewListener());
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counts are reported only for LinearLayoutManager and its subclasses; other managers
            // get no IOnScroll callback.
            if (mOnScroll != null && mLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager ll = (LinearLayoutManager) mLayoutManager;
                int firstItem = ll.findFirstVisibleItemPosition();

                int lastItem = ll.findLastVisibleItemPosition();

                // Both ends are inclusive: first 3 and last 7 give 5 visible items.
                int visibleItemCount = lastItem + 1 - firstItem;

                int totalItemCount = ll.getItemCount();
                mOnScroll.onScroll(recyclerView, firstItem, visibleItemCount, totalItemCount);
            }

            // Second step of moveToPosition; like moveToPosition, this cast assumes a
            // LinearLayoutManager.
            if (mIsMove) {
                mIsMove = false;
                LinearLayoutManager ll = ((LinearLayoutManager) mLayoutManager);
                // Index of the target among the attached children: target 25 with first visible 20
                // gives child 5, and scrolling by its top offset brings the target to the top
                // edge.
                int n = mIndex - ll.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }

    }

    /**
     * The listener goes to the SwipeToLoadLayout, which decides when refresh or load-more fires.
     */
    public void setListener(IPullRefreshListViewListener listener) {
        mSwipeToLoadLayout.setOnRefreshOrLoadMoreListener(listener);
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    /**
     * 设置头部刷新区域背静色
     *
     * @param color
     */
    public void setHeadViewBackgroundColor(int color) {
        mRereshHeaderLayout.setBackgroundColor(color);
    }

    /**
     * Only the stored text changes; the footer shows it on its next move, prepare or reset.
     */
    public void setLoadMoreViewReadyText(@StringRes int resTxtId) {
        if (mSwipeLoadMoreFooterLayout != null) {
            mSwipeLoadMoreFooterLayout.setFootViewReadyText(resTxtId);
        }
    }

    public void setLoadMoreViewNormalText(@StringRes int resTxtId) {
        if (mSwipeLoadMoreFooterLayout != null) {
            mSwipeLoadMoreFooterLayout.setFootViewNormalText(resTxtId);
        }
    }

    /**
     * get Refresh status
     *
     * @return is refreshing
     */
    public boolean isRefreshing() {
        return mSwipeToLoadLayout.isRefreshing();
    }

    /**
     * isRefresh
     *
     * @param refreshing
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeToLoadLayout.setRefreshing(refreshing);
    }

    public boolean isLoadingMore() {
        return mSwipeToLoadLayout.isLoadingMore();
    }

    /**
     * 设置加载更多
     *
     * @param loadingMore
     */
    public void setLoadingMore(boolean loadingMore) {
        mSwipeToLoadLayout.setLoadingMore(loadingMore);
    }

    public void setLoadingMoreEnable(boolean enable) {
        mSwipeToLoadLayout.setLoadMoreEnabled(enable);
    }

    public void setRefreshEnabled(boolean enable) {
        mSwipeToLoadLayout.setRefreshEnabled(enable);
    }

    /**
     * 设置当前recycleview 的adapterView
     *
     * @param adapter recycleview适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 添加 itemDecoration
     *
     * @param decor
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 获得当前 recycleview
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * setRefushTimeVisibility
     *
     * @param visibility
     */
    public void setRefushTimeVisibility(int visibility) {
        if (mRereshHeaderLayout != null) {
            mUpdateTimeLinearLayout.setVisibility(visibility);
        }
    }

    /**
     * Requires a LinearLayoutManager. With positions 10 to 20 visible: n = 5 is scrolled into
     * view, n = 15 scrolls by the top of child 5 to reach the top, and n = 30 is scrolled into
     * view first and then aligned by the listener once its child exists.
     */
    public void moveToPosition(int n) {
        mIndex = n;
        LinearLayoutManager ll = (LinearLayoutManager)mLayoutManager;
        int firstItem = ll.findFirstVisibleItemPosition();
        int lastItem = ll.findLastVisibleItemPosition();
        // A target at or above the first visible row is brought in by scrollToPosition, which
        // leaves it at the top edge.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // The child index is n minus firstItem because children are laid out starting from the
            // first visible position.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // scrollToPosition alone does not put a target from below at the top, so the flag
            // defers that alignment to onScrolled.
            mRecyclerView.scrollToPosition(n);
            mIsMove = true;
        }
    }

    public void addOnScrollListener(final IOnScrollListener listener) {
        // Wraps the listener and forwards only scroll-state changes; it is added alongside
        // RecyclerViewListener rather than replacing it, and listener must be non-null once
        // scrolling starts.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


}

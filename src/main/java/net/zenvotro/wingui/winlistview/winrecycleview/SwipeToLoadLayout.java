/*
 * Moves the list to reveal a header above it or a footer below it, tracking the gesture in
 * mStatus. onInterceptTouchEvent takes a drag past the touch slop only when the list cannot scroll
 * further that way, and calls the trigger's onPrepare. onTouchEvent turns the drag into
 * mTargetOffset and requests layout, and onLayout places all three children from that offset. The
 * header and footer are cast to SwipeTrigger and to SwipeRefreshTrigger or SwipeLoadMoreTrigger,
 * so they must implement these.
 */
package net.zenvotro.wingui.winlistview.winrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;

/**
 * Holds a refresh header (swipe_refresh_header), the list (swipe_target) and a load-more footer
 * (swipe_load_more_footer). Pulling the list down past the header's height refreshes, pulling it
 * up past the footer's height loads more; the list is moved by half the finger's way. The owner
 * ends either state with setRefreshing(false) or setLoadingMore(false).
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * Halves finger travel, e.g. a 200 px drag moves the list 100 px.
     */
    private static final float DRAG_RATIO = 0.5f;

    /**
     * A pull goes from DEFAULT to a SWIPING state, then on release to REFRESHING or LOADING_MORE
     * or back to DEFAULT; the two loading states end only through setRefreshing(false) or
     * setLoadingMore(false).
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private IPullRefreshListViewListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mStatus = STATUS_DEFAULT;

    /**
     * How far the list is moved: positive while pulled down, negative while pulled up.
     */
    private int mTargetOffset;
    /**
     * Y of the latest ACTION_DOWN seen while intercepting; the drag offset is measured from it, so
     * it includes the slop already travelled.
     */
    private float mDownY;
    /**
     * A drag shorter than this stays with the list, so taps and small jitters never start a pull.
     */
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of the three may be missing, leaving the field null; the code below uses a view only
        // after a null check or from a state that such a check allowed.
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mTargetView = findViewById(R.id.swipe_target);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
        // The header and footer are drawn behind the list.
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
        if (mFooterView != null) {
            mFooterView.bringToFront();
        }
        if (mTargetView != null) {
            mTargetView.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Unbounded (a list row) with a width: as high as the list's own content at that width.
        if (mTargetView != null && width > 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // The height spec stays UNSPECIFIED so the list reports its full content height, e.g.
            // 5 rows of 80 px give 400, and this layout becomes 400 plus its vertical padding.
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = mTargetView.getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
        }
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While refreshing or loading, the header or footer is held fully in view.
        int offset = mTargetOffset;
        // The held offset ignores how far the finger went, e.g. a 150 px pull on a 100 px header
        // settles at 100 once refreshing.
        if (mStatus == STATUS_REFRESHING && mHeaderView != null) {
            offset = mHeaderView.getMeasuredHeight();
        } else if (mStatus == STATUS_LOADING_MORE && mFooterView != null) {
            offset = -mFooterView.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            // The header's bottom sits on the list's top, so a 60 px offset shows the header's
            // lowest 60 px.
            mHeaderView.layout(left, top - h, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            // b - t minus the vertical padding is the content height, so the footer hangs from the
            // content box's bottom and a negative offset lifts it into view.
            int footerTop = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom()) + offset;
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh or load every touch passes to the list, so a second pull cannot start.
        if (mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE || mTargetView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only taken over once the list cannot scroll further that way.
                if (dy > mTouchSlop && mRefreshEnabled && mHeaderView != null
                        && !mTargetView.canScrollVertically(-1)) {
                    // Returning true takes the gesture from the list, which receives
                    // ACTION_CANCEL; later events go to onTouchEvent.
                    startSwipe(STATUS_SWIPING_TO_REFRESH);
                    return true;
                }
                if (dy < -mTouchSlop && mLoadMoreEnabled && mFooterView != null
                        && !mTargetView.canScrollVertically(1)) {
                    startSwipe(STATUS_SWIPING_TO_LOAD_MORE);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the original down, e.g. a finger 300 px below mDownY gives 150.
                int offset = (int) ((event.getY() - mDownY) * DRAG_RATIO);
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    // Clamped so that dragging back above the start point leaves the list at 0
                    // instead of moving it the other way.
                    moveTo(Math.max(0, offset), (SwipeTrigger) mHeaderView);
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    moveTo(Math.min(0, offset), (SwipeTrigger) mFooterView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startSwipe(int status) {
        mStatus = status;
        // A header or footer that does not implement SwipeTrigger makes this cast throw.
        SwipeTrigger trigger = (SwipeTrigger) (status == STATUS_SWIPING_TO_REFRESH ? mHeaderView : mFooterView);
        trigger.onPrepare();
    }

    private void moveTo(int offset, SwipeTrigger trigger) {
        mTargetOffset = offset;
        trigger.onMove(offset, false, false);
        requestLayout();
    }

    /**
     * A pull of at least the header's (footer's) height starts the refresh (load); a shorter one
     * springs back.
     */
    private void onRelease() {
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            ((SwipeTrigger) mHeaderView).onRelease();
            // Compared with the header's laid-out height, e.g. with a 100 px header a release at
            // 100 refreshes and one at 99 springs back.
            if (mTargetOffset >= mHeaderView.getHeight()) {
                setRefreshing(true);
            } else {
                resetSwipe((SwipeTrigger) mHeaderView);
            }
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            ((SwipeTrigger) mFooterView).onRelease();
            if (-mTargetOffset >= mFooterView.getHeight()) {
                setLoadingMore(true);
            } else {
                resetSwipe((SwipeTrigger) mFooterView);
            }
        }
    }

    private void resetSwipe(SwipeTrigger trigger) {
        mStatus = STATUS_DEFAULT;
        // The offset drops to 0 at once, so the next layout jumps the list home without animation.
        mTargetOffset = 0;
        trigger.onReset();
        requestLayout();
    }

    public void setOnRefreshOrLoadMoreListener(IPullRefreshListViewListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    /**
     * true shows the header in its loading state and asks the listener to refresh; false ends a
     * running refresh. Starting is ignored while disabled or while loading more.
     */
    public void setRefreshing(boolean refreshing) {
        if (mHeaderView == null) {
            return;
        }
        if (refreshing) {
            if (!mRefreshEnabled || mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE) {
                return;
            }
            // Set before the listener runs, so a listener that calls setRefreshing(false) at once
            // finds REFRESHING and ends it.
            mStatus = STATUS_REFRESHING;
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
            // The new layout holds the list at the header's full height.
            requestLayout();
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mStatus == STATUS_REFRESHING) {
            ((SwipeTrigger) mHeaderView).onComplete();
            resetSwipe((SwipeTrigger) mHeaderView);
        }
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * Same as setRefreshing, for the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (mFooterView == null) {
            return;
        }
        if (loadingMore) {
            if (!mLoadMoreEnabled || mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE) {
                return;
            }
            mStatus = STATUS_LOADING_MORE;
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
            requestLayout();
            if (mListener != null) {
                mListener.onLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            ((SwipeTrigger) mFooterView).onComplete();
            resetSwipe((SwipeTrigger) mFooterView);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        // Read only when a pull or setLoadingMore(true) starts; disabling during a load leaves it
        // running until setLoadingMore(false).
        mLoadMoreEnabled = enable;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }
}

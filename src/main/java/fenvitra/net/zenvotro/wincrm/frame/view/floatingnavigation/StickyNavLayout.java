/*
 * Scrolls a vertical layout of top view, tab bar and ViewPager as one unit between 0 and the top
 * view's height. onMeasure sizes the pager so that tab bar and pager fill the screen once the top
 * is scrolled away. onInterceptTouchEvent takes a vertical drag while the top shows, or when the
 * top is hidden, the finger moves down and the content under it is already at its top.
 * onTouchEvent scrolls with the finger and flings on release through OverScroller. scrollTo clamps
 * every offset and keeps mIsTopHidden up to date.
 */
package fenvitra.net.zenvotro.wincrm.frame.view.floatingnavigation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 顶部可收起的页面：子视图依次为顶部视图（id_stickynavlayout_topview）、页签
 * （id_stickynavlayout_indicator）和 ViewPager（id_stickynavlayout_viewpager）。
 * 上滑先把顶部视图滚出去，页签随即吸在顶部，之后的滑动交给页面里的列表；
 * 列表已在最上面时下滑再把顶部视图拉回来。
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private ViewPager mViewPager;

    /**
     * Largest scroll offset, refreshed from the top view's measured height on each size change and
     * layout.
     */
    private int mTopViewHeight;
    /**
     * True only when scrolled fully to mTopViewHeight; updated in scrollTo.
     */
    private boolean mIsTopHidden = false;

    /**
     * 页面上方标题栏和下方操作栏占用的高度，ViewPager 的高度为屏幕内容区减去它和页签的高度
     */
    private int mTittleBottomHeight;

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mMinimumVelocity;

    /**
     * Last y used for a move, shared by interception and touch handling.
     */
    private float mLastY;
    private boolean mDragging;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three ids must be present in the inflated layout, since measuring, layout and touch
        // handling read these fields.
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    public void setTittleBottomHeight(int tittleBottomHeight) {
        mTittleBottomHeight = tittleBottomHeight;
        // Remeasures so the new height reaches the pager.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A gone tab bar takes no height.
        int navHeight = mNav.getVisibility() == View.GONE ? 0 : mNav.getMeasuredHeight();
        int pagerHeight;
        if (mTittleBottomHeight > 0) {
            // Pager height is screen height minus status bar, title and bottom bars and tab bar;
            // e.g. 1920 - 60 - 300 - 120 = 1440. Without a bar height, the pager gets this
            // layout's own height minus the tab bar.
            pagerHeight = getResources().getDisplayMetrics().heightPixels - getStatusBarHeight()
                    - mTittleBottomHeight - navHeight;
        } else {
            pagerHeight = getMeasuredHeight() - navHeight;
        }
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // A second measure pass runs only when the height changes, so the pager's new layout
        // params take effect without measuring twice every time.
        if (pagerHeight > 0 && params.height != pagerHeight) {
            params.height = pagerHeight;
            mViewPager.setLayoutParams(params);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name; 0 when that resource is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mTopViewHeight = mTop.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Moves within the touch slop never intercept, leaving taps and small moves to the
                // children.
                if (Math.abs(dy) > mTouchSlop) {
                    // 顶部视图还露着时由本控件滚动；顶部已收起时，只有列表到顶再下拉才拉回顶部视图
                    if (!mIsTopHidden || (dy > 0 && !canChildScrollUp(ev))) {
                        // Resetting mLastY here makes onTouchEvent measure the drag from the point
                        // where it was taken over.
                        mLastY = y;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触点下的页面内容还能否向上滚（即列表没到顶）
     */
    private boolean canChildScrollUp(MotionEvent ev) {
        int x = (int) ev.getX();
        // Converts the touch y into the pager's coordinates by adding this layout's scroll offset
        // and subtracting the pager's top.
        int y = (int) ev.getY() + getScrollY() - mViewPager.getTop();
        return canScrollUpAt(mViewPager, x - mViewPager.getLeft(), y);
    }

    private boolean canScrollUpAt(View view, int x, int y) {
        // canScrollVertically(-1) is true while content can still move toward its start, i.e. the
        // list is not at its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from the last one down, topmost drawn first, and only visible
            // children containing the point are searched further.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x + group.getScrollX() >= child.getLeft() && x + group.getScrollX() < child.getRight()
                        && y + group.getScrollY() >= child.getTop() && y + group.getScrollY() < child.getBottom()) {
                    int childX = x - child.getLeft() + view.getScrollX();
                    int childY = y - child.getTop() + view.getScrollY();
                    if (canScrollUpAt(child, childX, childY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on demand and recycled on up or cancel, so each gesture starts
        // with fresh samples.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                // Claiming the down event keeps the rest of the gesture coming to this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Dragging starts only once the slop is exceeded, then follows every move.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up gives negative dy, so the scroll offset grows toward
                    // hiding the top.
                    scrollBy(0, (int) -dy);
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                // Velocity in pixels per second, capped at the system maximum; flings at or below
                // the system minimum are dropped.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    // Negated because a finger moving up has negative velocity but must increase
                    // the scroll offset.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        // The fling is bounded to 0..mTopViewHeight; computeScroll then applies each step.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    /**
     * 只在 0 到顶部视图高度之间滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Clamping here covers drags, flings and outside callers alike; e.g. with a 400-pixel top,
        // scrollTo(0, 520) stops at 400 and marks the top hidden.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        mIsTopHidden = getScrollY() == mTopViewHeight;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and requests another frame until the
            // fling ends.
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}

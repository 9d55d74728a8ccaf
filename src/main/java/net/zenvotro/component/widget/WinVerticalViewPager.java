/*
 * Stacks the adapter's pages vertically, each sized to the whole view, and moves between them by
 * scrolling this view. A drag scrolls directly, kept between the first and the last page. On
 * release, a Scroller animates to the current page or a neighbour, and computeScroll drives that
 * animation frame by frame. The listener hears state changes, scroll offsets and page selections
 * along the way.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖直翻页的ViewPager：各页上下排列、每页占满控件，上下滑动翻页。
 */
public class WinVerticalViewPager extends ViewGroup {

    public interface IOnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 1 正在拖动，2 正在滑向某页，0 停止 */
        void onPageScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final Scroller mScroller;
    private PagerAdapter mAdapter;
    private IOnPageChangeListener mListener;
    private int mCurItem;
    private float mLastY;
    private float mDownY;

    public WinVerticalViewPager(Context context) {
        this(context, null);
    }

    public WinVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Every page is made at once; the adapter adds it to this view.
     */
    public void setAdapter(PagerAdapter adapter) {
        // onLayout puts child i at page i, so the adapter must add its views in index order.
        removeAllViews();
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.instantiateItem(this, i);
            }
            mAdapter.finishUpdate(this);
        }
        requestLayout();
    }

    public void lsetOnPageChangeListener(IOnPageChangeListener listener) {
        mListener = listener;
    }

    private int getPageCount() {
        return (mAdapter == null) ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Re-aligns the scroll to the current page after a size change, but not while an animation
        // is running.
        if (changed && mScroller.isFinished()) {
            scrollTo(0, mCurItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
        }
        // Takes over the gesture once a move goes more than 10 px from the down point. mDownY is
        // set here because onTouchEvent does not see the down of an intercepted gesture.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle animation, so the finger takes over from where the
                // pages are.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                // The scroll is kept between the top of the first page and the top of the last; 3
                // pages of 800 px allow 0 to 1600.
                int max = Math.max(0, (getPageCount() - 1) * height);
                int target = Math.max(0, Math.min(max, getScrollY() + dy));
                if (target != getScrollY()) {
                    if (mListener != null) {
                        // DRAGGING is reported on every move that changes the scroll, not once per
                        // gesture.
                        mListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                    scrollTo(0, target);
                    reportScrolled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int page = mCurItem;
                float moved = mDownY - ev.getY();
                // Moving more than a quarter of the height from the down point changes the page by
                // one; at 800 px, a 250 px upward move goes to the next page and a 150 px move
                // stays.
                if (moved > height / 4f) {
                    page++;
                } else if (moved < -height / 4f) {
                    page--;
                }
                setCurrentItem(Math.max(0, Math.min(getPageCount() - 1, page)));
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setCurrentItem(int item) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
        }
        // Animates from the current scroll to the page's top; onPageSelected fires only if the
        // page changes, while SETTLING is reported either way.
        int dy = item * getHeight() - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy);
        if (item != mCurItem) {
            mCurItem = item;
            if (mListener != null) {
                mListener.onPageSelected(item);
            }
        }
        invalidate();
    }

    private void reportScrolled() {
        int height = Math.max(1, getHeight());
        // A scroll of 1000 with height 800 gives position 1, an offset of 200 px and a fraction of
        // 0.25; the height is kept at least 1 for the division.
        int position = getScrollY() / height;
        int offsetPixels = getScrollY() - position * height;
        if (mListener != null) {
            mListener.onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            reportScrolled();
            // IDLE is reported on the frame that finishes the Scroller, and postInvalidate asks
            // for the next frame while it runs.
            if (mScroller.isFinished() && mListener != null) {
                mListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
            postInvalidate();
        }
    }
}

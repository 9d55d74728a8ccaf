/*
 * A HorizontalScrollView that remembers its horizontal scroll position, reports reaching or
 * leaving either end to a listener, and steps left or right by a set distance.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import net.zenvotro.winbase.winlog.WinLog;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private static final boolean DEBUG = false;

    public interface IScrollStateListener {
        public void onScrollToRightEnd();

        public void onScrollFromRightEnd();

        public void onScrollToLeftEnd();

        public void onScrollFromLeftEnd();
    }

    private IScrollStateListener mScrollStateListener;

    private int mCurPos;
    private int mDistance;

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mCurPos = l;

        if (mScrollStateListener != null) {
            // Positions up to 5px count as the left end; any other position fires
            // onScrollFromLeftEnd on every scroll change, not only when leaving the end.
            if (l <= 5) {
                mScrollStateListener.onScrollToLeftEnd();
            } else if (l > 0) {
                mScrollStateListener.onScrollFromLeftEnd();
            }

            // The largest scroll x is the first child's width minus this view's width; for
            // example, 1500 - 1080 = 420.
            int mostRightL = getChildAt(0).getWidth() - getWidth();

            if (l >= mostRightL) {
                mScrollStateListener.onScrollToRightEnd();
            }

            // Fires only on the change that crosses from the right end inward.
            if (oldl >= mostRightL && l < mostRightL) {
                mScrollStateListener.onScrollFromRightEnd();
            }
        }
    }

    public void lsetScrollStateListener(IScrollStateListener listener) {
        mScrollStateListener = listener;
    }

    public void scrollToLeft() {

        // Clamped at 0; mDistance stays 0 until setDistance is called, so the steps move nothing
        // before then.
        int scrollPos = mCurPos - mDistance;
        if (scrollPos < 0) {
            scrollPos = 0;
        }

        scrollTo(scrollPos, 0);
    }

    public void scrollToRight() {
        int scrollPos = mCurPos + mDistance;

        // There is no clamp here; HorizontalScrollView.scrollTo limits x to the scroll range
        // itself.
        scrollTo(scrollPos, 0);
    }

    public void setScrollOffset(int offset) {
        WinLog.t("setScrollOffset !! pos = " + offset);
        scrollTo(offset, 0);
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public int getCurPos() {
        return mCurPos;
    }

}

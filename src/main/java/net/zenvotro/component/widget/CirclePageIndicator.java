/*
 * Draws one dot per page of an attached ViewPager, marks the current page, and writes the page
 * number into an optional TextView. The view registers itself as the pager's page change listener,
 * keeps the raw pager index in mCurrentPage, and forwards every pager callback to an optional
 * outer listener. In loop mode the pager's first and last pages are treated as copies, so the
 * count and index are mapped before any dot or number is shown. It also reports a drag that ends
 * on the last page and can wire two image views as previous and next buttons.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 圆点页码指示器：每页一个圆点，当前页的圆点用选中色画出。
 * 循环模式（setLoop）下ViewPager首尾各有一页占位，不计入页数。
 */
public class CirclePageIndicator extends View implements IPageIndicator {

    /**
     * 在最后一页继续向后滑动时回调
     */
    public interface IOnViewPageScrollView {
        void onViewScrollToEnd();
    }

    /**
     * Value of mSelectedType that draws the current page as a bar; the default 0 draws a dot.
     */
    private static final int SELECTED_TYPE_BAR = 1;

    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Transparent by default, so unselected dots show only their fill until setIndicatorColor
     * gives them an outline.
     */
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3dp; e.g. 9px at density 3.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private IOnViewPageScrollView mScrollToEndListener;
    private TextView mBottomCurrentView;
    /**
     * Raw pager index, loop copies included; getShownPage maps it to a dot.
     */
    private int mCurrentPage;
    /**
     * Previous scroll state, needed to see a drag that goes straight to idle.
     */
    private int mScrollState;
    private boolean mLoop;
    private boolean mShowPageNum = true;
    private boolean mBottomViewVisiable = true;
    private int mSelectedType;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.LTGRAY);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.TRANSPARENT);
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintSelected.setColor(Color.WHITE);
    }

    public void setFillColor(int color) {
        mPaintFill.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mPaintStroke.setColor(color);
        invalidate();
    }

    public void setSelectedColor(int color) {
        mPaintSelected.setColor(color);
        invalidate();
    }

    /**
     * 1: the current page is drawn as a bar two dots wide; other values draw a dot.
     */
    public void setSelectedType(int type) {
        mSelectedType = type;
        invalidate();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        invalidate();
    }

    /**
     * Whether the bottom text view shows "current/total".
     */
    public void setShowPageNum(boolean show) {
        mShowPageNum = show;
        updateBottomView();
    }

    public void setBottomViewVisiable(boolean visiable) {
        mBottomViewVisiable = visiable;
        // When hidden, onDraw draws nothing but the view keeps its measured size.
        invalidate();
    }

    public void setBottomCurrentView(TextView view) {
        mBottomCurrentView = view;
        updateBottomView();
    }

    /**
     * Clicking the image shows the page before the current one.
     */
    public void setLeftImageClick(ImageView view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on raw pager indices, so in loop mode the copy page at index 0 can be
                // reached.
                if (mViewPager != null && mViewPager.getCurrentItem() > 0) {
                    setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });
    }

    /**
     * Clicking the image shows the page after the current one.
     */
    public void setRightImageClick(ImageView view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound is the raw pager count, loop copies included.
                if (mViewPager != null && mViewPager.getCurrentItem() < getPagerCount() - 1) {
                    setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });
    }

    public void lsetViewPageScrollView(IOnViewPageScrollView listener) {
        mScrollToEndListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early, so it never gets this listener twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so it no longer drives this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must not be null here.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        updateBottomView();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Overrides the index setViewPager just read from the pager.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(item);
        // Set directly as well, so the dots follow the request even if no onPageSelected callback
        // comes.
        mCurrentPage = item;
        updateBottomView();
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        updateBottomView();
        invalidate();
    }

    @Override
    public void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag on the last page that ends without moving to another page: scrolled past the end
        if (mScrollToEndListener != null && mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null
                && mViewPager.getCurrentItem() == getPagerCount() - 1) {
            // Uses the raw count, so in loop mode this means the last copy page.
            mScrollToEndListener.onViewScrollToEnd();
        }
        // Stored only after the check, so the check above compares with the previous state.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        updateBottomView();
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * Raw pager count, loop copies included; 0 with no pager or no adapter.
     */
    private int getPagerCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    /**
     * Pages shown to the user: in loop mode the first and last pager pages are copies.
     */
    private int getPageCount() {
        int count = getPagerCount();
        // E.g. 6 pager pages in loop mode give 4 dots; with 2 pages or fewer nothing is
        // subtracted.
        return (mLoop && count > 2) ? count - 2 : count;
    }

    private int getShownPage() {
        int count = getPageCount();
        if (count == 0) {
            return 0;
        }
        int page = mCurrentPage;
        if (mLoop && getPagerCount() > 2) {
            // With 6 pager pages and 4 dots: raw 1 gives 0, raw 4 gives 3, raw 0 (copy of the
            // last) gives 3, raw 5 (copy of the first) gives (5-1+4)%4 = 0.
            page = (mCurrentPage - 1 + count) % count;
        }
        // Clamps so a raw index outside the dots, possible without loop mode, still picks a dot.
        return Math.max(0, Math.min(page, count - 1));
    }

    private void updateBottomView() {
        if (mBottomCurrentView != null) {
            if (mShowPageNum && getPageCount() > 0) {
                // Writes the one-based shown page alone, e.g. raw index 1 in loop mode shows "1".
                mBottomCurrentView.setText(String.valueOf(getShownPage() + 1));
            } else {
                mBottomCurrentView.setText("");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // E.g. 4 dots of radius 9: 10*9 + 3*18 = 144px plus padding; with 0 dots the two terms
        // cancel to just the padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 + 2) * mRadius + (count - 1) * mRadius * 2);
        // One diameter plus a pixel of slack.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (!mBottomViewVisiable || count == 0) {
            return;
        }
        // Dot centers sit four radii apart, leaving two radii of space between neighbours.
        float gap = mRadius * 4;
        float extra = (mSelectedType == SELECTED_TYPE_BAR) ? mRadius * 2 : 0;
        // Span from the first dot's left edge to the last dot's right edge; a bar adds two radii.
        float total = (count - 1) * gap + 2 * mRadius + extra;
        // Center of the first dot; e.g. width 200, 4 dots, radius 9: total 3*36+18 = 126, left =
        // (200-126)/2+9 = 46.
        float left = (getWidth() - total) / 2 + mRadius;
        float cy = getHeight() / 2f;
        int selected = getShownPage();
        float x = left;
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                if (mSelectedType == SELECTED_TYPE_BAR) {
                    canvas.drawRoundRect(x - mRadius, cy - mRadius, x + mRadius + extra, cy + mRadius, mRadius, mRadius, mPaintSelected);
                    // Shifts every later dot right by the bar's extra length so the bar does not
                    // overlap the next dot.
                    x += extra;
                } else {
                    canvas.drawCircle(x, cy, mRadius, mPaintSelected);
                }
            } else {
                canvas.drawCircle(x, cy, mRadius, mPaintFill);
                // The stroke drawn over the fill outlines unselected dots.
                canvas.drawCircle(x, cy, mRadius, mPaintStroke);
            }
            x += gap;
        }
    }
}

/*
 * Draws a vertical column of adapter texts centred on the current item, and moves that item as the
 * finger drags. The measured height is rows times visible count, and one row is twice the
 * current-item text size. onDraw places the rows around the vertical centre of the view.
 * onTouchEvent turns the drag distance it has collected into whole-row steps and passes the result
 * to setCurrentItem, which notifies the changing listeners. Nothing is drawn and drags do nothing
 * until an adapter is set.
 */
package net.zenvotro.component.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮选择控件：竖直排列显示若干项，中间一项为当前项，上下拖动切换当前项。
 */
public class WheelView extends View {

    /**
     * With 5 rows, onDraw shows two items above the current one and two below it.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current item's paint also sets the row height through getItemHeight.
     */
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastY;
    /**
     * Drag distance not yet turned into steps; after each step it keeps only the part smaller than
     * one row.
     */
    private float mDragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes are in dp, so at density 2 they are 32 px and 36 px.
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(18 * density);
        mCurrentPaint.setColor(Color.BLACK);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void lsetViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // The index is reset directly, so the changing listeners are not told about this jump to
        // 0.
        mCurrentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // The visible count changes the measured height, which is why a new layout is requested.
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * An index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        // An equal index also returns early, so listeners fire only on a real change.
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Listeners run one after another, in the order they were added, before the redraw is
        // requested.
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, mCurrentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        mChangingListeners.add(listener);
    }

    private int getItemHeight() {
        // For example, 18 dp at density 2 gives 36 px text and 72 px rows.
        return (int) (mCurrentPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 72 px rows give 360 px plus padding; resolveSize lets an EXACTLY spec replace this
        // and an AT_MOST spec cap it.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int half = mVisibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            // Indices beyond either end are skipped, so the first item shows blank rows above it.
            if (index < 0 || index >= mAdapter.getItemsCount()) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            Paint paint = (i == 0) ? mCurrentPaint : mTextPaint;
            // ascent is negative, so subtracting half of ascent plus descent puts the glyphs'
            // middle on the row centre; row i = -1 sits 72 px above the centre when rows are 72
            // px.
            float y = cy + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text.toString(), cx, y, paint);
        }
    }

    /**
     * Each item height dragged moves the current item by one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                // This keeps a scrolling parent from taking over the move events, so vertical
                // drags stay with the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += event.getY() - mLastY;
                mLastY = event.getY();
                // With 72 px rows, a 150 px drag down gives 2 steps after truncation and leaves 6
                // px in mDragged.
                int steps = (int) (mDragged / getItemHeight());
                if (steps != 0 && mAdapter != null) {
                    mDragged -= steps * getItemHeight();
                    // A downward drag (positive steps) lowers the index and an upward drag raises
                    // it; the target is clamped to the range 0 to count minus 1.
                    int target = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem - steps));
                    setCurrentItem(target);
                }
                return true;
            default:
                // UP and CANCEL go to View's default handling; any leftover mDragged is cleared at
                // the next DOWN.
                return super.onTouchEvent(event);
        }
    }
}

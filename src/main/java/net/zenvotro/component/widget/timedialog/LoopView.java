/*
 * Draws a wheel of text items with the current item centred in larger black text and two items
 * above and below it in grey, wrapping round the list at both ends. Vertical drags are summed, and
 * each full item height moved steps the current item by one through setCurrentItem, which wraps
 * the index.
 */
package net.zenvotro.component.widget.timedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚轮：各项首尾相接，中间一项为当前项，上下拖动切换。
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> mItems = new ArrayList<String>();
    private int mCurrentItem;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastY;
    private float mDragged;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(18 * density);
        mCurrentPaint.setColor(Color.BLACK);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setArrayList(List<String> items) {
        // The list is kept as the caller passed it, not copied.
        mItems = (items != null) ? items : new ArrayList<String>();
        mCurrentItem = 0;
        invalidate();
    }

    /**
     * The index wraps round the items, e.g. 25 of 24 items is item 1.
     */
    public void setCurrentItem(int index) {
        if (!mItems.isEmpty()) {
            // Negative indexes wrap too: -1 of 24 items gives ((-1 % 24) + 24) % 24 = 23.
            mCurrentItem = ((index % mItems.size()) + mItems.size()) % mItems.size();
            invalidate();
        }
    }

    /**
     * The text of the current item; null without items.
     */
    public String getCurrentItemValue() {
        return mItems.isEmpty() ? null : mItems.get(mCurrentItem);
    }

    private int getItemHeight() {
        // Each row is twice the current item's text size; at density 2 the text is 36 px and the
        // rows are 72 px.
        return (int) (mCurrentPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; resolveSize lets the parent cap or fix that height.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }
        int itemHeight = getItemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2;
        int size = mItems.size();
        for (int i = -half; i <= half; i++) {
            // With fewer items than five rows the same items repeat; 3 items with item 0 current
            // show 1, 2, 0, 1, 2 from top to bottom.
            String text = mItems.get(((mCurrentItem + i) % size + size) % size);
            Paint paint = (i == 0) ? mCurrentPaint : mTextPaint;
            // Subtracting half of ascent plus descent centres the text on the row's middle instead
            // of sitting it on the baseline.
            float y = cy + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                // Stops parents such as scroll views from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += event.getY() - mLastY;
                mLastY = event.getY();
                int steps = (int) (mDragged / getItemHeight());
                if (steps != 0) {
                    mDragged -= steps * getItemHeight();
                    // Dragging down moves to earlier items; with 72 px rows, a 150 px drag moves
                    // back two items and keeps 6 px toward the next step.
                    setCurrentItem(mCurrentItem - steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

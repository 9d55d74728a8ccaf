package net.zenvotro.component.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.widget.WeelIml;

/**
 * 滚轮选择控件：显示各项的名称，中间一项为选中项；上下拖动选择，松手时通知选中的项。
 */
public class WheelView extends View {

    public interface IOnSelectListener {
        void endSelect(int id, WeelIml item);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<WeelIml> mData = new ArrayList<WeelIml>();
    private int mSelected;
    private IOnSelectListener mSelectListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastY;
    private float mDragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(18 * density);
        mSelectedPaint.setColor(Color.BLACK);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<WeelIml> data) {
        mData = (data != null) ? data : new ArrayList<WeelIml>();
        mSelected = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Selects the item without telling the listener; an index outside the data is ignored.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            invalidate();
        }
    }

    public void lsetOnSelectListener(IOnSelectListener listener) {
        mSelectListener = listener;
    }

    private int getItemHeight() {
        return (int) (mSelectedPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size() || mData.get(index).getName() == null) {
                continue;
            }
            Paint paint = (i == 0) ? mSelectedPaint : mTextPaint;
            float y = cy + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(mData.get(index).getName(), cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += event.getY() - mLastY;
                mLastY = event.getY();
                int steps = (int) (mDragged / getItemHeight());
                if (steps != 0 && !mData.isEmpty()) {
                    mDragged -= steps * getItemHeight();
                    mSelected = Math.max(0, Math.min(mData.size() - 1, mSelected - steps));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelectListener != null && !mData.isEmpty()) {
                    mSelectListener.endSelect(mSelected, mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

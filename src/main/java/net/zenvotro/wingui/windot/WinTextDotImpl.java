/*
 * A text badge that shows a count, capped as "99+", and keeps itself at least as wide as it is
 * tall.
 */
package net.zenvotro.wingui.windot;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class WinTextDotImpl extends TextView implements IWinDot {

    public WinTextDotImpl(Context context) {
        this(context, null);
    }

    public WinTextDotImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WinTextDotImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWinCount(int count) {
        // 100 shows "99+" and 99 shows "99". Zero and negative counts print as they are, e.g. -1
        // shows "-1".
        if (count > 99) {
            setText("99+");
        } else {
            setText(count + "");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The minimum width follows the measured height from the next layout pass on, e.g. a
        // 40-pixel-tall badge showing "5" is widened to 40 pixels.
        setMinWidth(getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}

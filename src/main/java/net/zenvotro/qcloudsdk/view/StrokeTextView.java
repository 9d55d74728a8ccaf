/*
 * A TextView that outlines its text by drawing it twice per frame. The first pass is a thin
 * stroked outline in the outer color with a small dark shadow; the second is filled text in the
 * inner color on top. Between passes, the color is switched both in TextView's private
 * current-color field and on the paint. With the outline turned off, the text is drawn once, with
 * the paint as the previous pass left it.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.winlog.WinLog;

public class StrokeTextView extends TextView {

    // TextView原先的颜色填充
    private int mInnerColor;
    // 描边颜色
    private int mOuterColor;
    private boolean mDrawSideLine = true;
    private TextPaint mTextPaint;

    public StrokeTextView(Context context, int outerColor, int innnerColor) {

        super(context);
        this.mTextPaint = getPaint();
        this.mInnerColor = innnerColor;
        this.mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.mTextPaint = getPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        this.mInnerColor = typedArray.getColor(R.styleable.StrokeTextView_innnerColor, 0xffffff);
        this.mOuterColor = typedArray.getColor(R.styleable.StrokeTextView_outerColor, 0xffffff);
        typedArray.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innnerColor) {

        super(context, attrs, defStyle);
        this.mTextPaint = getPaint();
        this.mInnerColor = innnerColor;
        this.mOuterColor = outerColor;
    }

    protected void onDraw(Canvas canvas) {

        if (mDrawSideLine) {
            // The paint is set up again at the start of each outlined frame, because the fill pass
            // below leaves it in fill style with no shadow.
            this.setTextColorUseReflection(mOuterColor);
            this.mTextPaint.setStrokeWidth(1);
            this.mTextPaint.setStyle(Paint.Style.STROKE);
            this.mTextPaint.setFakeBoldText(false);
            this.mTextPaint.setShadowLayer(1, 1, 1, 0xff000000);
            super.onDraw(canvas);

            // These settings stay on the paint for the final draw below, which paints the inner
            // color over the outline.
            this.setTextColorUseReflection(mInnerColor);
            this.mTextPaint.setStrokeWidth(0);
            this.mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.mTextPaint.setFakeBoldText(false);
            this.mTextPaint.setShadowLayer(0, 0, 0, 0x00000000);
        }

        super.onDraw(canvas);
    }

    private void setTextColorUseReflection(int color) {

        Field textColorField;
        try {
            // TextView's own drawing copies this field's color onto the paint, so changing only
            // the paint would be overwritten. Writing the field directly also avoids setTextColor,
            // which would invalidate the view from inside onDraw.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            WinLog.e(e);

        } catch (IllegalArgumentException e) {
            WinLog.e(e);

        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }

        // This runs even when reflection fails; in that case only the paint color changes and the
        // failure is logged.
        this.mTextPaint.setColor(color);
    }

    /**
     * The color setters do not redraw; the new colors take effect on the next onDraw.
     */
    public void setInnerColor(int color) {

        this.mInnerColor = color;
    }

    public void setOuterColor(int color) {

        this.mOuterColor = color;
    }

    public void setDrawSideLine(boolean value) {

        this.mDrawSideLine = value;
    }
}

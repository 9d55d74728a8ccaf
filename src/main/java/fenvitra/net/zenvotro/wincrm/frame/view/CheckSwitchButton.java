/*
 * Draws a CheckBox as an on/off switch: checked state, click toggling and change callbacks come
 * from CheckBox, while onMeasure and onDraw replace its look. The three colours are read once when
 * the view is built. onDraw paints a rounded track in the on or off colour, then a round thumb at
 * the right or left end.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 开关样式的勾选框：打开时底色为主题色、圆钮在右，关闭时底色为灰色、圆钮在左。
 * 点击切换与选中回调沿用 CheckBox。
 */
public class CheckSwitchButton extends CheckBox {

    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private Paint mPaint;
    private RectF mTrackRect = new RectF();
    private int mOnColor;
    private int mOffColor;
    private int mThumbColor;

    public CheckSwitchButton(Context context) {
        this(context, null);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        // Passing the platform checkbox style keeps CheckBox's default attributes for this view.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 不要 CheckBox 自带的勾选图标，整个控件由 onDraw 画出
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOnColor = ContextCompat.getColor(context, R.color.primary);
        mOffColor = ContextCompat.getColor(context, R.color.gray_d7d7d7);
        mThumbColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws so the track colour and thumb side follow the new state at once.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp, which resolveSize shrinks to an AT_MOST limit or replaces with
        // an EXACTLY size; e.g. at density 2 the default is 100 by 60 pixels.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Half the inner height makes both track ends full semicircles.
        float radius = height / 2;
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);

        mPaint.setColor(isChecked() ? mOnColor : mOffColor);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        // The thumb is 7/8 of the track radius, leaving a thin ring of track colour around it;
        // e.g. a 60-pixel track gives radius 30 and thumb radius 26.25.
        float thumbRadius = radius - radius / 8;
        // Centring the thumb one radius in from either end seats it inside the rounded cap.
        float cx = isChecked() ? mTrackRect.right - radius : mTrackRect.left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx, mTrackRect.centerY(), thumbRadius, mPaint);
    }
}

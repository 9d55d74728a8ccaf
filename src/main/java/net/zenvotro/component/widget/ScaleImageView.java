/*
 * Keeps the width the parent measures and sets the height to match the ratio from setImageWidth
 * and setImageHeight. Each setter asks for a new layout, and until both values are positive the
 * usual ImageView size stays.
 */
package net.zenvotro.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片原始宽高比显示的ImageView：宽度由布局决定，高度按setImageWidth/setImageHeight给出的比例计算。
 */
public class ScaleImageView extends ImageView {

    private int mImageWidth;
    private int mImageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int width) {
        mImageWidth = width;
        requestLayout();
    }

    public void setImageHeight(int height) {
        mImageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mImageWidth > 0 && mImageHeight > 0) {
            int width = getMeasuredWidth();
            // Multiplies in long so large sizes can't overflow int; width 1080 with an 800 by 600
            // image gives 1080 * 600 / 800 = 810.
            setMeasuredDimension(width, (int) ((long) width * mImageHeight / mImageWidth));
        }
    }
}

package net.zenvotro.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * ImageView that draws nothing instead of failing when its bitmap has already been recycled
 * (pages recycle the bitmaps they loaded when they close).
 */
public class WinImageView extends ImageView {

    public WinImageView(Context context) {
        super(context);
    }

    public WinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                WinLog.t("bitmap recycled, not drawn");
                return;
            }
        }
        super.onDraw(canvas);
    }
}

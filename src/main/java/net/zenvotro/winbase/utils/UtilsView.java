/*
 * Renders a view into a new bitmap, laying the view out first when it has not been sized.
 */
package net.zenvotro.winbase.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * View 工具
 */
public class UtilsView {

    /**
     * 把 view 当前的样子画成图片；view 还没有尺寸时按屏幕宽度测量
     */
    public static Bitmap getBitmapFromView(Activity activity, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = UtilsScreen.getScreenWidth(activity);
            // An exact screen width with unlimited height lets the view take its natural height
            // for that width; layout then gives it bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

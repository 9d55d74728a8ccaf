/*
 * Shrinks a bitmap to a quarter of its width and height with filtering, so the smaller copy looks
 * blurred.
 */
package net.zenvotro.qcloudsdk.utils;

import android.graphics.Bitmap;

public class BlurBitmapUtils {

    /**
     * 通过缩放进行模糊
     * @param bitmap
     * @return
     */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/4, bitmap.getHeight()/4, true);
        return bitmap;
    }
}

package net.zenvotro.winbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 图片的读取、缩放、加水印、保存
 */
public class UtilsBitmap {

    private static final int MARGIN = 10;

    /**
     * 按给定宽度读取图片（0 表示原尺寸）；读不出时为 null
     */
    public static Bitmap createBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = Math.max(1, options.outWidth / width);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取图片，按 2 的幂缩小到不小于 width x height
     */
    public static Bitmap loadBitmapFromFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 缩放到 newWidth x newHeight
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 在图片右下角加水印；src 为 null 时返回 null
     */
    public static Bitmap createWaterMaskImage(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(src, 0, 0, null);
        if (watermark != null) {
            canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth() - MARGIN,
                    src.getHeight() - watermark.getHeight() - MARGIN, null);
        }
        return ret;
    }

    /**
     * 在图片左下角写两行文字（如时间和地点）
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String line1, String line2, int color) {
        Bitmap ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(UtilsScreen.dip2px(context, 12));
        Rect bounds = new Rect();
        paint.getTextBounds("国", 0, 1, bounds);
        int lineHeight = bounds.height() + MARGIN;
        int y = ret.getHeight() - MARGIN;
        if (line2 != null) {
            canvas.drawText(line2, MARGIN, y, paint);
            y -= lineHeight;
        }
        if (line1 != null) {
            canvas.drawText(line1, MARGIN, y, paint);
        }
        return ret;
    }

    /**
     * 圆形头像：取中间的正方形画成圆
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap ret = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF dst = new RectF(0, 0, size, size);
        canvas.drawOval(dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), dst, paint);
        return ret;
    }

    /**
     * JPEG（质量 100）字节
     */
    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 保存到 path；format 为 null 时存为 JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 100, out);
        } catch (Exception e) {
            WinLog.e(e);
            return false;
        } finally {
            UtilsClose.close(out);
        }
    }

    /**
     * 以 JPEG 存为 dir 下的 name，返回该文件
     */
    public static File saveFile(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        if (!saveBitmap(bitmap, file.getAbsolutePath(), null)) {
            return null;
        }
        return file;
    }
}

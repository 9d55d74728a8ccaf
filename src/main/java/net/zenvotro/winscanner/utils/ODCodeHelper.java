/*
 * Renders text as a CODE_128 barcode bitmap with ZXing's MultiFormatWriter, optionally with the
 * text drawn as a strip beneath it. The five-argument createODBitmap encodes the text and fills
 * pixels in the draw and fill colors, using black and white when a color is 0. When showContent is
 * true, the six-argument form also renders the text with creatCodeBitmap and stacks both images
 * with mixtureBitmap, which recycles its inputs and returns a new bitmap. Empty text, a zero size
 * or a WriterException yields null.
 */
package net.zenvotro.winscanner.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Helper for creating one-dimensional (CODE_128) barcode images.
 */
@Keep
public class ODCodeHelper {

    private final static String TAG = ODCodeHelper.class.getSimpleName();

    /**
     * Returns "UTF-8" as soon as one char is above 0xFF, else null so the writer keeps its default
     * charset; "café" gives null, since é is 0xE9.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * create ODCode image
     *
     * @param content     the specified text
     * @param width       the width the code image
     * @param height      the height the code image
     * @param drawColor   the highlight color
     * @param fillColor   the low-light color
     * @param showContent is show barcode text or not
     * @return bitmap
     */
    public static Bitmap createODBitmap(String content, int width, int height, int drawColor, int fillColor, boolean showContent) {

        Bitmap bitmapOCD, bitmapText = null;
        // With showContent, the text strip is only rendered when a barcode exists, and
        // mixtureBitmap returns null if either part is missing.
        if (!showContent) {
            return createODBitmap(content, width, height, drawColor, fillColor);
        } else {
            bitmapOCD = createODBitmap(content, width, height, drawColor, fillColor);
            // The text uses the bar color, with 0 mapped to black just as createODBitmap does.
            bitmapText = bitmapOCD == null ? null : creatCodeBitmap(content, width, drawColor == 0 ? Color.BLACK : drawColor);
            // Both input bitmaps are recycled inside mixtureBitmap; only the combined one returned
            // here remains usable.
            bitmapOCD = mixtureBitmap(bitmapOCD, bitmapText);
            return bitmapOCD;
        }

    }

    /**
     * create ODCode image
     *
     * @param content   the specified text
     * @param width     the width the code image
     * @param height    the height the code image
     * @param drawColor the highlight color
     * @param fillColor the low-light color
     * @return bitmap
     */
    public static Bitmap createODBitmap(String content, int width, int height, int drawColor, int fillColor) {
        Bitmap bitmap = null;
        int drawC = drawColor;
        int fillC = fillColor;
        // Zero counts as unset, so fully transparent black (0x00000000) cannot be chosen as a
        // color.
        if (drawC == 0) {
            drawC = Color.BLACK;
        }
        if (fillC == 0) {
            fillC = Color.WHITE;
        }
        if (TextUtils.isEmpty(content) || width == 0 || height == 0) {
            WinLog.t("can't generate QRCode image due to: " + content + " w:" + width + " h:" + height);
        } else {
            MultiFormatWriter writer = new MultiFormatWriter();
            try {
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                String encoding = guessAppropriateEncoding(content);
                if (null != encoding) {
                    hints.put(EncodeHintType.CHARACTER_SET, encoding);
                }
                // ZXing's one-dimensional writers widen the matrix past the requested width when
                // the code needs more modules, so the sizes below come from bitMatrix.
                BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.CODE_128, width, height, hints);
                if (bitMatrix != null) {
                    // Row-major layout, pixel y*width + x, which setPixels reads back with a
                    // stride of the matrix width.
                    int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
                    for (int y = 0; y < bitMatrix.getHeight(); y++) {
                        int offset = y * bitMatrix.getWidth();
                        for (int x = 0; x < bitMatrix.getWidth(); x++) {
                            pixels[offset + x] = bitMatrix.get(x, y) ? drawC : fillC;
                        }
                    }
                    bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
                }
            } catch (WriterException e) {
                WinLog.e(TAG, "exception now", e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Draws the text at size 24, centred horizontally in a transparent strip three text heights
     * tall with the baseline at one and a half heights; for bounds of 200x18 and a width of 400, x
     * is 100, the strip is 54 high and the baseline is at 27.
     */
    protected static Bitmap creatCodeBitmap(String contents, int layoutWidth, int color) {
        Paint txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(24);
        txtPaint.setColor(color);
        Rect r = new Rect();
        txtPaint.getTextBounds(contents, 0, contents.length(), r);
        int bounds_width = r.right - r.left;
        int bounds_height = r.bottom - r.top;

        int xx = (layoutWidth - bounds_width) / 2;
        int hh = bounds_height * 3;
        int yy = (bounds_height * 3) / 2;

        Bitmap bmp = Bitmap.createBitmap(layoutWidth, hh, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(bmp);
        // 将文字画到画板上
        cv.drawText(contents, xx, yy, txtPaint);
        return bmp;
    }

    /**
     * Stacks second below first in a bitmap as wide as the wider input and as tall as both
     * together, then recycles both inputs, so callers must not reuse them; a null input returns
     * null without recycling the other.
     */
    protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second) {
        if (first == null || second == null) {
            return null;
        }
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        // 将背景图片画到画板上
        cv.drawBitmap(first, 0, 0, null);
        // 将文字画到画板上
        cv.drawBitmap(second, 0, first.getHeight(), null);
        /* 保存canvas中的信息 */
        cv.save(Canvas.ALL_SAVE_FLAG);
        // 让cavas保存转存起来
        cv.restore();
        first.recycle();
        second.recycle();

        return newBitmap;
    }
}

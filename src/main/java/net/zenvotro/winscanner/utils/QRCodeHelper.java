/*
 * Encodes text into QR code bitmaps with ZXing and decodes a QR code from a bitmap. Both
 * createQRBitmap overloads map the writer's BitMatrix to a pixel array in the draw and fill
 * colors, falling back to black and white for 0, and add a UTF-8 charset hint when the text has a
 * char above 0xFF. The five-argument overload also crops the blank border down to PADDING_SIZE_MIN
 * pixels around the code, while the overload that takes hints keeps the encoded size.
 * scanQRCodeImage runs the reverse path, from pixels to luminance, hybrid binarisation and
 * QRCodeReader, and returns the text or null.
 */
package net.zenvotro.winscanner.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Helper for creating and decoding QR code images.
 */
@Keep
public class QRCodeHelper {

    /**
     * offer the width for cutting padding
     */
    private static final int PADDING_SIZE_MIN = 15; //15px;

    /**
     * Yields "UTF-8" once any char exceeds 0xFF and null otherwise, which leaves the writer on its
     * default charset; Latin-1 text such as "café" therefore gets no hint.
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
     * create QRCode image
     *
     * @param content   the specified text
     * @param width     the width the code image
     * @param height    the height the code image
     * @param drawColor the highlight color
     * @param fillColor the low-light color
     * @return bitmap
     */
    public static Bitmap createQRBitmap(String content, int width, int height, int drawColor, int fillColor) {
        Bitmap bitmap = null;
        int drawC = drawColor;
        int fillC = fillColor;
        if (drawC == 0) {
            drawC = Color.BLACK;
        }
        if (fillC == 0) {
            fillC = Color.WHITE;
        }

        // These record the first dark module in row-major order, that is, the leftmost dark pixel
        // of the topmost row that has one; in a QR code this is the outer corner of the top-left
        // finder pattern.
        boolean first_point = false;
        int cutoffLeft = 0;
        int cutoffTop = 0;

        // Empty content or a zero dimension only logs and leaves bitmap null, and cutoffLeft stays
        // 0, so the crop below is skipped.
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
                BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                if (bitMatrix != null) {
                    // Pixel y*width + x in row-major order, matching the stride that setPixels is
                    // given; the matrix size, not the requested one, fixes the bitmap size.
                    int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
                    for (int y = 0; y < bitMatrix.getHeight(); y++) {
                        int offset = y * bitMatrix.getWidth();
                        for (int x = 0; x < bitMatrix.getWidth(); x++) {
                            // the first set point marks the left/top offset to cut later
                            if (bitMatrix.get(x, y)) {
                                if (!first_point) {
                                    first_point = true;
                                    cutoffLeft = x;
                                    cutoffTop = y;
                                }
                            }
                            pixels[offset + x] = bitMatrix.get(x, y) ? drawC : fillC;
                        }
                    }
                    bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
                }
            } catch (WriterException e) {
                // A WriterException is logged and leaves bitmap null with cutoffLeft at 0, so no
                // crop is tried.
                WinLog.e("exception now", e.getMessage());
            }
        }

        // Crops only when the left offset exceeds 15 and keeps a 15-pixel border: for a 400x400
        // request with the first dark pixel at (40,40), left and top become 25 and the crop is
        // 350x350 from (25,25). The crop size is taken from the requested width and height,
        // trimming the same margin from each side.
        if (cutoffLeft > PADDING_SIZE_MIN) {
            int left = cutoffLeft - PADDING_SIZE_MIN;
            int top = cutoffTop - PADDING_SIZE_MIN;

            // A first dark pixel nearer than 15 to the top gives a negative top, so the full
            // bitmap is returned uncropped.
            if ((left >= 0 && top >= 0)) {
                int devWidth = width - left * 2;
                int devHeight = height - top * 2;
                Bitmap bitmapQR = Bitmap.createBitmap(bitmap, left, top, devWidth, devHeight);
                bitmap = bitmapQR;
            }
        }

        return bitmap;
    }

    /**
     * Encodes like the overload above but without cropping, and lets the caller pass extra encode
     * hints, such as error correction.
     */
    public static Bitmap createQRBitmap(String content, int width, int height, int drawColor, int fillColor, Hashtable<EncodeHintType, Object> hints) {
        Bitmap bitmap = null;
        int drawC = drawColor;
        int fillC = fillColor;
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
                // A table passed by the caller is written into, so the charset and margin hints
                // added below remain in it after the call.
                if (null == hints) {
                    hints = new Hashtable<>();
                }
                String encoding = guessAppropriateEncoding(content);
                if (null != encoding) {
                    // The margin hint of 3 is added only together with the UTF-8 charset; Latin-1
                    // text keeps whatever margin the caller's hints or the writer's default give.
                    hints.put(EncodeHintType.CHARACTER_SET, encoding);
                    hints.put(EncodeHintType.MARGIN, "3");
                }
                BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                if (bitMatrix != null) {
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
                WinLog.e(e);
            }
        }
        return bitmap;
    }

    public static String scanQRCodeImage(Bitmap image) {
        String resultText = null;
        if ((image != null) && (!image.isRecycled())) {
            Map<DecodeHintType, String> hints = new HashMap<>();
            // The decode charset hint is fixed to UTF-8.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            // Copies the ARGB pixels with a stride equal to the width, one int per pixel, as
            // RGBLuminanceSource takes them.
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                // Each of the three decode exceptions is logged and leaves resultText null, so
                // callers get the same null for no code found, a checksum failure or malformed
                // data.
                resultText = reader.decode(bitmap, hints).getText();
            } catch (NotFoundException e) {
                WinLog.e("failed to decode imag", e.getMessage());
            } catch (ChecksumException e) {
                WinLog.e("failed to decode imag", e.getMessage());
            } catch (FormatException e) {
                WinLog.e("failed to decode imag", e.getMessage());
            }
        } else {
            WinLog.t("can't scan the bmp");
        }
        return resultText;
    }
}

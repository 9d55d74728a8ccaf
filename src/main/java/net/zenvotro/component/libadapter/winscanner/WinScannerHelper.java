/*
 * Builds launch Intents for scanner activities and draws QR and one-dimensional barcode bitmaps.
 * Every scanner class is reached by its name through reflection, so nothing here links to it at
 * compile time. getIntent and getIntent2015 copy a ScannerParam into intent extras, and
 * getScanResult reads the decoded text back out of a result Intent. The bitmap helpers and the
 * class lookup log and return null when the named class or method cannot be found. The format
 * collections are fixed, unmodifiable lists of barcode format names.
 */
package net.zenvotro.component.libadapter.winscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

public class WinScannerHelper {

    /**
     * Ten one-dimensional format names, wrapped by list so any attempt to change the collection
     * throws UnsupportedOperationException.
     */
    public final static Collection<String> ONE_D_CODE_TYPES = list("UPC_A",
           "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128",
           "ITF", "RSS_14", "RSS_EXPANDED");

    /**
     * Holds the same ten names in the same order as ONE_D_CODE_TYPES.
     */
    public final static Collection<String> ONE_D_CODE_TYPES_SIMPLE = list(
            "UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39",
            "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED");

    /**
     * Set holding just "QR_CODE"; Collections.singleton gives an immutable set.
     */
    public final static Collection<String> QR_CODE_TYPES = Collections.singleton("QR_CODE");

    /**
     * Returns the launch intent for the scanner activity chosen by clsType. It returns null when
     * the param asks for neither QR nor one-dimensional scanning, when clsType is not 0, 1, 2, 5
     * or 6, or when the chosen class is missing at run time. scanParam must be non-null, since its
     * flags are read first.
     */
    public static Intent getIntent(Activity activity, ScannerParam scanParam, int clsType) {

        Intent intent = null;
        // With neither symbology requested there is nothing to scan, so no Intent is built at all.
        if (!scanParam.scanQR && !scanParam.scan1Dim) {
            intent = null;
        } else {
            Class<?> cls = null;
            try {
                // Only these five codes map to a class; 3, 4 and every other value fall to
                // default.
                switch(clsType) {
                case 0:
                    cls = Class.forName("net.zenvotro.winscanner.WinScannerForSample");
                    break;
                case 1:
                    cls = Class.forName("net.zenvotro.winscanner.WinScannerForCustomize");
                    break;
                case 2:
                    cls = Class.forName("net.zenvotro.winscanner.WinScannerActivity");
                    break;
                case 5:
                    cls = Class.forName("net.zenvotro.winscanner.WinScannerForSearch");
                    break;
                case 6:
                    cls = Class.forName("net.zenvotro.winscanner.WinScannerForQrCode");
                    break;
                default:
                    // Returns at once, before any Intent or extras exist.
                    return null;
                }

                intent = new Intent(activity, cls);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // CLEAR_TOP makes Android finish the activities above an existing instance of the
                // scanner in the task instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Each ScannerParam field is copied one-to-one into a fixed extra key, so the
                // scanner activity has to read exactly these names. formats is passed as is,
                // unlike getIntent2015, which joins it into one string.
                intent.putExtra("scan.qrcode", scanParam.scanQR);
                intent.putExtra("scan.1dim", scanParam.scan1Dim);
                intent.putExtra("scan.tip", scanParam.tipMsg);
                intent.putExtra("scan.lightbutton.show", scanParam.showLightButton);
                intent.putExtra("scan.finishOnSuccess", scanParam.finishWhenSuccess);
                intent.putExtra("scan.height", scanParam.height);
                intent.putExtra("scan.width", scanParam.width);
                intent.putExtra("scan.scanner.layout.resid", scanParam.scanner_layout_id);
                intent.putExtra("scan.forwardclass", scanParam.backCls);
                intent.putExtra("SCAN_FORMATS", scanParam.formats);
            } catch(ClassNotFoundException ex) {
                // Class.forName failed; the error is logged and null is returned, the same as the
                // unsupported cases above.
                WinLog.e(ex);
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Reads the "content" extra first and falls back to "SCAN_RESULT" when that is null or empty.
     * It can still return null if neither is set, and data itself must be non-null.
     */
    public static String getScanResult(Intent data) {
        String ret = data.getStringExtra("content");
        if (TextUtils.isEmpty(ret)) {
            ret = data.getStringExtra("SCAN_RESULT");
        }
        return ret;
    }

    /**
     * Arrays.asList wraps the varargs array, and the unmodifiable view on top also blocks set, so
     * the constants above cannot be altered.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    /**
     * Builds the intent for the WinScannerActivity2015 screen, sized from the screen width. Unlike
     * getIntent, it does not check scanQR or scan1Dim. Any Throwable, including one from a null
     * formats list, is logged and makes it return null.
     */
    public static Intent getIntent2015(Activity activity, ScannerParam scanParam) {

        Intent intent = null;
        try {
            Class<?> cls = Class.forName("net.zenvotro.winscanner.WinScannerActivity2015");
            intent = new Intent(activity, cls);

            // Writes the default prompt into the caller's ScannerParam itself, so the change stays
            // visible after this call.
            if (TextUtils.isEmpty(scanParam.tipMsg)) {
                scanParam.tipMsg = activity.getString(R.string.scan_picture_in_aperture);
            }
            intent.putExtra("PROMPT_MESSAGE", scanParam.tipMsg);
            intent.putExtra("scanner_titlebar_text", scanParam.titleBar);
            intent.putExtra("show_scanned_bmp", false);

            int sw = UtilsScreen.getScreenWidth(activity);
            int width = 0;
            int height = 0;
            // The QR window is a square half the screen width; for example, 1080 px gives 540 by
            // 540.
            if (scanParam.scanQR) {
                width = sw / 2;
                height = width;
                intent.putExtra("scan.width", width);
                intent.putExtra("scan.height", height);
            }

            // The one-dimensional window is wide and short; for example, 1080 px gives 980 by 360.
            // When both flags are set this runs second, and its putExtra overwrites the QR size.
            // When neither is set, no size extras are added.
            if (scanParam.scan1Dim) {
                width = sw - 100;
                height = sw / 3;
                intent.putExtra("scan.width", width);
                intent.putExtra("scan.height", height);
            }

            // Joins the format names with commas and no spaces, so QR_CODE and EAN_13 become
            // "QR_CODE,EAN_13"; an empty list gives "".
            StringBuilder formatCodesBuilder = new StringBuilder();
            for (String format : scanParam.formats) {
                if (formatCodesBuilder.length() > 0) {
                    formatCodesBuilder.append(',');
                }
                formatCodesBuilder.append(format);
            }
            intent.putExtra("SCAN_FORMATS", formatCodesBuilder.toString());

            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        } catch(Throwable ex) {
            WinLog.e(ex);
            intent = null;
        }

        return intent;
    }

    /**
     * Draws a square QR bitmap of side w, passing 0 for both colour arguments.
     */
    public static Bitmap createQrCodeBitmap(String flag, int w) {
        return createQrCodeBitmap(flag, w, w, 0, 0);
    }

    /**
     * Looks up QRCodeHelper.createQRBitmap by name on every call and invokes it as a static
     * method. Each caught reflection error, including an exception thrown inside the helper, is
     * logged and null is returned.
     */
    public static Bitmap createQrCodeBitmap(String flag, int width, int height, int foregroundColor, int backgroundColor) {
        Bitmap bm = null;

        try {
            Class<?> claz = Class.forName("net.zenvotro.winscanner.utils.QRCodeHelper");
            Method method = claz.getMethod("createQRBitmap", String.class, int.class, int.class, int.class, int.class);
            bm = (Bitmap) method.invoke(null, flag, width, height, foregroundColor, backgroundColor);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }

        return bm;
    }

    /**
     * Uses the same reflective pattern for one-dimensional barcodes through ODCodeHelper.
     * printerMode is unboxed to the helper's boolean parameter, so a null value makes invoke throw
     * IllegalArgumentException, which is logged and gives null.
     */
    public static Bitmap createODBitmap(String content, int width, int height,int foregroundColor, int backgroundColor,Boolean printerMode) {
        Bitmap bm = null;

        try {
            Class<?> claz = Class.forName("net.zenvotro.winscanner.utils.ODCodeHelper");
            Method method = claz.getMethod("createODBitmap", String.class, int.class, int.class, int.class, int.class, boolean.class);
            bm = (Bitmap) method.invoke(null, content, width, height, foregroundColor, backgroundColor,printerMode);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }

            return bm;
    }


    /**
     * Returns the sales promotion scan activity class for the caller to use, or logs and returns
     * null when it is not on the classpath.
     */
    public static Class<?> getSalesPromotionScanAcvivity(){
        Class<?> cls = null;
        try {
            cls = Class.forName("net.zenvotro.winscanner.application.scan.SalesPromotionScanAcvivity");
          } catch(ClassNotFoundException ex) {
              WinLog.e(ex);
              cls = null;
        }
          return cls ;
    }
}

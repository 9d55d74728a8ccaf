/*
 * Finds three static openPdf overloads on a PDF utility class by reflection, once when this class
 * loads, and passes calls on to them. Each public method checks that its input and its cached
 * Method are non-null, then invokes the overload with a null target because it is static. If a
 * lookup fails, the Method fields stay null and the matching method silently does nothing. Invoke
 * failures, including anything openPdf itself throws, are logged and swallowed, so callers get no
 * success signal.
 */
package net.zenvotro.component.libadapter.winpdf;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 通过反射调用PDF模块打开PDF的helper
 * 
 *
 */
public class WinpdfHelper {
    
    /**
     * Caches openPdf(Context, File); it stays null if the class or overload was not found.
     */
    private static Method sOpenPdf;
    private static Method sOpenPdfS;
    private static Method sOpenPdfU;

    private static Class<?> pdfUtilHelper;
    
    static {
        try {
            pdfUtilHelper = Class.forName("net.zenvotro.wincrm.pdf.PdfUtil");
            if (pdfUtilHelper != null) {
                // The three lookups share one try block, so if this overload is missing, the later
                // two fields are never set.
                sOpenPdf = pdfUtilHelper.getMethod("openPdf", Context.class, File.class);
                sOpenPdfS = pdfUtilHelper.getMethod("openPdf",
                        Context.class, File.class, String.class);
                sOpenPdfU = pdfUtilHelper.getMethod("openPdf", Context.class, Uri.class);
            }
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    public static void openPdfPath(Context context, String path) {
        try {
            if (null != path && sOpenPdf != null) {
                // The path is wrapped in a File without checking that it exists; context is passed
                // through unchecked.
                sOpenPdf.invoke(null, context, new File(path));
            }
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }
    
    public static void openPdfPathWithTitle(Context context, String path, String title) {
        try {
            if (null != path && sOpenPdfS != null) {
                // The title is passed through as given and may be null.
                sOpenPdfS.invoke(null, context, new File(path), title);
            }
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }
    
    public static void openPdfUir(Context context, Uri uri) {
        try {
            if (null != uri && sOpenPdfU != null) {
                sOpenPdfU.invoke(null, context, uri);
            }
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }
}

/*
 * Starts the device's PDF viewer on a file or an address. For a file from Android N on, the
 * address comes from the app's FileProvider, and before N it is a plain file address. Both paths
 * go through start, which grants read access and shows a toast when no app can take the request.
 */
package net.zenvotro.wincrm.pdf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Opens a PDF in the PDF viewer installed on the device; a file is shared with it through the
 * app's FileProvider.
 */
public class PdfUtil {

    /**
     * MIME type set on the intent so that only PDF viewers are offered.
     */
    private static final String MIME_PDF = "application/pdf";

    public static void openPdf(Context context, File file) {
        // No title means no chooser: the system picks the viewer, or asks in its own way.
        openPdf(context, file, null);
    }

    /**
     * title, when given, heads the app chooser.
     */
    public static void openPdf(Context context, File file, String title) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        start(context, uri, title);
    }

    /**
     * The address is used as given, with no FileProvider step.
     */
    public static void openPdf(Context context, Uri uri) {
        start(context, uri, null);
    }

    private static void start(Context context, Uri uri, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MIME_PDF);
        // Lets the viewer read the content address.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (title != null) {
            // The chooser wraps the view intent.
            intent = Intent.createChooser(intent, title);
        }
        // Added after wrapping, so the intent that is started carries it; it lets a context that
        // is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WinLog.e(e);
            WinToast.show(context, "没有可以打开PDF的应用");
        }
    }
}

package net.zenvotro.winscanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Told by ScannerView on the UI thread when a code was decoded or the camera can't be used.
 */
public interface IOnScannerCompletionListener {

    /**
     * @param rawResult    the decoded code
     * @param parsedResult the code's text parsed by zxing (URI, product, text ...)
     * @param barcode      grey thumbnail of the decoded frame when the options ask for one, else
     *                     null
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);

    /**
     * The camera permission is missing or the camera refused to open.
     */
    void onNoAuthority();
}

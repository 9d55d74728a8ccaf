// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.CordovaWebViewClient): the
// WebViewClient of a CordovaWebView; a finished or failed load ends the load timeout.
package org.apache.cordova;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {

    private static final String TAG = "CordovaWebViewClient";

    protected CordovaInterface cordova;
    protected CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        appView.loadUrlTimeout++;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError: Error code=" + errorCode + " Description=" + description + " URL=" + failingUrl);
        appView.loadUrlTimeout++;
    }

    /**
     * Always false, so the WebView opens every link itself; Cordova's client hands tel:, mailto:
     * and non-whitelisted links to other apps.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

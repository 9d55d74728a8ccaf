// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.CordovaWebView) over
// android.webkit.WebView. A page calls cordova.exec (assets cordova.js), which reaches
// _cordovaNative.exec here; the plugin that config.xml names for the service gets the call on the
// UI thread, and its CallbackContext answers run cordova.callbackFromNative in the page. Includes
// the project's own patch getWebChromeClient_2().
package org.apache.cordova;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebView extends WebView {

    public static final String TAG = "CordovaWebView";

    public PluginManager pluginManager;
    public CordovaInterface cordova;

    private CordovaWebViewClient viewClient;
    private CordovaChromeClient chromeClient;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    // Counts finished loads; a timed load that sees it unchanged has timed out.
    int loadUrlTimeout = 0;

    public CordovaWebView(Context context) {
        super(context);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // private browsing is not a WebView option any more
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        if (context instanceof CordovaInterface) {
            cordova = (CordovaInterface) context;
        } else {
            Log.d(TAG, "Your activity must implement CordovaInterface to work");
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        pluginManager = new PluginManager(this, cordova);
        addJavascriptInterface(new ExposedJsApi(), "_cordovaNative");
        setWebViewClient(new CordovaWebViewClient(cordova, this));
        setWebChromeClient(new CordovaChromeClient(cordova, this));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        viewClient = client instanceof CordovaWebViewClient ? (CordovaWebViewClient) client : null;
        super.setWebViewClient(client);
    }

    public void setWebChromeClient(CordovaChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    public CordovaChromeClient getWebChromeClient_2() {
        return chromeClient;
    }

    public void loadUrlIntoView(String url) {
        Log.d(TAG, ">>> loadUrl(" + url + ")");
        loadUrl(url);
    }

    /**
     * Loads the page; if it has not finished within time ms, the client gets error -6.
     */
    public void loadUrl(final String url, int time) {
        final int currentLoadUrlTimeout = loadUrlTimeout;
        loadUrlIntoView(url);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentLoadUrlTimeout == loadUrlTimeout && viewClient != null) {
                    stopLoading();
                    viewClient.onReceivedError(CordovaWebView.this, -6,
                            "The connection to the server was unsuccessful.", url);
                }
            }
        }, time);
    }

    /**
     * Runs script in the page, on the UI thread.
     */
    public void sendJavascript(final String statement) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(statement, null);
            }
        });
    }

    public void handleDestroy() {
        loadUrlTimeout++;
        uiHandler.removeCallbacksAndMessages(null);
        loadUrl("about:blank");
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
    }

    /**
     * What cordova.js calls; the call moves to the UI thread, where plugins run.
     */
    class ExposedJsApi {

        @JavascriptInterface
        public String exec(final String service, final String action, final String callbackId,
                           final String arguments) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    pluginManager.exec(service, action, callbackId, arguments);
                }
            });
            return "";
        }
    }
}

package net.zenvotro.wincrm.winjsbridge.library;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Puts the bridge script into each finished page and tells the web view of load errors.
 */
public class BridgeWebViewClient extends WebViewClient {

    private BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String js = assetFile2Str(view, BridgeWebView.TO_LOAD_JS);
        if (js != null) {
            view.evaluateJavascript(js, null);
        }
        mWebView.onPageReady(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WinLog.t(errorCode + " " + description + " " + failingUrl);
        mWebView.loadStateError404();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
            mWebView.loadStateError404();
        }
    }

    private static String assetFile2Str(WebView view, String fileName) {
        InputStream in = null;
        try {
            in = view.getContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    WinLog.e(e);
                }
            }
        }
    }
}

// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.CordovaChromeClient), with the
// project's own patch: the pending file-chooser callback mUploadMessage and getValueCallback().
package org.apache.cordova;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class CordovaChromeClient extends WebChromeClient {

    protected CordovaInterface cordova;
    protected CordovaWebView appView;

    // The page's pending <input type="file"> callback.
    public ValueCallback<Uri> mUploadMessage;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView app) {
        this.cordova = cordova;
        this.appView = app;
    }

    public ValueCallback<Uri> getValueCallback() {
        return mUploadMessage;
    }
}

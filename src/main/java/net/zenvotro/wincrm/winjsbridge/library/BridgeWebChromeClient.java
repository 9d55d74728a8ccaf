package net.zenvotro.wincrm.winjsbridge.library;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * Chrome client of a BridgeWebView: passes page titles to the BridgeTcCallback, shows a page's
 * full-screen video in the full-screen container (the web view's container is hidden meanwhile),
 * and answers the page's file input with a picture picked or taken; the host passes the result
 * of request FILECHOOSER_RESULTCODE to getValueCallback().
 */
public class BridgeWebChromeClient extends WebChromeClient {

    public static final int FILECHOOSER_RESULTCODE = 7123;

    public interface IToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private BridgeWebView mWebView;
    private ViewGroup mWebViewContainer;
    private ViewGroup mFullScreenContainer;
    private Activity mActivity;

    private BridgeTcCallback mBridgeTcCallback;
    private IToggledFullscreenCallback mToggledFullscreenCallback;

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    private ValueCallback<Uri> mUploadMessage;
    private Uri mCapturedImageURI;

    public BridgeWebChromeClient(BridgeWebView webView, ViewGroup webViewContainer,
                                 ViewGroup fullScreenContainer, Activity activity) {
        mWebView = webView;
        mWebViewContainer = webViewContainer;
        mFullScreenContainer = fullScreenContainer;
        mActivity = activity;
    }

    public void setmBridgeTcCallback(BridgeTcCallback callback) {
        mBridgeTcCallback = callback;
    }

    public void removeBridgeTcCallback() {
        mBridgeTcCallback = null;
    }

    public void setOnToggledFullscreen(IToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mBridgeTcCallback != null) {
            mBridgeTcCallback.handGetTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        mFullScreenContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenContainer.setVisibility(View.VISIBLE);
        mWebViewContainer.setVisibility(View.INVISIBLE);
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        mFullScreenContainer.removeView(mCustomView);
        mFullScreenContainer.setVisibility(View.GONE);
        mWebViewContainer.setVisibility(View.VISIBLE);
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
        }
        mCustomView = null;
        mCustomViewCallback = null;
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    public boolean isFullScreen() {
        return mCustomView != null;
    }

    /**
     * Leaves full screen; false when not in it.
     */
    public boolean onBackPressed() {
        if (mCustomView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public ValueCallback<Uri> getValueCallback() {
        return mUploadMessage;
    }

    public Uri getCapturedImageURI() {
        return mCapturedImageURI;
    }

    public void setCapturedImageURI(Uri uri) {
        mCapturedImageURI = uri;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        startChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mUploadMessage = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                mUploadMessage = null;
            }
        };
        startChooser();
        return true;
    }

    /**
     * A picker for pictures, with the camera offered too; a taken picture lands at
     * mCapturedImageURI.
     */
    private void startChooser() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis() + ".jpg");
            mCapturedImageURI = mActivity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(pickIntent, null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            mActivity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        } catch (Exception e) {
            WinLog.e(e);
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }
}

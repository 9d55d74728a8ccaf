/*
 * Extends a Cordova web view with a thin progress bar, a fading loading label, and three ways of
 * loading content: a bundled asset folder, a local file, or a remote URL with an offline fallback.
 * Bundled error pages are shown on failure, and back handling steps over them. Page file-upload
 * requests are answered with a camera photo. The chrome client stores the upload callback,
 * takePhoto checks camera and storage permissions (resuming in onPermissionGranted if needed), and
 * the photo helper's addPhoto returns the saved image's file URI to the page. initWinWebView has
 * to run first: it creates the progress views, the chrome client and the photo helper that
 * hideWebViewProgressDialog and the upload flow use.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.utils.UtilsWebViewLocale;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.IPermissionListener;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class WinWebView extends CordovaWebView implements IPermissionListener {
    private TextView mProgressText;
    public ProgressBar mProgressBar;
    /**
     * Host activity taken from the Cordova interface in initWinWebView; used for permission
     * checks, the camera and navigation, and set to null in handleDestroy.
     */
    private Activity mActivity;

    /**
     * Becomes true the first time the camera is opened and never goes back to false here; until
     * then activity results are not forwarded to the photo helper.
     */
    private boolean mIsActivityResult = false;

    /**
     * Values for the loadType argument of loadUrl(int, String, Activity, boolean); any other value
     * loads nothing.
     */
    public final static int LOADTYPE_ASSET = 0;
    public final static int LOADTYPE_FILE = 1;
    public final static int LOADTYPE_URL = 2;

    /**
     * Upload callback handed over by onShowFileChooser; addPhoto answers it with a one-element
     * array, or an empty one when there is no image URI.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static final int ERROR_BOX_NONET = 0;
    public static final int ERROR_BOX_TIMEOUT = 1;
    public static final int ERROR_NONET = 2;
    /**
     * Bundled error pages indexed by the ERROR_* codes. List.add(index, element) throws when index
     * is greater than the current size, so each add must use the next free index, as 0, 1 and 2
     * do. isErrorUrl matches loaded URLs against exactly these strings.
     */
    private static List<String> mErrorUrls = new ArrayList<String>(3);
    static {
        // 注意ERROR_***的error顺序和mErrorUrls添加顺序要一致
        mErrorUrls.add(ERROR_BOX_NONET, "file:///android_asset/neterr/boxnonet404/index.html");
        mErrorUrls.add(ERROR_BOX_TIMEOUT, "file:///android_asset/neterr/boxtimeout404/index.html");
        mErrorUrls.add(ERROR_NONET, "file:///android_asset/neterr/nonet404/index.html");
    }

    /**
     * 10 * 1000, given as the timeout argument of the two-argument loadUrl for file and remote
     * pages.
     */
    private static final int TIMEOUT = 10 * 1000;

    private IScrollInterface mScrollInterface;

    private TakeCropPhoto mTakeCropPhoto;

    private ILoadStateListener mLoadStateListener;
    private String mLocalUrl;

    public interface IScrollInterface {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * loadStateError404 fires only when a remote load finds no network and no local fallback name
     * is set; onTouchEvent receives every touch before the view handles it.
     */
    public interface ILoadStateListener {
        public void loadStateError404();
        public void onTouchEvent(MotionEvent event);
    }

    public WinWebView(Context context) {
        super(context);
    }

    public WinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WinWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    /**
     * Dispatches on loadType. The activity argument is read only in the URL case, for the network
     * check and navigation. There, isActivity chooses between opening the link through an
     * ACTION_VIEW intent and loading it in this view.
     */
    public void loadUrl(int loadType, String loadData, Activity activity, boolean isActivity) {
        switch (loadType) {
            case LOADTYPE_ASSET:
                // 加载本地html
                final String sBaseUrl = loadData;
                String sUrl = "file:///android_asset/" + loadData + "/index.html";
                WinLog.t("local url:", sUrl);
                loadUrl(sUrl);
                // 页面js访问java对象
                Object obj = new Object() {
                    // Exposed to page scripts as android.showImage(htmlName, imgName). It opens
                    // another page of the same asset folder, then calls that page's init function
                    // with the image name.
                    public void showImage(String htmlName, final String imgName) {
                        // Names containing a ".." segment are refused, since they would climb out
                        // of the asset folder.
                        if (!isRelativeToBase(htmlName)) {
                            WinLog.t("CordovaWebView", "invalid html name");
                            return;
                        }
                        // Bridge methods are called off the UI thread and WebView methods must run
                        // on it, so the work is posted to the UI handler.
                        UtilsThread.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The client is installed before the load so that its
                                // onPageFinished fires for the new page; it replaces whatever
                                // WebViewClient was set before.
                                setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        // The name is passed through escapeJsString and placed
                                        // inside single quotes, so a quote or backslash in it
                                        // cannot end the string literal.
                                        loadUrl("javascript:init('" + escapeJsString(imgName) + "');");
                                    }
                                });
                                String htmlURL = "file:///android_asset/" + sBaseUrl + "/" + htmlName;
                                loadUrl(htmlURL);
                            }
                        });
                    }
                };
                addJavascriptInterface(obj, "android");
                break;
            case LOADTYPE_FILE:
                // 加载存本地的html
                loadUrl(loadData, TIMEOUT);
                break;
            case LOADTYPE_URL:
                // 加载线上的html
                if (!TextUtils.isEmpty(loadData)) {
                    // With no network, the bundled html/<mLocalUrl>.html is loaded instead; only
                    // when that name is empty is the no-network page shown and the listener
                    // notified.
                    if (UtilsNetwork.isNetworkConnected(activity)) {
                        if (isActivity) {
                            Uri data = Uri.parse(loadData);
                            Intent intent = new Intent(Intent.ACTION_VIEW, data);
                            NaviEngine.doJumpForward(activity, intent);
                        } else {
                            loadUrl(UtilsWebViewLocale.addLocale2WebViewUrl(loadData), TIMEOUT);
                        }
                    } else {
                        // 无网络时加载本地的html
                        if (!TextUtils.isEmpty(mLocalUrl)) {
                            String url = "file:///android_asset/html/" + mLocalUrl + ".html";
                            WinLog.t("local url:", url);
                            loadUrl(url);
                        } else {
                            loadErrorUrl(ERROR_NONET);
                            loadState();
                        }
                    }
                } else {
                    // An empty address shows the same no-network page, but without calling the
                    // load-state listener.
                    loadErrorUrl(ERROR_NONET);
                    WinLog.t("CordovaWebView", "There is no website");
                }
                break;
            default:
                break;
        }
    }

    private void loadState(){
        if(mLoadStateListener != null){
            mLoadStateListener.loadStateError404();
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // %04x pads to four lowercase hex digits, which covers every char value since a
                // char is 16 bits.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Percent escapes are decoded and backslashes turned into slashes before splitting. So
     * "%2e%2e/x.html" and "..\x.html" both become ../x.html and are refused, while "pics/a.html"
     * passes. A null path counts as relative.
     */
    private static boolean isRelativeToBase(String relativePath) {
        if (relativePath == null) {
            return true;
        }
        String decoded = Uri.decode(relativePath).replace('\\', '/');
        for (String segment : decoded.split("/")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the bundled page for an ERROR_* code; a code outside 0 to 2 makes get throw, which is
     * caught and logged, and nothing loads.
     */
    public void loadErrorUrl(int error) {
        try {
            String errorUrl = mErrorUrls.get(error);
            if (isErrorUrl(errorUrl)){
                loadUrlIntoView(errorUrl);
            }
        } catch (IndexOutOfBoundsException ex) {
            WinLog.e("CordovaWebView", ex.getMessage());
        }
    }

    /**
     * Returns whether the back press was consumed. On a normal page it only reports that history
     * exists and does not navigate itself. On an error page it goes back two entries when
     * possible; with only one entry behind, it still returns true without moving.
     */
    public boolean handleBack() {
        boolean ret = false;
        String currentUrl = getUrl();
        if (!isErrorUrl(currentUrl)) {
            if (canGoBack()) {
                ret = true;
            }
        } else {
            if (canGoBack()) {
                if(canGoBackOrForward(-2)) {
                    goBackOrForward(-2);
                    ret = true;
                }else{
                    ret = true;
                }
            }
        }
        return ret;
    }

    private boolean isErrorUrl(String currentUrl) {
        return mErrorUrls.contains(currentUrl);
    }

    /**
     * Every touch is reported to the load-state listener first; the return value is still that of
     * the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(mLoadStateListener != null){
            mLoadStateListener.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    /**
     * Set by captureImageUri from the photo helper's output path and passed to the page's upload
     * callback.
     */
    private Uri mCapturedImageURI;//图片上传路径

    public Uri getCapturedImageURI() {
        return mCapturedImageURI;
    }

    public void setCapturedImageURI(Uri mCapturedImageURI) {
        this.mCapturedImageURI = mCapturedImageURI;
    }

    /**
     * Drops the activity reference after the Cordova teardown has run.
     */
    @Override
    public void handleDestroy() {
        super.handleDestroy();
        mActivity = null;
    }

    /**
     * Every call adds another progress bar and label and replaces the chrome client and the photo
     * helper, so it is meant to run once per view.
     */
    public void initWinWebView(CordovaInterface cordova, IScrollInterface scrollInterface) {
        mActivity = cordova.getActivity();

        // 创建进度条
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A bar 4 pixels high pinned at (0,0) of the absolute layout; the label starts at y = 4,
        // right under it.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 4, 0, 0));
        addView(mProgressBar);

        mProgressText = new TextView(getContext());
        mProgressText.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 4));
        mProgressText.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressText.setText(getContext().getString(R.string.mall_product_loading));
        mProgressText.setTextColor(Color.GRAY);
        addView(mProgressText);

        // Removes bridges that some older platform WebViews register on their own under these
        // names, so page scripts cannot call them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        setWebChromeClient(new CordovaChromeClient(cordova, this) {
            // At 100 both views hide. Below that they are shown again and the label's alpha is
            // (100 - p) * 255 / 100, so at p = 40 it is 153 and the text fades as loading
            // advances.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                    mProgressText.setVisibility(GONE);
                } else {
                    if (mProgressBar.getVisibility() == GONE)
                        mProgressBar.setVisibility(VISIBLE);
                    if (mProgressText.getVisibility() == GONE)
                        mProgressText.setVisibility(VISIBLE);
                    mProgressText.setTextColor(Color.argb((100 - newProgress) * 255 / 100, 128, 128, 128));
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // All three openFileChooser overloads end in the two-argument one, which stores the
            // single-Uri callback and opens the camera.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Returning true tells the WebView this callback will be answered, which addPhoto does
            // once a photo arrives.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                takePhoto();
            }
        });

        WebSettings settings = getSettings();
        // setMixedContentMode exists only from API 21, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The HTTP cache and the app cache are both disabled, so each load goes to the source
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setSavePassword(false);
        UtilsNetwork.changeUserAgent(settings);

        mScrollInterface = scrollInterface;

        // The photo helper reports a taken picture through addPhoto and asks to start the camera
        // activity through jumpActivity.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
            @Override
            public void addPhoto(Bitmap bmp) {
                // A null bitmap leaves both upload callbacks unanswered.
                if (bmp == null) {
                    return;
                }
                ValueCallback<Uri> uploadMessage = getWebChromeClient_2().getValueCallback();
                ValueCallback<Uri[]> uploadMessageAboveL = getUploadCallbackAboveL();
                // With no pending upload of either style, the photo is ignored.
                if (uploadMessage == null && uploadMessageAboveL == null) {
                    return;
                }
                captureImageUri(new File(Uri.parse(mTakeCropPhoto.outUriPath()).toString()));
                Uri result = getCapturedImageURI();

                // When both callbacks are set, only the single-Uri one is answered.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                } else if (uploadMessageAboveL != null) {
                    // An empty array, not null, is delivered when no URI exists.
                    if (result != null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{});
                    }
                }
            }

            @Override
            public void jumpActivity(Intent intent, int requestCode) {
                try {
                    NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
                } catch (Exception e) {
                    WinLog.t(e);
                }
            }
        }, 200, 200);
    }

    /**
     * Opens the camera at once when camera and storage permissions are held. Otherwise it requests
     * them and resumes in onPermissionGranted. That works only when the activity is a
     * WinStatBaseActivity that can hold the listener; for any other activity nothing happens.
     */
    private void takePhoto() {
        boolean needPermission = UtilsPermission.needPermission(mActivity,
                UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE);
        if (needPermission) {
            if (mActivity instanceof WinStatBaseActivity) {
                ((WinStatBaseActivity) mActivity).setPermissionListener(this);
                UtilsPermission.requestPermission(mActivity,
                        UtilsPermission.CODE_CAMERA, UtilsPermission.CODE_READ_EXTERNAL_STORAGE);
            }
        } else {
            allowTakePhoto();
        }
    }

    private void allowTakePhoto() {
        // Set before the camera opens so that the result of that activity is forwarded by
        // onActivityResult.
        mIsActivityResult = true;
        mTakeCropPhoto.openSysCamera(true);
    }

    public ValueCallback<Uri[]> getUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    /**
     * The bar's position follows the scroll offset, so it stays at the top of the visible area,
     * while the label keeps its original place.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mProgressBar != null) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.x = l;
            lp.y = t;

            mProgressBar.setLayoutParams(lp);
        }

        super.onScrollChanged(l, t, oldl, oldt);

        if (mScrollInterface != null)
            mScrollInterface.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Returning false for back leaves the key unhandled, so the event goes on to the activity;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyUp(keyCode, event);
    }

    /**
     * Once the camera has been opened, the helper receives every later result, whatever its
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mIsActivityResult) {
            mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setmLocalUrl(String url) {
        this.mLocalUrl = url;
    }

    public void lsetLoadStateListener(ILoadStateListener listener){
        mLoadStateListener = listener;
    }

    public void removeLoadStateListener(){
        mLoadStateListener = null;
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant the camera opens directly. On refusal, a dialog names both permissions joined
        // by a slash, and its negative button leaves the screen.
        if (UtilsPermission.isSuccessfulGetPermission(requestCode, grantResults)) {
            allowTakePhoto();
        } else {
            String pmCamera = mActivity.getResources().getString(R.string.permission_camera);
            String pmStorage = mActivity.getResources().getString(R.string.permission_read_storage);
            UtilsPermission.permissionDialog(mActivity, pmCamera + "/" + pmStorage, new UtilsPermission.IPermissionDialogCallback() {
                @Override
                public void onNegativieButtonClick() {
                    NaviEngine.doJumpBack(mActivity);
                }
            });
        }
    }
    
    /**
     * Hides the loading views at once, before progress reaches 100; initWinWebView must have
     * created them.
     */
    public void hideWebViewProgressDialog(){
        mProgressBar.setVisibility(GONE);
        mProgressText.setVisibility(GONE);
    }

    private void captureImageUri(File file) {
        mCapturedImageURI = Uri.fromFile(file);
    }
}

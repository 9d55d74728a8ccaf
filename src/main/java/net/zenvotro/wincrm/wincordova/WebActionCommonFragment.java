/*
 * Hosts a Cordova-enabled WinWebView inside a resource fragment and acts as the CordovaInterface
 * for its plugins. onCreateView inflates the layout through a CordovaContext and sets up the web
 * view, its client, download handling and settings. Once the resource object arrives,
 * onResourceDownloadSuccess reads the URL, cache flag, reload marker and close-button flag from
 * it, then calls loadWebViewContent, which may append user identity and stored query parameters.
 * reLoadUrl rebuilds from the base URL and sets a flag so the next finished page clears history.
 * The back key and the title back button walk web history before leaving; activity results either
 * resolve pending file choosers, trigger reloads or go to the registered plugin.
 */
package net.zenvotro.wincrm.wincordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.common.MallConstants;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.db.TreeCodeFavoriteRecord;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.contentshare.webcontent.WebContentManager;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebActionCommonFragment extends WinResBaseFragment implements CordovaInterface {
    // result and request codes
    private static final int RESULT_PROMOTION_ARTICLE = 8;
    // A RESULT_OK for this request code triggers reLoadUrl in onActivityResult.
    private static final int REQUEST_RELOAD_CODE = 2;

    // Compared against Build.VERSION.SDK_INT in onCreateView: at or above it images load
    // automatically from the start; below it they stay off until onPageFinished turns them on.
    private final static int VERSION_FPF = 19;
    /**
     * Called webView
     */
    protected WinWebView mWebView;

    private LinearLayout mWebViewHolder;

    // Set only in onResourceDownloadSuccess for the FC_7500 function code; when true,
    // loadWebViewContent skips the login and stored query parameters and calls loadUrl with mode 0
    // instead of 2.
    private boolean mIsLocal = false;

    // Runs the delayed auto-scroll posted from onPageFinished; onDestroy drops its pending
    // callbacks so none runs after teardown.
    private Handler mHandler = new Handler();

    // Returned to Cordova plugins by getThreadPool; a cached pool creates threads as needed.
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    // First URL seen by the auto-scroll check in onPageFinished; a later page with a different URL
    // turns mCanSmooth off.
    private String mUrl = null;

    // Once false it is never set back to true, so the scroll-to-bottom runs only while the web
    // view stays on the first recorded URL.
    private boolean mCanSmooth = true;

    // 是否是通过reLoadUrl方法重新加载了,目前主要在重加载后清除所有记录
    private boolean mIsReloaded = false;

    // Last URL handed to the web view, with login parameters but without the stored query string;
    // reLoadUrl does nothing while it is null or empty.
    private String mReloadUrl;

    // Empty until the first onPageFinished stores its URL; the close button is then shown only for
    // finished pages whose URL differs from this one.
    private String mFirstUrl = "";

    private boolean mIsShowCloseBtn;

    private boolean mIsInWebViewBack;

    private WinWebView mCookieWebview;

    // Set by the load-state listener when the web view reports a 404 and cleared by reLoadUrl;
    // while true, any tap on the page starts a reload.
    private boolean mLoadState404 = false;

    // Registered in onCreateView and removed in onDestroy.
    private WinWebView.ILoadStateListener mLoadStateListener = new WinWebView.ILoadStateListener() {
        public void loadStateError404() {
            mLoadState404 = true;
        }

        public void onTouchEvent(MotionEvent event) {
            // 在404页面点击任意位置强行跳转到重新加载事件
            if (mLoadState404) {
                // Only ACTION_UP reloads, so one tap gives one reload rather than one per down or
                // move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reLoadUrl();
                }
            }
        }
    };

    // Base URL of the resource before any parameters are added; reLoadUrl always loads from this,
    // so each reload rebuilds the login and query parameters afresh.
    private String mDownLoadUrl;

    // Taken from the resource data's product code; any non-empty value makes every onResume reload
    // the page.
    private String mLoadAgain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views inflated here, including the WinWebView, get a CordovaContext built from the
        // activity and this fragment as their context.
        LayoutInflater localInflater = inflater.cloneInContext(new CordovaContext(mActivity, this));

        mFragmentView = localInflater.inflate(R.layout.cordova_frgt_cmmn_webaction_common_layout, container, false);
        super.initComponent();

        mWebViewHolder = (LinearLayout) findViewById(R.id.webview_holder);
        mWebView = (WinWebView) findViewById(R.id.web_view);
        mWebView.lsetLoadStateListener(mLoadStateListener);
        // Removes any Java objects registered under these three names, so page script cannot reach
        // them through the web view.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        UtilsNetwork.changeUserAgent(mWebView.getSettings());

        // Cordova's Config is initialized from the activity before the Cordova web view client is
        // created below.
        Config.init(mActivity);

        mWebView.setWebViewClient(new MyCordovaWebViewClient(this, mWebView));
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Type 1 opens in an external viewer as video in landscape and leaves this screen
                // via doJumpForwardFinish; type 2 opens as audio and keeps this screen; any other
                // type is queued in the app's download manager using the application context.
                int type = FileHelper.getFileType(mActivity, Uri.parse(url));
                switch (type) {
                case 1:
                    Intent ip = new Intent(Intent.ACTION_VIEW);
                    ip.setDataAndType(Uri.parse(url), "video/*");
                    ip.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ip.addCategory(Intent.CATEGORY_BROWSABLE);
                    NaviEngine.doJumpForwardFinish(mActivity, ip);
                    break;
                case 2:
                    Intent ip1 = new Intent(Intent.ACTION_VIEW);
                    ip1.setDataAndType(Uri.parse(url), "audio/*");
                    NaviEngine.doJumpForward(mActivity, ip1);
                    break;
                default:
                    WinDownLoadManager winDownLoadManager = WinDownLoadManager.getInstance();
                    winDownLoadManager.startDownloadQueue(WinBase.getApplicationContext(), url, null, null, false);
                    break;
                }
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // No saved passwords or form data, no HTTP cache and no app cache, so each load goes to
        // the network.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        // Below that level images start off and onPageFinished enables them, so on those versions
        // text is laid out before images are fetched.
        if (Build.VERSION.SDK_INT >= VERSION_FPF) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(true);
        }

        // Forces software rendering; a NoSuchMethodError is logged instead of thrown, so setup
        // continues on builds without setLayerType.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // WebView.LAYER_TYPE_SOFTWARE = 1
                // WebView.LAYER_TYPE_HARDWARE = 2
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (NoSuchMethodError exception) {
                WinLog.e(exception);
            }
        }

        // The scroll callback is empty, so scroll changes trigger nothing here.
        mWebView.initWinWebView(this, new WinWebView.IScrollInterface() {

            @Override
            public void onScrollChanged(int left, int top, int oldl, int oldt) {
            }
        });

        // Registers the activity with WebContentManager; onDestroy removes it with
        // removeWebContent.
        WebContentManager.addActivity(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar(final ResourceObjTitle objTitle) {

        if (objTitle != null) {

            // Only when the title's left action is 1 does the back button step through web history
            // before leaving; otherwise this fragment installs no back listener.
            if (objTitle.getLeftAction() == 1) {
                mTitleBarView.setBackListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mWebView.handleBack()) {
                            mWebView.goBack();
                        }
                        else {
                            NaviEngine.doJumpBack(mActivity);
                        }
                    }
                });
            }

            // For the promotion-article code a right-hand send button puts the page title plus the
            // resource download URL into TempData under promotion_article and returns
            // RESULT_PROMOTION_ARTICLE to the caller before going back.
            if ("FC_PROMOTION_ARTICLE".equals(mFcCode)) {
                // add PROMOTION send goods to friend
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTitleBarView.setRightBtnTitle(getResources().getString(R.string.chat_send));
                mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TempData.put("promotion_article", mTitle + " " + mResObj.getAction().getDownloadUrl());
                        Intent intent = new Intent();
                        mActivity.setResult(RESULT_PROMOTION_ARTICLE, intent);
                        NaviEngine.doJumpBack(mActivity);
                    }
                });
            }

        }
    }

    /**
     *
     * showCloseButton
     * description: 显示/隐藏关闭按钮
     * @param show
     */
    private void showCloseButton(boolean show) {

        // Shown only when the caller asks and the resource's desc flag is "1"; inside
        // MainTabFragmentActivity it stays hidden regardless.
        if (show && mIsShowCloseBtn) {
            if (mActivity instanceof MainTabFragmentActivity) {
                mTitleBarView.setCloseVisibility(View.GONE);
            } else {
                mTitleBarView.setCloseVisibility(View.VISIBLE);
                mTitleBarView.setCloseOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing goes back and then calls WebContentManager.exitWebContent,
                        // unlike the back button, which walks web history first.
                        NaviEngine.doJumpBack(mActivity);
                        WebContentManager.exitWebContent();
                    }
                });
            }
        } else {
            mTitleBarView.setCloseVisibility(View.GONE);
        }
    }
    /**
     *
     * loadWebViewContent
     * description:加载webView内容
     */
    protected void loadWebViewContent(String downLoadUrl) {
        boolean needLogin = "1".equals(mResObj.getResData().getDefault());
        if (needLogin && !mIsLocal) {
            try {
                IWinUserInfo user = mUserMgr.getUserInfo();
                if (downLoadUrl.contains("?")) {
                    downLoadUrl += "&";
                } else {
                    downLoadUrl += "?";
                }
                downLoadUrl += "userid=" + user.getId() + "&cardNo=" + Uri.encode(user.getString("cardNo"))
                        + "&nickName=" + Uri.encode(user.getString("nickName"));
            }
            catch (Exception ex) {
                // A failure while reading the user is logged and the load still proceeds with
                // whatever was appended so far.
                WinLog.e(ex);
            }
        }
        // Stored before the query string below is appended, so it is non-empty whenever a URL was
        // passed in, which is what reLoadUrl checks.
        mReloadUrl = downLoadUrl;
        if (mIsLocal) {
            mWebView.loadUrl(0, downLoadUrl, mActivity, false);
        } else {
            // 从静态列表取出后晒参数
            String qParams = TempData.getString(mTreeCode);
            if (qParams != null && qParams.length() > 0) {
                if (downLoadUrl.contains("?")) {
                    downLoadUrl += "&" + qParams;
                } else {
                    downLoadUrl += "?" + qParams;
                }
            }
            mWebView.loadUrl(2, downLoadUrl, mActivity, false);
        }
    }

    /**
     * 重新加载url
     */
    public void reLoadUrl() {
        // Setting mIsReloaded makes the next onPageFinished clear history, so Back cannot return
        // to pages from before the reload; clearing the 404 flag stops further taps from reloading
        // again.
        if (!TextUtils.isEmpty(mReloadUrl)) {
            mIsReloaded = true;
            mLoadState404 = false;
            WinLog.t("webdev", "909:" + mReloadUrl);
            loadWebViewContent(mDownLoadUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mWebView)
            mWebView.onResume();

        // Each resume copies the base URL into mReloadUrl so the empty check in reLoadUrl passes
        // whenever a base URL exists, then reloads.
        if (!TextUtils.isEmpty(mLoadAgain)) {
            mReloadUrl = mDownLoadUrl;
            reLoadUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebView)
            mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The listener, client and download listener are detached before handleDestroy so no web
        // view callback reaches this fragment during teardown.
        if (null != mWebView) {
            mWebView.removeLoadStateListener();
            mWebView.setWebViewClient(null);
            mWebView.setDownloadListener(null);
            mWebView.handleDestroy();
        }
        if (mWebViewHolder != null) {
            mWebViewHolder.removeView(mWebView);
        }
        if (mCookieWebview != null) {
            mCookieWebview.handleDestroy();
        }
        WebContentManager.removeWebContent(mActivity);

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Removes both TempData keys this fragment writes, so later screens do not read values
        // from this page.
        TempData.remove("promotion_article");

        TempData.remove("getAwardId");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view sees every result before the branches below.
        mWebView.onActivityResult(requestCode, resultCode, data);
        // A cancel is handled first, whatever the request code: the pending file-chooser callback
        // gets null (single Uri) or an empty array (Uri[]), releasing the page's file input; if
        // both exist only the single-Uri one is answered.
        if (resultCode == Activity.RESULT_CANCELED) {
            ValueCallback<Uri> uploadMessage = mWebView.getWebChromeClient_2().getValueCallback();
            ValueCallback<Uri[]> uploadMessageL = mWebView.getUploadCallbackAboveL();
            if (uploadMessage != null || uploadMessageL != null) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                } else {
                    uploadMessageL.onReceiveValue(new Uri[] {});
                }
            }
        } else if (requestCode == REQUEST_RELOAD_CODE && resultCode == Activity.RESULT_OK) {
            reLoadUrl();
        } else if (requestCode == MallConstants.MALL_URL_RELOAD_REQ && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("extra_mall_url");
            if (!TextUtils.isEmpty(url)) {
                mReloadUrl = url;
                mDownLoadUrl = url;
                reLoadUrl();
            }
        } else {
            // Any other result goes to the plugin registered through setActivityResultCallback, if
            // there is one.
            if (mCordovaPlugin != null) {
                mCordovaPlugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back steps through web history and consumes the key while handleBack allows it;
        // otherwise the base fragment handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.handleBack()) {
            mWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    @Override
    protected void onResourceDownloadSuccess() {
        // Set before the URL is built, because loadWebViewContent reads mIsLocal.
        if ("FC_7500".equals(mFcCode)) {
            mIsLocal = true;
        }
        mActivity.getWindow().getDecorView().setBackgroundColor(00000000);
        mDownLoadUrl = mResObj.getAction().getDownloadUrl();
        // Any non-empty spec value clears the web view cache before loading.
        String catchLoad = mResObj.getResData().getSpec(); // 缓存控制
        mLoadAgain = mResObj.getResData().getProductCode();

        Bundle bundle;
        // With no download URL in the resource, the URL and optional title come from the launching
        // intent's "bundledata" bundle under contentdir and contenttitle.
        if (TextUtils.isEmpty(mDownLoadUrl)) {
            bundle = getIntent().getBundleExtra("bundledata");
            if (bundle != null) {
                mDownLoadUrl = bundle.getString("contentdir");
                String title = bundle.getString("contenttitle");
                if (!TextUtils.isEmpty(title)){
                    mTitleBarView.setTitle(title);
                }
            }
        }
        if (!TextUtils.isEmpty(catchLoad)) {
            // clear webview cache
            mWebView.clearCache(true);
        }

        mWebView.setmLocalUrl(mResObj.getResData().getLongDesc());
        loadWebViewContent(mDownLoadUrl);

        // Read after the load has started; onPageFinished also depends on it, so a page finishing
        // first still sees the default false.
        mIsShowCloseBtn = mResObj.getResData().getDesc().equals("1");
        showCloseButton(mIsShowCloseBtn);
        // 通过TempData传递奖励id
        String awardid = "";
        // Defaults to an empty string when resource data is missing; the value is stored under
        // getAwardId, which onDestroy removes.
        if (mResObj != null){
            ResourceObjData resData= mResObj.getResData();
            if (resData != null){
                awardid = resData.getSapCode();
            }
        }
        TempData.put("getAwardId", awardid);
    }

    // Times each page load for statistics, fixes the title and close button after load, hands tel:
    // and sms: links to the system and shows the error page for failures with no progress.
    private class MyCordovaWebViewClient extends CordovaWebViewClient {

        /**
         * Created fresh in onPageStarted and completed in onPageFinished, which reports its start
         * time, end time and URL.
         */
        private WinStatHelper.Event mClientEvent;

        public MyCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
            super(cordova, view);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            // The page's own title is used only when the resource defines no title text.
            if ((mWebView.getTitle() != null) && (mResObj != null)
                    && TextUtils.isEmpty(UtilsGetResTitleOrActionName.getTitleText(mResObj))) {
                mTitleBarView.setTitle(mWebView.getTitle());
            }

            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }

            if (mIsReloaded) {
                mWebView.clearHistory();
                mIsReloaded = false;
            }

            // The first finished URL becomes the reference; a later page with a different URL
            // shows the close button, and returning to the first URL hides it again.
            if (TextUtils.isEmpty(mFirstUrl)) {
                mFirstUrl = url;
            }
            if (!mIsInWebViewBack) {
                showCloseButton(!TextUtils.equals(mFirstUrl, url));
            }
            hideProgressDialog();
            mWebView.hideWebViewProgressDialog();
            if (null != mClientEvent) {
                mClientEvent.mEventEndTime = System.currentTimeMillis();
                WinStatHelper.getInstance().addClientViewEvent(mActivity, mClientEvent);
            }

            // Auto-scroll runs only for resources with a non-empty sap code. After 500 ms, if the
            // content height exceeds 800, the view scrolls by scaled content height minus view
            // height. Example: height 1000 at scale 1.5 gives 1500; in a 900-pixel view it scrolls
            // down 600, to the bottom.
            if (null != mWebView && null != mResObj && null != mResObj.getResData()
                    && !TextUtils.isEmpty(mResObj.getResData().getSapCode())) {
                String webViewUrl = mWebView.getUrl();
                if (mUrl == null) {
                    mUrl = webViewUrl;
                } else if (!mUrl.equals(webViewUrl)) {
                    mCanSmooth = false;
                }
                if (mCanSmooth) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int contentheight = (int) (mWebView.getContentHeight() * mWebView.getScale());
                            int current = mWebView.getHeight();
                            if (mWebView.getContentHeight() > 800) {
                                mWebView.scrollBy(0, contentheight - current);
                            }
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mClientEvent = new WinStatHelper.Event();
            mClientEvent.mEventStartTime = System.currentTimeMillis();
            mClientEvent.mDescription = url;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            Intent itent = null;
            // Matching is case-insensitive, and the intents are built from the lowercased URL.
            // Returning true keeps tel: and sms: links out of the web view; any other URL returns
            // false and loads normally.
            String tmpUrl = url.toLowerCase();
            if (tmpUrl.startsWith("tel:")) {
                itent = new Intent(Intent.ACTION_DIAL, Uri.parse(tmpUrl));
                NaviEngine.doJumpForward(mActivity, itent);
            } else if (tmpUrl.startsWith("sms:")) {
                itent = new Intent(Intent.ACTION_SENDTO, Uri.parse(tmpUrl));
                NaviEngine.doJumpForward(mActivity, itent);
            } else {
                if (tmpUrl.contains("soid")) {
                    tmpUrl.substring(tmpUrl.indexOf("soid") + 5, tmpUrl.length());
                }
                ret = false;
            }

            return ret;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors after loading has made progress are left to the base client only.
            if (mWebView.mProgressBar.getProgress() == 0) {
                // 如果加载进度为0,不论系统加载什么错误,都当作404来处理
                mWebView.loadErrorUrl(2);
            }
        }
    }

    @Override
    protected void onExecuteAction(ResourceObject obj) {
        // Only the collect action is handled here: the tree code is added to favorites unless
        // already present, with a toast for repeat, success or failure, and a success also records
        // a click event; any other action goes to the base fragment.
        ResourceObjAction action = obj.getAction();
        if (action != null && action.getExecuteType() == ResourceObjAction.ActionExecuteType.collect) {
            if (mResObj != null) {
                TreeCodeFavoriteRecord tcfr = new TreeCodeFavoriteRecord();
                boolean exist = tcfr.isExist(mResObj.getTreeCode());
                if (exist) {
                    WinToast.show(mActivity, R.string.mmbr_collect_repeat);
                } else {
                    boolean result = tcfr.addToTable(mResObj.getTreeCode());
                    if (result) {
                        WinToast.show(mActivity, R.string.mmbr_collect_succ);
                        // 添加收藏事件
                        addClickEvent(mActivity, "FV-1P00-COLLECT", mResObj.getTitle().getCenterTitle());

                    } else {
                        WinToast.show(mActivity, R.string.mmbr_collect_fail);
                    }
                }
            }
        } else {
            super.onExecuteAction(obj);
        }
    }

    @Override
    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // The stored plugin receives results that no branch in onActivityResult handles.
        this.mCordovaPlugin = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin arg0, Intent arg1, int arg2) {
    }

    @Override
    public Object onMessage(String arg0, Object arg1) {
        return null;
    }

    // Null until setActivityResultCallback runs; onActivityResult checks for null before
    // forwarding.
    private CordovaPlugin mCordovaPlugin;
}

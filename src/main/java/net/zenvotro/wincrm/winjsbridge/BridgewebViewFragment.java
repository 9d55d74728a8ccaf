/*
 * Hosts a bridged web page in a fragment. The URL comes from the launching intent's "contentdir"
 * extra or from a downloaded resource, and a locale is added only when it is handed to the web
 * view. When the page reports a forward load, the fragment asks it for interface names through
 * "getInterfaceInfo", registers one BridgeToHandler per name that routes calls into handler(), and
 * then sends "ready". handler() lets the base class try each action first, then handles setTitle
 * and showTitle to drive the title bar. Broadcasts, unlocking and resuming after a stop either
 * reload the URL or ask the page to reload itself. The chrome client manages fullscreen video and
 * file chooser requests, whose results come back through onActivityResult.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.utils.UtilsWebViewLocale;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.contentshare.webcontent.WebContentManager;
import net.zenvotro.wincrm.winjsbridge.library.BridgeHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeTcCallback;
import net.zenvotro.wincrm.winjsbridge.library.BridgeToHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebChromeClient;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebView;
import net.zenvotro.wincrm.winjsbridge.library.DefaultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgewebViewFragment extends WebBridgeBaseFragment implements BridgeHandler, BridgeTcCallback{

    /**
     * Action names exchanged with the page over the bridge; the page must use the same strings.
     */
    private static final String READY = "ready";
    private static final String RELOAD = "webReloadAction";
    private static final String GETINTERFACEINFO = "getInterfaceInfo";
    private static final String SETTITLE = "setTitle";
    private static final String SHOWTITLE = "showTitle";
    /**
     * In showTitle, a first array element equal to this string hides the title bar; any other
     * value turns on swipe-driven show and hide.
     */
    private static final String HIDETITLE = "1";

    private BridgeWebView mWebView;
    private BridgeWebChromeClient mWebChromeClient;

    /**
     * Tree code taken from the third setTitle element; the right title button jumps to it.
     */
    private String mTtreeCode = "";
    private String mTitle = "";
    private String mRightTitle = "";
    /**
     * Last URL handed to loadUrl, without the locale. onResourceDownloadSuccess compares against
     * it so an unchanged URL is not loaded again.
     */
    private String mUrl;
    private String mUrlPath;
    /**
     * When true, the back key skips web history and goes straight to the base class.
     */
    private boolean mReturnIgnoreWebView = false;
    /**
     * Becomes true only after at least one page interface is registered and "ready" is sent;
     * initBridgeWebView clears it for each new load.
     */
    private boolean mReady;

    /**
     * Raw Y of the previous touch event, used to measure the vertical movement between ACTION_MOVE
     * events.
     */
    private float mLastY = -1;
    private Animation mInAnimation;
    private Animation mOutAnimation;

    /**
     * Cleared in onStop so the next onResume asks the page to reload. It starts true, so the first
     * resume does not trigger a reload.
     */
    private boolean mIsActive = true;

    private ViewGroup mWebViewContainer;
    private ViewGroup mFullScreenContainer;
    private ImageView mImageCloseVideo;



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.bridge_frgt_webview);
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        mWebViewContainer = (ViewGroup) findViewById(R.id.video_container);
        mFullScreenContainer = (ViewGroup) findViewById(R.id.videoFullScreen_container);
        mImageCloseVideo = (ImageView) findViewById(R.id.videoFullScreen_close);
        // The close image leaves fullscreen by routing through the chrome client's own back
        // handling.
        mImageCloseVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebChromeClient.onBackPressed();
            }
        });
        // The chrome client receives the web view, both containers and the activity. This fragment
        // is registered as its BridgeTcCallback, so page titles arrive in handGetTitle.
        mWebChromeClient = new BridgeWebChromeClient(mWebView, mWebViewContainer, mFullScreenContainer, mActivity);
        mWebChromeClient.setmBridgeTcCallback(this);
        mWebChromeClient.setOnToggledFullscreen(new BridgeWebChromeClient.IToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen shows the close button, sets FLAG_FULLSCREEN and forces
                // landscape. Leaving it sets FORCE_NOT_FULLSCREEN under the FULLSCREEN mask, which
                // clears the fullscreen bit, and returns to portrait.
                mImageCloseVideo.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                if (fullscreen) {
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // The local manager delivers the refresh action. USER_PRESENT is a system broadcast, so it
        // also needs the activity-level registration below. onDestroy undoes both registrations.
        IntentFilter ifr = new IntentFilter();
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_WEBVIEW_REFRESH");
        ifr.addAction(Intent.ACTION_USER_PRESENT);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
        mActivity.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        Intent intent = mActivity.getIntent();
        // The web view is set up and loaded only when the intent carries a URL; otherwise loading
        // waits for onResourceDownloadSuccess.
        if (intent != null ) {
            mUrl = intent.getStringExtra("contentdir");
            mTitle = intent.getStringExtra("contenttitle");
            if (!TextUtils.isEmpty(mUrl)) {
                initBridgeWebView();
                loadUrl();
            }
            if (!TextUtils.isEmpty(mTitle)) {
                // Uses a fixed function code when the base class supplies none.
                String fc = TextUtils.isEmpty(mFcCode) ? "FC_7601" : mFcCode;
                setPageInfo(fc, mTreeCode, mPFcCode, mTitle);
            }
        }
        // Paired with WebContentManager.removeWebContent in onDestroy.
        WebContentManager.addActivity(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        // The bar is shown only when a title exists. Back first walks the web view's history and
        // leaves the screen only when handleBack reports nothing left.
        if(!TextUtils.isEmpty(mTitle)) {
            mTitleBarView.setVisibility(View.VISIBLE);
            mTitleBarView.setTitle(mActivity.getIntent().getStringExtra("contenttitle"));
        } else {
            mTitleBarView.setVisibility(View.GONE);
        }
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (BridgewebViewFragment.this.mWebView.handleBack()) {
                    BridgewebViewFragment.this.mWebView.goBack();
                } else {
                    NaviEngine.doJumpBack(BridgewebViewFragment.this.mActivity);
                    WebContentManager.exitWebContent();
                }
            }
        });
        mTitleBarView.setTitle(mTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Unless mReturnIgnoreWebView is set, the key is consumed to step back in web history
        // whenever handleBack allows it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mReturnIgnoreWebView) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (mWebView.handleBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the bridge handshake each time the page reports a forward load, so every newly loaded
     * page registers its own interfaces.
     */
    private BridgeWebView.ILoadStateListener mLoadStateListener = new BridgeWebView.ILoadStateListener() {

        @Override
        public void loadUrlForward(String forwardUrl) {

            WinLog.t(forwardUrl);
            // The page is expected to answer with JSON such as
            // {"interfaceinfo":["setTitle","showTitle"]}, which registers two handlers that both
            // call back into handler().
            mWebView.callHandler(GETINTERFACEINFO, "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    try {
                        JSONArray jArr = new JSONObject(data).optJSONArray("interfaceinfo");
                        if (jArr != null && jArr.length() > 0) {
                            for (int i = 0; i < jArr.length(); i++) {
                                BridgeToHandler goWinaWebHandler = new BridgeToHandler(jArr.getString(i));
                                goWinaWebHandler.setBridgeHandler(BridgewebViewFragment.this);
                                mWebView.registerHandler(goWinaWebHandler);
                            }

                            WinLog.t(data);

                            // "ready" is sent and mReady set only when the array has at least one
                            // name; a missing or empty array is only logged and leaves mReady
                            // false.
                            mWebView.callHandler(READY, "", new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                            mReady = true;
                        } else {
                            WinLog.t();
                        }
                    } catch (Exception ex) {
                        WinLog.e(ex);
                    }
                }
            });
        }

        @Override
        public void loadStateError404() {

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
        }
    };

    /**
     * Unhandled actions reach setTitle and showTitle only after the base class's executeAction
     * returns false.
     */
    @Override
    public void handler(String action, String data, CallBackFunction function) {
        WinLog.t(action);
        if (super.executeAction(action, data, function)) {
            // already handled by the base class
        } else {
            WinLog.t(action);
            try {
                if (action.equals(SETTITLE)) {
                    // The data holds an array under the key "getInterfaceInfo": [title, right
                    // title, tree code]. For example, ["Orders","More","T01"] sets the title to
                    // "Orders" and shows a "More" button that jumps to "T01". Elements that are
                    // missing keep their earlier values.
                    JSONArray jArray = new JSONObject(data).optJSONArray(GETINTERFACEINFO);
                    if (jArray != null && jArray.length() >= 1) {
                        mTitle = jArray.getString(0);
                        if (jArray.length() > 1) {
                            mRightTitle = jArray.getString(1);
                        }
                        if (jArray.length() > 2) {
                            mTtreeCode = jArray.getString(2);
                        }
                    }
                    WinLog.t();
                    // The bar is shown even when the array is missing, and then displays the
                    // previous mTitle.
                    mTitleBarView.setVisibility(View.VISIBLE);
                    mTitleBarView.setTitle(mTitle);
                    // Replaces the back listener from onInitTitleBar, so after setTitle the back
                    // button leaves without walking web history.
                    mTitleBarView.setBackListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NaviEngine.doJumpBack(BridgewebViewFragment.this.mActivity);
                        }
                    });
                    // With an empty right title, the right button is left as it was.
                    if (!TextUtils.isEmpty(mRightTitle)) {
                        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                        mTitleBarView.setRightBtnTitle(mRightTitle);
                        mTitleBarView.setRightBtnListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Jumps only when a tree code was supplied; otherwise the click is
                                // just logged.
                                if (!TextUtils.isEmpty(mTtreeCode)) {
                                    boolean isdowith = false;
                                    new NaviTreecodeJump(BridgewebViewFragment.this.mActivity).doJump(mTtreeCode);
                                    if (isdowith) {
                                        NaviEngine.doJumpBack(BridgewebViewFragment.this.mActivity);
                                    }
                                } else {
                                    WinLog.t("There is no producttreecode");
                                }
                            }
                        });
                    }
                } else if (action.equals(SHOWTITLE)) {
                    // getJSONArray throws when the key is absent; the JSONException is caught
                    // below and only logged, so the bar stays unchanged.
                    JSONArray jArray = new JSONObject(data).getJSONArray(GETINTERFACEINFO);
                    String ishowTitle = jArray.getString(0);
                    if (TextUtils.equals(HIDETITLE, ishowTitle)) {
                        mTitleBarView.setVisibility(View.GONE);
                    } else {
                        // Animations are loaded again on each call. Their end listeners set
                        // visibility, so isShown() reflects where the bar ended up.
                        mOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.component_push_bottom_out);
                        mInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.component_push_bottom_in);
                        mInAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mTitleBarView.setVisibility(View.VISIBLE);
                            }
                        });
                        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mTitleBarView.setVisibility(View.GONE);
                            }
                        });
                        // Returns false so the web view still receives and scrolls with every
                        // touch.
                        mWebView.setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        mLastY = event.getRawY();
                                        break;

                                    case MotionEvent.ACTION_MOVE:
                                        float dy = event.getRawY() - mLastY;
                                        mLastY = event.getRawY();
                                        // The thresholds are measured in raw pixels per move
                                        // event. From 200 to 270, dy is 70, which is above 60, so
                                        // a hidden bar slides in. From 200 to 160, -dy is 40,
                                        // which is above the integer 60/2 of 30, so a shown bar
                                        // slides out.
                                        int slope = 60;
                                        if (dy > slope) {
                                            if (!mTitleBarView.isShown()) {
                                                mTitleBarView.startAnimation(mInAnimation);
                                            }
                                        } else if (-dy > slope / 2) {
                                            if (mTitleBarView.isShown()) {
                                                mTitleBarView.startAnimation(mOutAnimation);
                                            }
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                return false;
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
    }

    /**
     * Must run before loadUrl so the handshake listener and handlers are attached for the new
     * page; it also resets mReady.
     */
    private void initBridgeWebView() {
        mReady = false;
        // Default handler
        mWebView.lsetDefaultHandler(new DefaultHandler());
        mWebView.lsetHandller(this);
        mWebView.lsetLoadStateListener(mLoadStateListener);
    }

    /**
     * mUrlPath takes only the path part of the URL. The locale goes into the loaded URL only,
     * while mUrl stays unchanged.
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            mUrlPath = Uri.parse(mUrl).getPath();
            mWebView.loadUrl(UtilsWebViewLocale.addLocale2WebViewUrl(mUrl));
        }
    }

    /**
     * Asks the page to reload itself through its webReloadAction handler, with no callback,
     * instead of reloading natively. The null check covers calls made before the view exists.
     */
    private void refreshWebView() {
        if (mWebView != null) {
            mWebView.callHandler(RELOAD, "", null);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh action re-attaches the bridge and loads mUrl again; USER_PRESENT only
            // asks the page to reload.
            if ("fenvitra.net.zenvotro.action.ACTION_WEBVIEW_REFRESH".equals(intent.getAction())) {
                initBridgeWebView();
                loadUrl();
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                refreshWebView();
            }
        }
    };

    @Override
    protected void onResourceDownloadSuccess() {

        // When the resource's default flag is "1", user parameters are appended with "?" or "&" as
        // needed. For example, "/p" becomes "/p?userid=42" and "/p?a=1" becomes
        // "/p?a=1&userid=42", each followed by "&commonId=..." when the intent bundle has one.
        String downloadUrl = mResObj.getAction().getDownloadUrl();
        mTitle = UtilsGetResTitleOrActionName.getTitleText(mResObj);
        if ("1".equals(mResObj.getResData().getDefault())) {
            try {
                IWinUserInfo user = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
                if (downloadUrl.contains("?")) {
                    downloadUrl += "&";
                } else {
                    downloadUrl += "?";
                }
                downloadUrl += "userid=" + user.getId();
                Bundle bundle = mActivity.getIntent().getBundleExtra("bundledata");
                String commonId = null;
                if(bundle != null) {
                    commonId = bundle.getString("commonId");
                }
                if (!TextUtils.isEmpty(commonId)) {
                    downloadUrl += "&commonId=" + commonId;
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
        // Loading happens only when the URL differs from the one already shown, so a repeat
        // download with the same URL keeps the current page.
        if (TextUtils.isEmpty(mUrl) || !TextUtils.equals(mUrl, downloadUrl)) {
            mUrl = downloadUrl;
            WinLog.t(downloadUrl);
            mTitleBarView.setBackBtnVisiable(View.VISIBLE);
            mTitleBarView.setBackListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (BridgewebViewFragment.this.mWebView.handleBack()) {
                        BridgewebViewFragment.this.mWebView.goBack();
                    } else {
                        NaviEngine.doJumpBack(BridgewebViewFragment.this.mActivity);
                        WebContentManager.exitWebContent();
                    }
                }
            });
            initBridgeWebView();
            loadUrl();
        }

    }

    @Override
    public void handGetTitle(String title) {
        // Page titles that are empty or start with "http" (a URL shown in place of a title) are
        // ignored.
        if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
            mTitle = title;
            mTitleBarView.setTitle(title);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh happens only after an onStop, not on the first resume or after a pause alone.
        if (!mIsActive) {
            mIsActive = true;
            refreshWebView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActive = false;
    }

    @Override
    public void onDestroy() {
        // Callbacks and listeners are detached, and the view is taken out of its parent, before
        // destroy(), so no bridge call reaches this fragment afterwards.
        if (mWebView != null) {
            mWebChromeClient.removeBridgeTcCallback();
            mWebView.removeLoadStateListener();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.lsetHandller(null);
            mWebView.removeAllViews();
            mWebView.clearCollections();
            mWebView.destroy();
        }
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        mActivity.unregisterReceiver(mReceiver);
        WebContentManager.removeWebContent(mActivity);

        // The base class's executeOnActivityDestory decides; super.onDestroy runs only when it
        // returns false.
        if (super.executeOnActivityDestory()) {
            // do nothing
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File chooser result: the Uri comes from the returned intent. When the result is OK with
        // no intent, the camera capture Uri stored in the chrome client is used and then cleared.
        // A cancel delivers null.
        if (requestCode == BridgeWebChromeClient.FILECHOOSER_RESULTCODE) {

            WinLog.t("Request code = "+ requestCode);

            ValueCallback<Uri> mUploadMessage = mWebChromeClient.getValueCallback();

            // With no pending callback, the method returns here and skips the base-class result
            // handling below as well.
            if(mUploadMessage == null){
                return;
            }

            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                result = mWebChromeClient.getCapturedImageURI();
                mWebChromeClient.setCapturedImageURI(null);
            }
            WinLog.t("result = " + result );
            mUploadMessage.onReceiveValue(result);


        }
        // Every other request code, and the file chooser code once delivered, is offered to the
        // base class's executeOnActivityResult first.
        if (super.executeOnActivityResult(requestCode, resultCode, data)) {

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

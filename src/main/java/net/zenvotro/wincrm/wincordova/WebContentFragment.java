/*
 * Shows a web page in a Cordova web view. Its address or local folder, title and back rule come
 * from the activity's intent extras. The fragment also stands in as the CordovaInterface: it
 * records which plugin started an activity, forwards results to that plugin and to the web view,
 * and lends plugins a thread pool. While the page is open the activity is registered with
 * WebContentManager, and it is removed again in onDestroy.
 */
package net.zenvotro.wincrm.wincordova;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.contentshare.webcontent.WebContentManager;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * A web page in the Cordova web view, opened by address: extras "contentdir" (the address, or for
 * "islocal" a folder whose index.html is shown), "contenttitle" (title bar text) and
 * "back_finish" (1: back leaves at once instead of walking the page history). After a load error
 * a tap on the page loads it again.
 */
public class WebContentFragment extends WinResBaseFragment implements CordovaInterface {

    /**
     * File opened inside a local folder.
     */
    private static final String ROOT_INDEX = "index.html";

    protected WinWebView mWebView;
    private LinearLayout mWebViewHolder;

    /**
     * Cached pool handed to Cordova plugins through getThreadPool.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    private String mWebPageDir;
    private String mContentTitle;
    private boolean mIsLocal;
    /**
     * 1 makes back close the page at once; any other value, including the default 0, walks the
     * page history first.
     */
    private int mIsBackFinish;
    /**
     * Set by a load error and cleared by the next tap, which reloads.
     */
    private boolean mLoadState404 = false;

    private CordovaPlugin mCordovaPlugin;

    private WinWebView.ILoadStateListener mLoadStateListener = new WinWebView.ILoadStateListener() {
        @Override
        public void loadStateError404() {
            mLoadState404 = true;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only a finger lifted after an error reloads; the flag is cleared first, so one tap
            // gives one reload.
            if (mLoadState404 && event.getAction() == MotionEvent.ACTION_UP) {
                mLoadState404 = false;
                loadWebViewContent();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the web view finds this fragment as its CordovaInterface through the context
        LayoutInflater localInflater = inflater.cloneInContext(new CordovaContext(mActivity, this));
        // Inflated with the wrapped inflater so that the web view is created with the
        // CordovaContext.
        mFragmentView = localInflater.inflate(R.layout.cordova_frgt_cmmn_webaction_common_layout, container, false);
        // Runs after mFragmentView is set, as the component setup looks up views in it.
        super.initComponent();

        // Without extras the address stays null and loadWebViewContent loads nothing.
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            mWebPageDir = bundle.getString("contentdir");
            mContentTitle = bundle.getString("contenttitle");
            mIsLocal = bundle.getBoolean("islocal", false);
            mIsBackFinish = bundle.getInt("back_finish");
        }
        WinLog.t("contentdir", "" + mWebPageDir);

        mWebViewHolder = (LinearLayout) findViewById(R.id.webview_holder);
        mWebView = (WinWebView) findViewById(R.id.web_view);
        // The listener is set before any load, so the first error is already caught.
        mWebView.lsetLoadStateListener(mLoadStateListener);
        // Takes these named platform interfaces off the page's JavaScript.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        UtilsNetwork.changeUserAgent(mWebView.getSettings());
        // Set up after user agent and listener, before the first load.
        mWebView.initWinWebView(this, null);

        if (!TextUtils.isEmpty(mContentTitle)) {
            // Page info is recorded only when there is a title; it joins address and title with
            // "&&".
            setPageInfo("FC_7601", mTreeCode, mPFcCode, mWebPageDir + "&&" + mContentTitle);
        }

        loadWebViewContent();
        // Removed again in onDestroy.
        WebContentManager.addActivity(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar() {
        mTitleBarView.setTitle(mContentTitle);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void loadWebViewContent() {
        if (TextUtils.isEmpty(mWebPageDir)) {
            return;
        }
        if (mIsLocal) {
            mWebView.loadUrl(WinWebView.LOADTYPE_FILE, "file://" + mWebPageDir + ROOT_INDEX, mActivity, false);
        } else {
            mWebView.loadUrl(WinWebView.LOADTYPE_URL, mWebPageDir, mActivity, false);
        }
    }

    private void goBack() {
        // With back_finish 1, or no page history left, the page closes and WebContentManager is
        // told to exit the web content.
        if (1 != mIsBackFinish && mWebView.handleBack()) {
            mWebView.goBack();
        } else {
            NaviEngine.doJumpBack(mActivity);
            WebContentManager.exitWebContent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title bar; in every other case the
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && 1 != mIsBackFinish && mWebView.handleBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view exists only once onCreateView has run.
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view and the plugin that last started an activity both see every result.
        mWebView.onActivityResult(requestCode, resultCode, data);
        if (mCordovaPlugin != null) {
            mCordovaPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the view is destroyed and detached from its holder.
        if (null != mWebView) {
            mWebView.removeLoadStateListener();
            mWebView.handleDestroy();
            if (mWebViewHolder != null) {
                mWebViewHolder.removeView(mWebView);
            }
        }
        WebContentManager.removeWebContent(mActivity);
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Only the latest plugin is kept, so only it gets the next result.
        mCordovaPlugin = command;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        mCordovaPlugin = plugin;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // No messages are handled; null tells Cordova nothing was done.
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return mThreadPool;
    }
}

/*
 * Shows one of a fixed set of built-in pages in a Cordova web view, chosen by the "type" string
 * extra of the launching intent. onCreateView inflates the layout through a Cordova-aware context
 * and reads the type. It then sets up the top image, the web view with its link filter, its
 * settings, the first page and the title bar, and last the page id and description. mLevel counts
 * pages opened inside the view: link loads raise it, and both the title-bar back button and the
 * back key lower it, so the first page's title can be restored. The fragment is also the
 * CordovaInterface, with empty handling of activity results and messages.
 */
package net.zenvotro.wincrm.wincordova;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngineBase;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.utils.UtilsNetwork;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 该Fragment主要用来展示内部固定的网页
 */
@SuppressLint("NewApi")
public class WebViewLocalFragment extends WinResBaseFragment
    implements CordovaInterface {
    /**
     * Values of the intent's "type" extra that pick the page; the branches below also match the
     * literals "pifzer_agreement" and "speak_tip", which have no constant.
     */
    public final static String ABOUT = "about";
    public final static String LOREAL_AGREEMENT = "loreal_agreement";
    public final static String SCORE_FOR_GIFT = "score_for_gift";
    public final static String MEMBER_ENJOY = "member_enjoy";
    public final static String FREE_TRY = "free_try";
    public final static String FRAGMENTTAG = "webview_fragment";
    public final static String TMALL_10 = "tmall_10";
    public final static String TMALL_20 = "tmall_20";

    private CordovaWebView mWebView;

    /**
     * Page type read from the intent; it drives the page loaded, the titles, the page id and which
     * header views are hidden.
     */
    private String mType;

    /**
     * Parent of the web view, kept so onDestroy can detach the view before destroying it.
     */
    private LinearLayout mWebViewHolder;

    /**
     * One cached pool per fragment, handed to Cordova plugins through getThreadPool; threads are
     * created only as tasks arrive.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    /** navigation depth inside the webview; 0 is the first page */
    public int mLevel = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // The cloned inflater gives views inflated from this layout, the CordovaWebView among
        // them, a context built from the activity and this fragment, which is the CordovaInterface
        // here.
        LayoutInflater localInflater = inflater.cloneInContext(new CordovaContext(mActivity, this));
        mFragmentView = localInflater.inflate(R.layout.cordova_frgt_cmmn_webaction_common_layout, container, false);
        // Runs once mFragmentView holds the inflated layout, before the findViewById lookups in
        // the init methods below.
        super.initComponent();
        Intent intent = getIntent();
        if (intent!=null) {
            mType = intent.getExtras().getString("type");
        }
        // initView loads the page and builds the title bar, and setPageInfo then records the page
        // id and description for the same type.
        initTopImageView(mType);
        initView();
        setPageInfo(mType);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Maps the type to a page id and description: SCORE_FOR_GIFT gives "FC_2410", FREE_TRY gives
     * "FC_2510", MEMBER_ENJOY, ABOUT and LOREAL_AGREEMENT give only a description with a null id,
     * and an unmatched type such as TMALL_10 gives an empty description and a null id.
     */
    private void setPageInfo(String type) {
        String desp = null;
        String fc = null;
        if (type.equals(SCORE_FOR_GIFT)) {
            desp = getString(R.string.member_exchange_gift_rule);
            fc = "FC_2410";

        } else if (type.equals(FREE_TRY)) {
            desp = getString(R.string.member_free_try);
            fc = "FC_2510";

        } else if (type.equals(MEMBER_ENJOY)) {
            desp = getString(R.string.member_enjoyable_title);
            
        } else if (type.equals(ABOUT)) {
            desp = getString(R.string.about);

        }   else if (type.equals(LOREAL_AGREEMENT)) {
            desp = getString(R.string.agreement);

        } else if (type.equals("pifzer_agreement")) {

        } else {
            desp = "";
        }
        setPageId(fc);
        setPageDesp(desp);
    }


    /**
     * Called after each change of mLevel: at 0 the title for mType is set again through setTitle,
     * at any deeper level it is cleared. For example, an asset link tapped on the FREE_TRY page
     * moves to level 1 and blanks the title; going back returns to 0 and restores the try-rule
     * title.
     */
    public void onLevelChanged() {
        if (mLevel == 0) {
            setTitle(mType);
        } else {
            setTitle("");
        }
    }

    /**
     * init webview
     */
    public void initView()
    {
        mWebViewHolder = (LinearLayout) findViewById(R.id.webview_holder);
        mWebView = (CordovaWebView) findViewById(R.id.web_view);

        // Links to the app's own pages and to the Taobao login flow are loaded in this same view and
        // counted as one level deeper; any other link opens in the browser, away from the plugins.
        // Returning true tells the WebView the load was handled here. The initial loadUrl does not
        // pass through this method, so the first page stays at level 0.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not listed leave this view through the navigation engine and do
                // not change mLevel.
                if (!isWhiteListed(url)) {
                    NaviEngineBase.doJumpForward(mActivity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // The level is raised and the title updated before the load starts, so the title
                // is already blank while the new page loads.
                mLevel ++;
                onLevelChanged();
                view.loadUrl(url);
                return true;
            }
        });

        // These names are bridge objects that some older system WebViews expose to page scripts by
        // default; removing them keeps them out of reach of the loaded pages.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings ws = mWebView.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Pages are fetched fresh each time: no HTTP cache and no application cache, and the view
        // does not offer to store form passwords.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(false);
        ws.setSavePassword(false);
        UtilsNetwork.changeUserAgent(ws);

        ws.setSupportZoom(true);

        // setTextZoom exists from API level 14, that is SDK_INT above 13; there text is drawn at
        // 70 percent, while older versions fall back to the SMALLER text size.
        if (Build.VERSION.SDK_INT > 13) {
            ws.setTextZoom(70);
        } else {
            ws.setTextSize(WebSettings.TextSize.SMALLER);
        }

        // Together with initTopImageView, which hides the image for "pifzer_agreement", this
        // leaves the top image visible only for SCORE_FOR_GIFT, FREE_TRY, MEMBER_ENJOY and other
        // unmatched types.
        if (ABOUT.equals(mType) || LOREAL_AGREEMENT.equals(mType) ||
            "speak_tip".equals(mType) || TMALL_10.equals(mType) || TMALL_20.equals(mType)) {
            findViewById(R.id.topImageview).setVisibility(View.GONE);
        }

        // The first page is loaded before the title bar is built; for the TMALL types
        // loadWebViewContent hides the title bar, which initTitleBar still fills in.
        loadWebViewContent(mType);
        initTitleBar(mType);
    }

    /**
     * The pages this view may show: the app's assets and the Taobao hosts of the TMALL pages.
     */
    private static boolean isWhiteListed(String url) {
        // The asset prefix is tested on the raw string, so any file URL under the app's assets
        // passes. Otherwise the scheme must be http or https and the host must equal the listed
        // domain or end with a dot before it: a subdomain such as the login host passes, while a
        // host that only ends with the same letters without the dot does not.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        return ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()))
            && host != null && (host.equals("taobao.com") || host.endsWith(".taobao.com"));
    }

    /**
     * Title used by onLevelChanged at level 0. It differs from initTitleBar for some types:
     * LOREAL_AGREEMENT gets the agreement string here but the about string there, and unmatched
     * types such as TMALL_10 get an empty title here instead of the about title.
     */
    private void setTitle(String type) {
        if (type.equals(SCORE_FOR_GIFT)) {
            mTitleBarView.setTitle(getString(R.string.member_exchange_gift_rule));

        } else if (type.equals(FREE_TRY)) {
            mTitleBarView.setTitle(getString(R.string.member_try_rule));

        } else if (type.equals(MEMBER_ENJOY)) {
            mTitleBarView.setTitle(getString(R.string.member_enjoyable_title));

        } else if (type.equals(ABOUT)) {
            mTitleBarView.setTitle(getString(R.string.about));

        } else if (type.equals(LOREAL_AGREEMENT)) {
            mTitleBarView.setTitle(getString(R.string.agreement));

        } else if (type.equals("pifzer_agreement")) {
            mTitleBarView.setTitle(getString(R.string.user_agreement_title));

        } else if (type.equals("speak_tip")) {
            mTitleBarView.setTitle(getString(R.string.lorealba_speak_tip));

        } else {
            mTitleBarView.setTitle("");
        }
    }

    /**
     * Sets the first title and the back handling. ABOUT, LOREAL_AGREEMENT, the TMALL types and any
     * other unmatched type fall to the last branch, which shows the about title and adds the
     * long-click listener; only "pifzer_agreement" clears the back label.
     */
    private void initTitleBar(String type) {

        if (type.equals(SCORE_FOR_GIFT)) {
            mTitleBarView.setTitle(getString(R.string.member_exchange_gift_rule));

        } else if (type.equals(FREE_TRY)) {
            mTitleBarView.setTitle(getString(R.string.member_try_rule));

        } else if (type.equals(MEMBER_ENJOY)) {
            mTitleBarView.setTitle(getString(R.string.member_enjoyable_title));

        } else  if (type.equals("pifzer_agreement")) {
            mTitleBarView.setTitle(getString(R.string.user_agreement_title));
            mTitleBarView.setBackTitle("");

        } else if (type.equals("speak_tip")) {
            mTitleBarView.setTitle(getString(R.string.lorealba_speak_tip));
        } else {
            mTitleBarView.setTitle(getString(R.string.about));
            // long click on the title shows the build revision
            mTitleBarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The value stays as the title until the next setTitle, which any level change
                    // triggers.
                    mTitleBarView.setTitle(WinProperty.getInstance().getParameter("SVN_ID"));
                    return true;
                }
            });
        }


        View.OnClickListener listener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Same rule as the back key in onKeyDown: while the web view has history, the
                // level drops and the title is updated before goBack; on the first page the whole
                // screen is left through the navigation engine.
                if (mWebView.canGoBack()) {

                    mLevel --;
                    onLevelChanged();
                    mWebView.goBack();
                } else {
                    NaviEngineBase.doJumpBack(mActivity);
                }
            }
        };

        mTitleBarView.setBackListener(listener);
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
    }

    /**
     * load the webview content with the type
     */
    private void loadWebViewContent(String type) {
        // ABOUT has no branch of its own and, like any unmatched type, loads about/index.html. The
        // TMALL types open a remote https page and hide the title bar, so going back there depends
        // on the back key handled in onKeyDown.
        if (type.equals(SCORE_FOR_GIFT)) {
            mWebView.loadUrl("file:///android_asset/scoreforgift/index.html");
        } else if (type.equals(FREE_TRY)) {
            mWebView.loadUrl("file:///android_asset/freetry/index.html");
        } else if (type.equals(MEMBER_ENJOY)) {
            mWebView.loadUrl("file:///android_asset/memberenjoy/index.html");
        } else if (type.equals(LOREAL_AGREEMENT)) {
            mWebView.loadUrl("file:///android_asset/loreal/agreements.html");
        } else if (type.equals("pifzer_agreement")) {
            mWebView.loadUrl("file:///android_asset/about/use_agreement.html");
        } else if (type.equals("speak_tip")) {
            mWebView.loadUrl("file:///android_asset/huashu/index.html");
        } else if (type.equals(TMALL_10)) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            mWebView.loadUrl("https://login.taobao.com/member/login.jhtml?redirectURL=http%3A%2F%2Ftaoquan.taobao.com%2Fcoupon%2Funify_apply.htm%3FsellerId%3D533497499%26activityId%3D169358976");
        } else if (type.equals(TMALL_20)) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            mWebView.loadUrl("https://login.taobao.com/member/login.jhtml?redirectURL=http%3A%2F%2Ftaoquan.taobao.com%2Fcoupon%2Funify_apply.htm%3FsellerId%3D533497499%26activityId%3D169414939");
        } else {
            mWebView.loadUrl("file:///android_asset/about/index.html");
        }
    }

    @Override
    public void onDestroy() {

        // The view is detached from its holder and its children removed before Cordova's
        // handleDestroy, and the base class is notified last.
        if (mWebView != null) {
            mWebViewHolder.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.handleDestroy();
        }
        super.onDestroy();
    }

    public void initTopImageView(String type) {

        ImageView imageTopview =
            (ImageView) findViewById(R.id.topImageview);
        // Only "pifzer_agreement" hides the image here; for other types it stays as laid out
        // unless initView hides it.
        if (type.equals("pifzer_agreement")) {
            imageTopview.setVisibility(View.GONE);
        } else {
            WindowManager wm = mActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();

            BitmapFactory.Options options= new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back is consumed only while the web view has history, moving the level down one
                // step as the title-bar back button does; otherwise the key goes to the base
                // class.
                if ((mWebView != null) && (mWebView.canGoBack())) {

                    mLevel --;
                    onLevelChanged();
                    mWebView.goBack();
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty, so a plugin's request to start an activity for a result launches nothing here.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    /**
     * Empty, so a plugin that registers here, as WinBasePlugin.initialize does with its
     * CordovaInterface, receives no activity results through this fragment.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {


    }

    /**
     * Every message gets null, so none is handled here.
     */
    @Override
    public Object onMessage(String id, Object data) {

        return null;
    }

    /**
     * Every call returns the same pool, whose idle threads end on their own.
     */
    @Override
    public ExecutorService getThreadPool() {

        return mThreadPool;
    }
}

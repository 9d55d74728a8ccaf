/*
 * Shows the app's About page as a Cordova web view that loads a bundled HTML file, inside a
 * fragment that also serves as that view's CordovaInterface. onCreateView inflates the layout
 * through a CordovaContext wrapping the activity and this fragment, so the inflated views get a
 * context that also forwards Cordova calls here. It then restricts the web settings, loads the
 * page and sets up the title bar. The back button walks the web history before leaving, and a long
 * press opens a dialog of build and account details that also toggles a stored debug flag.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 关于的Fragment
 */
public class AboutFragment extends WinResBaseFragment implements CordovaInterface {

    /**
     * Set in onCreateView and used later by the back handler and onDestroy; it is null until the
     * view has been created.
     */
    protected CordovaWebView mCordovaWebView;

    /**
     * Handed to Cordova through getThreadPool; threads are created on demand and reused while they
     * stay alive.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With the inflater cloned into a CordovaContext, every view inflated from this layout
        // gets a context that is also a CordovaInterface forwarding to this fragment.
        LayoutInflater localInflater = inflater.cloneInContext(new CordovaContext(mActivity, this));
        mFragmentView = localInflater.inflate(R.layout.cordova_frgt_cmmn_about_webview_layout, container, false);

        super.initComponent();

        mCordovaWebView = (CordovaWebView) findViewById(R.id.web_view);
        // Removes these JavaScript interface names from the web view, so page scripts cannot call
        // objects under them.
        mCordovaWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mCordovaWebView.removeJavascriptInterface("accessibility");
        mCordovaWebView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings settings = mCordovaWebView.getSettings();
        // With no cache, the bundled page is loaded fresh on every visit, and the web view never
        // offers to save passwords.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setSavePassword(false);

        UtilsNetwork.changeUserAgent(settings);

        String url = "file:///android_asset/about/index.html";
        mCordovaWebView.loadUrl(url);

        setPageDesp(getString(R.string.about));
        initTitleBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果有历史就返回webview部分的历史，没有历史就退出
                if (!mCordovaWebView.canGoBack()) {
                    NaviEngine.doJumpBack(mActivity, 1);
                } else {
                    mCordovaWebView.goBack();
                }
            }
        };

        mTitleBarView.setBackListener(backListener);
        mTitleBarView.setTitle(getString(R.string.about));
        // Returning true consumes the long press, so it does not also fire a normal click on the
        // title bar.
        mTitleBarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDebugDialog(mActivity);
                return true;
            }
        });
    }

    /**
     * Builds a text from the SVN revision, the navigation address, optional platform, group and
     * source names and the user name, then shows a confirm dialog whose cancel button toggles the
     * debug flag.
     */
    public void showDebugDialog(final Activity activity) {
        final StringBuilder sSb = new StringBuilder();
        sSb.append("svn rev: " + WinProperty.getInstance().getParameter("SVN_ID") + '\n');
        sSb.append("navi url: " + WinProperty.getInstance().getParameter("NAVI_ADDRESS") + '\n');
        int residPlatformName = UtilsResource.getStringResIdByName("platform_name");
        int residGroupName = UtilsResource.getStringResIdByName("group_name");
        int residSrcName = UtilsResource.getStringResIdByName("src_name");
        // The platform, group and source lines appear only for names with a non-zero resource ID,
        // so builds that lack these strings still show the other lines.
        if(residPlatformName != 0) {
            sSb.append("platform: " + activity.getString(residPlatformName) + '\n');
        }

        if(residGroupName != 0) {
            sSb.append("group: " + activity.getString(residGroupName) + '\n');
        }

        if(residSrcName != 0) {
            sSb.append("src: " + activity.getString(residSrcName) + '\n');
        }
        sSb.append("user: " + AccountHelper.getInstance(activity).getUserName() + '\n');
        // The button label follows the current flag: "1" gives the close label, and any other
        // value, or no value at all, gives the open label.
        String debug = WinBaseShared.getShared(activity, "wincrm_debug_flag");
        String leftBtnTxt;
        if ("1".equals(debug)) {
            leftBtnTxt =  activity.getString(R.string.close_debug_mode);
        } else {
            leftBtnTxt = activity.getString(R.string.open_debug_mode);
        }

        final String sFinalLeftBtnTxt = leftBtnTxt;
        // The text and label are worked out on the calling thread, and only the dialog creation is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setMsgTxt(sSb.toString())
                        .setCancelBtnTxt(sFinalLeftBtnTxt)
                        .setOnCancel(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the flag again when the button is pressed instead of using
                                // the value read when the dialog opened, then flips it: "1"
                                // becomes "0" and anything else becomes "1".
                                String debug = WinBaseShared.getShared(activity, "wincrm_debug_flag");
                                if ("1".equals(debug)) {
                                    debug = "0";
                                } else {
                                    debug = "1";
                                    // Files are copied only when debug mode is being turned on,
                                    // before the new flag is saved.
                                    UtilsApplication.copyFiles(activity);
                                }
                                WinBaseShared.setShared(activity, "wincrm_debug_flag", debug);
                            }
                        })
                ).show();
            }
        });
    }

    public void onVersionClick() {
        addClickEvent(mActivity, "FC-7000-ClickVer", WinCRMConstant.getFCDescription("FC-7000-ClickVer"));
    }

    public void onUseragreementClick() {
        addClickEvent(mActivity, "FC-7000-ClickUA", WinCRMConstant.getFCDescription("FC-7000-ClickUA"));
    }

    /**
     * The text handler and the icon handler both record the same event code, so the statistics
     * cannot tell the two apart.
     */
    public void onZenvoTroTextClick() {
        addClickEvent(mActivity, "FC-7000-ClickWin", WinCRMConstant.getFCDescription("FC-7000-ClickWin"));
    }

    public void onZenvoTroIconClick() {
        addClickEvent(mActivity, "FC-7000-ClickWin", WinCRMConstant.getFCDescription("FC-7000-ClickWin"));
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the fragment's own teardown runs.
        mCordovaWebView.handleDestroy();
        super.onDestroy();
    }

    /**
     * Left empty: activity requests and result callbacks from plugins on this page have no effect.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    /**
     * Cordova messages are not handled, and every id gets null.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Every call returns the same pool, whose idle threads end on their own.
        return mThreadPool;
    }

}

/*
 * Opens WebViewLocalFragment with type ABOUT and calls the web view client's
 * shouldOverrideUrlLoading directly, as the WebView would for a clicked link. A file link under
 * the about assets loads into the same view and starts no activity. An http link leaves the loaded
 * URL unchanged and starts an ACTION_VIEW intent carrying the address.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.WinBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local web page screen: links to its own pages stay in the Cordova view, other sites open in
 * the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WebViewLocalFragmentTest {

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePluginView() {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        Intent intent = new Intent(app, WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, WebViewLocalFragment.class.getName());
        intent.putExtra("type", WebViewLocalFragment.ABOUT);
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        // Idle so the fragment's setup work posted to the main looper has run before the web view
        // is examined.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);

        // the about page's own link stays in the view
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/about/use_agreement.html");
        assertEquals("file:///android_asset/about/use_agreement.html", shadow.getLastLoadedUrl());
        // Null means no activity, browser included, was started for the local link.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example.com/");
        // Still the earlier local page, so the external address was not loaded into the view.
        assertEquals("file:///android_asset/about/use_agreement.html", shadow.getLastLoadedUrl());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/", browser.getDataString());
    }
}

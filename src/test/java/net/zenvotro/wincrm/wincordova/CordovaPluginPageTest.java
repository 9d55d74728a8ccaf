/*
 * Opens AboutFragment in WinResFragmentActivity and plays the page's side of Cordova. pageExec
 * calls exec on the bridge object that the CordovaWebView registered as _cordovaNative, then idles
 * the main looper. lastScript reads the callbackFromNative script the result produced: the
 * callback id, a success flag, Cordova's status number and the message list. mVersion comes from
 * the package manager, so the version answers are checked against the installed versionName.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.WinBase;

import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cordova: the about page's plugin call reaches AboutPlugin and its answer runs the page's
 * callback; web action names go through the plugin to the web actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CordovaPluginPageTest {

    private CordovaWebView mWebView;
    private String mVersion;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        mVersion = pi.versionName;
        Intent intent = new Intent(app, WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, AboutFragment.class.getName());
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        idle();
        mWebView = (CordovaWebView) activity.findViewById(R.id.web_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What cordova.exec in the page does. */
    private void pageExec(String service, String action, String callbackId, String args) throws Exception {
        Object api = shadowOf((WebView) mWebView).getJavascriptInterface("_cordovaNative");
        // The method is found by name and signature on the runtime class; setAccessible allows the
        // call even if that class is not public.
        Method exec = api.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(api, service, action, callbackId, args);
        // Idling runs whatever the call posted to the main looper before lastScript is read.
        idle();
    }

    private String lastScript() {
        return shadowOf((WebView) mWebView).getLastEvaluatedJavascript();
    }

    @Test
    public void aPluginCallReachesItsPluginAndTheAnswerReachesThePage() throws Exception {
        assertEquals("file:///android_asset/about/index.html", shadowOf((WebView) mWebView).getLastLoadedUrl());
        pageExec("AboutPlugin", "getversion", "AboutPlugin1", "[]");
        // Status 1 is Cordova's OK status, and the final false means the callback is not kept for
        // further results.
        assertEquals("cordova.callbackFromNative(\"AboutPlugin1\",true,1,[\"" + mVersion + "\"],false);", lastScript());
    }

    @Test
    public void webActionNamesGoThroughThePluginAndUnknownOnesFail() throws Exception {
        pageExec("AboutPlugin", "getAppVersion", "AboutPlugin2", "[]");
        assertEquals("cordova.callbackFromNative(\"AboutPlugin2\",true,1,[\"" + mVersion + "\"],false);", lastScript());

        // no action of that name: the page's error callback runs
        pageExec("AboutPlugin", "noSuchAction", "AboutPlugin3", "[]");
        // Status 7 is Cordova's INVALID_ACTION status, which Cordova reports when a plugin's
        // execute returns false for the action.
        assertEquals("cordova.callbackFromNative(\"AboutPlugin3\",false,7,[null],false);", lastScript());

        // VaccinePlugin takes only a non-empty id
        pageExec("VaccinePlugin", "addVacc2Calendar", "VaccinePlugin4", "[\"\"]");
        // An empty id gets the same failed status 7 as an unknown action name.
        assertEquals("cordova.callbackFromNative(\"VaccinePlugin4\",false,7,[null],false);", lastScript());
    }
}

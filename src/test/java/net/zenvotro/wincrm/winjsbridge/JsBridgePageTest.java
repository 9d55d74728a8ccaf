/*
 * Hosts BridgeWebViewContentFragment and plays the page's end of the JS bridge. pageSends hands a
 * JSON array of messages to the send method of the _winJsBridge interface. lastMessageToPage reads
 * the message the app last passed to WebViewJavascriptBridge._handleMessageFromNative. A call
 * carries handlerName, data and callbackId; an answer carries responseId and responseData.
 * Robolectric's WebView loads nothing, so openPage calls the client's onPageFinished itself, and
 * calls made before that are held until it runs. The last test builds a BridgeWebView alone to
 * trace routing between registered, set and default handlers, and the one-time use of a callback.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.winjsbridge.library.BridgeHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeToHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JS bridge: a page's call reaches the web action of that name and the action's answer goes
 * back to the page's callback; then the routing rules of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class JsBridgePageTest {

    /**
     * A local asset used both as the content address and as the URL passed to onPageFinished.
     */
    private static final String PAGE = "file:///android_asset/about/use_agreement.html";

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
    }

    private BridgeWebView openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, BridgeWebViewContentFragment.class.getName());
        // The fragment gets the page address, its title and the islocal flag through these extras.
        intent.putExtra("contentdir", PAGE);
        intent.putExtra("contenttitle", "page");
        intent.putExtra("islocal", false);
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        idle();
        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.webView);
        // the page has loaded
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        // Idling delivers the calls the app made once the page finished, such as its request for
        // the page's interfaces.
        idle();
        return webView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page's WebViewJavascriptBridge does: hand its queue to the app. */
    private static void pageSends(WebView webView, String messages) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_winJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, messages);
        idle();
    }

    /** The message the app last handed to the page. */
    private static JSONObject lastMessageToPage(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        // The argument is a JSON string literal; wrapping it as the value of m lets JSONObject
        // undo its escaping. For example, the escaped form of {"responseId":"c3"} comes back from
        // getString("m") as that plain text, which the outer JSONObject then parses.
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void aPageCallReachesTheWebActionAndItsAnswerComesBack() throws Exception {
        BridgeWebView webView = openPage();
        // data is itself a string holding JSON, and cb_1_1 is the id the answer must echo.
        pageSends(webView, "[{\"handlerName\":\"getAppVersion\",\"data\":\"{}\",\"callbackId\":\"cb_1_1\"}]");

        JSONObject answer = lastMessageToPage(webView);
        PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        assertEquals("cb_1_1", answer.getString("responseId"));
        // responseData holds the app's versionName.
        assertEquals(pi.versionName, answer.getString("responseData"));
    }

    @Test
    public void theAppAsksThePageForItsInterfacesAndRegistersThem() throws Exception {
        BridgeWebView webView = openPage();
        JSONObject ask = lastMessageToPage(webView);
        // After onPageFinished, the app's latest message to the page is a call to
        // GETINTERFACEINFO.
        assertEquals(BridgeWebViewContentFragment.GETINTERFACEINFO, ask.getString("handlerName"));

        // the page answers with the names it will call; the app then tells it that it is ready
        pageSends(webView, "[{\"responseId\":\"" + ask.getString("callbackId")
                + "\",\"responseData\":\"{\\\"interfaceinfo\\\":[\\\"getAppVersion\\\"]}\"}]");
        // The answer's responseId matches the request's callbackId, and its responseData lists
        // getAppVersion; after that, the app's next call is to ready.
        assertEquals("ready", lastMessageToPage(webView).getString("handlerName"));
    }

    /** A web address given without "islocal" (the order screen's help, 我的 → 我的付款) loads as a web page. */
    @Test
    public void aWebAddressWithoutIsLocalLoadsAsAWebPage() {
        String address = "http://127.0.0.1/page/hdh/h5/index?&userid=42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, BridgeWebViewContentFragment.class.getName());
        intent.putExtra("contentdir", address);
        intent.putExtra("contenttitle", "page");
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        idle();

        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // Only the start is compared, so text the fragment appends after the address still passes.
        assertTrue(loaded, loaded.startsWith(address));
    }

    @Test
    public void messagesGoToTheRegisteredHandlerThenTheSetHandlerElseTheDefault() throws Exception {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // lsetHandller sets the handler for names with no registered handler; it answers, so the
        // callback path is exercised.
        webView.lsetHandller(new BridgeHandler() {
            @Override
            public void handler(String action, String data, CallBackFunction function) {
                calls.add("set:" + action);
                function.onCallBack("set answer");
            }
        });
        BridgeToHandler named = new BridgeToHandler("named");
        named.setBridgeHandler(new BridgeHandler() {
            @Override
            public void handler(String action, String data, CallBackFunction function) {
                calls.add("named:" + action + ":" + data);
            }
        });
        // Messages whose handlerName is named go to this handler, which records action and data
        // and gives no answer.
        webView.registerHandler(named);

        // before the first page is ready nothing reaches the page
        webView.callHandler("early", "x", null);
        // Nothing is evaluated yet: the early call waits until onPageFinished.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        idle();
        assertEquals("early", lastMessageToPage(webView).getString("handlerName"));

        // The first message names a registered handler and has no callbackId. The second names an
        // unregistered handler and carries callbackId c2, so the set handler runs and its answer
        // goes back.
        pageSends(webView, "[{\"handlerName\":\"named\",\"data\":\"d1\"},{\"handlerName\":\"other\",\"callbackId\":\"c2\"}]");
        assertEquals("[named:named:d1, set:other]", calls.toString());
        assertEquals("set answer", lastMessageToPage(webView).getString("responseData"));

        // With no handlerName the default handler answers rather than the set one, and its reply
        // carries responseId c3.
        pageSends(webView, "[{\"data\":\"no name\",\"callbackId\":\"c3\"}]");
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("c3", answer.getString("responseId"));
        assertEquals("DefaultHandler response data", answer.getString("responseData"));

        // an answer to a call of ours reaches its callback once
        final List<String> answers = new ArrayList<>();
        webView.callHandler("pageHandler", "q", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // The callbackId generated for this call is read from the message sent to the page.
        String id = lastMessageToPage(webView).getString("callbackId");
        pageSends(webView, "[{\"responseId\":\"" + id + "\",\"responseData\":\"a\"}]");
        pageSends(webView, "[{\"responseId\":\"" + id + "\",\"responseData\":\"again\"}]");
        // Only a: the callback is dropped after its first answer, so the second reply with the
        // same responseId reaches nothing.
        assertEquals("[a]", answers.toString());
    }
}

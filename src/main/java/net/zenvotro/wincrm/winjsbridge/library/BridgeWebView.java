package net.zenvotro.wincrm.winjsbridge.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsWebViewLocale;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Web view with the JS bridge. The page's WebViewJavascriptBridge (assets
 * WebViewJavascriptBridge.js, injected when a page finishes) hands its message queue to
 * _winJsBridge.send; a message goes to the BridgeToHandler registered under its handler name,
 * else to the handler set by lsetHandller, and one without a name to the default handler.
 * callHandler calls a handler of the page; answers come back to the CallBackFunction given.
 */
public class BridgeWebView extends WebView {

    public static final String TO_LOAD_JS = "WebViewJavascriptBridge.js";
    private static final String JS_INTERFACE_NAME = "_winJsBridge";
    private static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";
    private static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

    public final static int LOADTYPE_FILE = 1;
    public final static int LOADTYPE_URL = 2;
    private static final String ERROR_NONET_URL = "file:///android_asset/neterr/nonet404/index.html";

    public interface ILoadStateListener {
        /** a page has finished and the bridge is ready in it */
        void loadUrlForward(String url);

        void loadStateError404();

        void onTouchEvent(MotionEvent event);
    }

    private Map<String, CallBackFunction> mResponseCallbacks = new ConcurrentHashMap<String, CallBackFunction>();
    private Map<String, BridgeToHandler> mMessageHandlers = new HashMap<String, BridgeToHandler>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private BridgeHandler mHandler;
    // messages sent before the first page is ready
    private List<Message> mStartupMessages = new ArrayList<Message>();
    private ILoadStateListener mLoadStateListener;
    private BridgeWebChromeClient mChromeClient;
    private long mUniqueId = 0;
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        addJavascriptInterface(new BridgeJsInterface(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void lsetDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void lsetHandller(BridgeHandler handler) {
        mHandler = handler;
    }

    public void lsetLoadStateListener(ILoadStateListener listener) {
        mLoadStateListener = listener;
    }

    public void removeLoadStateListener() {
        mLoadStateListener = null;
    }

    public void registerHandler(BridgeToHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handler.getHandlerName(), handler);
        }
    }

    /**
     * Calls the page's handler; its answer reaches callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (callBack != null) {
            String callbackId = String.format(CALLBACK_ID_FORMAT,
                    ++mUniqueId + "_" + System.currentTimeMillis());
            mResponseCallbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    /**
     * Local pages (LOADTYPE_FILE) load as given; online ones (LOADTYPE_URL) get the locale
     * parameter, or open in another app when isActivity. Without a network the no-network page
     * loads and the listener hears of the error.
     */
    public void loadUrl(int loadType, String url, Activity activity, boolean isActivity) {
        switch (loadType) {
            case LOADTYPE_FILE:
                loadUrl(url);
                break;
            case LOADTYPE_URL:
                if (!TextUtils.isEmpty(url) && UtilsNetwork.isNetworkConnected(activity)) {
                    if (isActivity) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        NaviEngine.doJumpForward(activity, intent);
                    } else {
                        loadUrl(UtilsWebViewLocale.addLocale2WebViewUrl(url));
                    }
                } else {
                    WinLog.t("no network or no url: " + url);
                    loadUrl(ERROR_NONET_URL);
                    loadStateError404();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        mChromeClient = client instanceof BridgeWebChromeClient ? (BridgeWebChromeClient) client : null;
    }

    /**
     * Whether back stays in the page: a full-screen video to leave, else history to go back in;
     * goBack leaves full screen first.
     */
    public boolean handleBack() {
        return (mChromeClient != null && mChromeClient.isFullScreen()) || canGoBack();
    }

    @Override
    public void goBack() {
        if (mChromeClient == null || !mChromeClient.onBackPressed()) {
            super.goBack();
        }
    }

    public void clearCollections() {
        mResponseCallbacks.clear();
        mMessageHandlers.clear();
        if (mStartupMessages != null) {
            mStartupMessages.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLoadStateListener != null) {
            mLoadStateListener.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    void loadStateError404() {
        if (mLoadStateListener != null) {
            mLoadStateListener.loadStateError404();
        }
    }

    /**
     * The page has finished and the bridge script is in: queued messages go out, then the
     * listener hears of the page.
     */
    void onPageReady(String url) {
        List<Message> startupMessages;
        synchronized (this) {
            startupMessages = mStartupMessages;
            mStartupMessages = null;
        }
        if (startupMessages != null) {
            for (Message m : startupMessages) {
                dispatchMessage(m);
            }
        }
        if (mLoadStateListener != null) {
            mLoadStateListener.loadUrlForward(url);
        }
    }

    private void queueMessage(Message m) {
        synchronized (this) {
            if (mStartupMessages != null) {
                mStartupMessages.add(m);
                return;
            }
        }
        dispatchMessage(m);
    }

    private void dispatchMessage(Message m) {
        final String script = String.format(JS_HANDLE_MESSAGE_FROM_JAVA, JSONObject.quote(m.toJson()));
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(script, null);
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Handles the queue the page sent: answers to our calls, and calls of our handlers.
     */
    void handleMessages(String messagesJson) {
        List<Message> list = Message.toArrayList(messagesJson);
        for (Message m : list) {
            String responseId = m.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = mResponseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            CallBackFunction responseFunction;
            final String callbackId = m.getCallbackId();
            if (!TextUtils.isEmpty(callbackId)) {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Message responseMsg = new Message();
                        responseMsg.setResponseId(callbackId);
                        responseMsg.setResponseData(data);
                        queueMessage(responseMsg);
                    }
                };
            } else {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        // the page wants no answer
                    }
                };
            }
            String handlerName = m.getHandlerName();
            BridgeToHandler toHandler = TextUtils.isEmpty(handlerName) ? null : mMessageHandlers.get(handlerName);
            if (toHandler != null) {
                toHandler.handler(m.getData(), responseFunction);
            } else if (!TextUtils.isEmpty(handlerName) && mHandler != null) {
                mHandler.handler(handlerName, m.getData(), responseFunction);
            } else if (mDefaultHandler != null) {
                mDefaultHandler.handler(handlerName, m.getData(), responseFunction);
            }
        }
    }

    /**
     * What the page's bridge script calls; the messages are handled on the UI thread.
     */
    class BridgeJsInterface {

        @JavascriptInterface
        public void send(final String messagesJson) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessages(messagesJson);
                }
            });
        }
    }
}

/*
 * Shows web content in a BridgeWebView, loaded from a remote address, from a local directory's
 * index.html, or from an inline HTML string, as chosen by the hosting activity's intent extras.
 * After the first load, and again each time the view reports a forwarded URL, it calls the page's
 * getInterfaceInfo handler. It registers each method name the page returns as a handler that
 * routes back into handler(), then signals ready to the page. handler() treats "loadUrl" specially
 * and passes other actions to the base fragment. The title-bar back button and the hardware back
 * key share the same go-back-or-leave rule.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.winjsbridge.library.BridgeHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeToHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebView;
import net.zenvotro.wincrm.winjsbridge.library.DefaultHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebViewContentFragment extends WebBridgeBaseFragment implements BridgeHandler{

    private String mWebPageDir;
    private String mContentTitle;
    private String mPageContent;
    private BridgeWebView mWebView;
    /**
     * Read from the "back_finish" extra; getInt yields 0 when the key is absent. Only the value 1
     * makes back leave the page instead of stepping back through web history.
     */
    private int mIsBackFinsh;
    /**
     * Set by the load-state listener on a 404 and cleared by the next touch-up, which also retries
     * the load.
     */
    private boolean mLoadState404 = false;
    /**
     * Stays null when the activity has no extras, and loadWebViewContent then takes the local
     * branch, because Boolean.FALSE.equals(null) is false.
     */
    private Boolean mIsLocal;

    public static final String GETINTERFACEINFO = "getInterfaceInfo";
    private static final String READY = "ready";
    private static final String ROOT_INDEX = "index.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(R.layout.bridge_frgt_webcontent);

        mIsBackFinsh = 0;
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            mWebPageDir = bundle.getString("contentdir");
            WinLog.t("mWebPageDir",""+mWebPageDir);
            mContentTitle = bundle.getString("contenttitle");
            mIsLocal = bundle.getBoolean("islocal", false);
            mPageContent = bundle.getString("contentarticle");
            mIsBackFinsh = bundle.getInt("back_finish"); //动态页面是否按返回键退出页面，如果不填默认为否

            // Page statistics are recorded here only when a title is supplied, falling back to the
            // fixed code FC_7601 when no fc code is set.
            if(!TextUtils.isEmpty(mContentTitle)){
                // 设置页面统计相关的信息。
                String fcCode = mFcCode;
                if(TextUtils.isEmpty(fcCode)){
                    fcCode = "FC_7601";
                }
                setPageInfo(fcCode,
                        mTreeCode,
                        mPFcCode,
                        mWebPageDir + "&&" + mContentTitle);//统计pvname的样例,栏目名称.目设置为&&栏目名称
            }
        }

        mWebView = (BridgeWebView) this.findViewById(R.id.webView);
        //处理加载状态变化的接口
        mWebView.lsetLoadStateListener(mLoadStateListener);
        mWebView.lsetDefaultHandler(new DefaultHandler());
        //设置用来处理交互的接口
        mWebView.lsetHandller(this);

        //加载内容
        loadWebViewContent();

        // Asks the page which methods it wants from Java; registerMethod turns the reply into
        // handlers and then sends ready.
        mWebView.callHandler(GETINTERFACEINFO, "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                //把获取到的数据用来注册给js调用的java方法
                registerMethod(data);
            }
        });

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // Page info from the "bundledata" bundle, when present, is applied after the one set
            // above. Its fc code, tree code and title replace those values.
            Bundle bd = intent.getBundleExtra("bundledata");
            if (bd != null) {
                mTreeCode = bd.getString("treecode");
                mTitle = bd.getString("title");

                mFcCode = bd.getString("fccode");
                mFvCode = bd.getString("fvcode");
                mPFcCode = intent.getStringExtra("pfc");
                setPageInfo(mFcCode,
                        mTreeCode,
                        mPFcCode,
                        mTitle);//统计pvname的样例,栏目名称
            }
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Expects JSON such as {"interfaceinfo":["a","b"]}: each string becomes a BridgeToHandler
     * whose calls reach handler(). If parsing fails, the exception is logged and ready is never
     * sent.
     */
    private void registerMethod(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsArray = jsonObject.getJSONArray("interfaceinfo");
            int lenth = jsArray.length();
            if(lenth > 0){
                for(int i=0; i<lenth; i++){
                    BridgeToHandler bridgeHanlder = new BridgeToHandler(jsArray.getString(i));
                    bridgeHanlder.setBridgeHandler(this);
                    mWebView.registerHandler(bridgeHanlder);
                }
            }

            // Sent even when the array is empty, so the page learns registration is finished.
            mWebView.callHandler(READY, "", null);

        }catch(Exception e){
            WinLog.e(e);
        }
    }

    /**
     * 处理加载状态变化的接口
     */
    private BridgeWebView.ILoadStateListener mLoadStateListener = new BridgeWebView.ILoadStateListener() {
        @Override
        public void loadUrlForward(String url) {
            WinLog.t(url);
            // A forwarded URL is a new page, so the interface exchange is repeated for it.
            mWebView.callHandler(GETINTERFACEINFO, "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    registerMethod(data);
                }
            });
        }

        @Override
        public void loadStateError404() {
            mLoadState404 = true;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            //如果加载错误的时候，点击重新加载网页。
            if(mLoadState404 && event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(mWebPageDir)){
                mLoadState404 = false;
                WinLog.t("stone","909:"+mWebPageDir);
                loadWebViewContent();
            }
        }
    };

    public void loadWebViewContent() {
        if(Boolean.FALSE.equals(mIsLocal)){
            if(!TextUtils.isEmpty(mWebPageDir)){
                mWebView.loadUrl(2,mWebPageDir,
                        mActivity, false);
            }
        }else{
            //如果是本地的资源文件
            if(!TextUtils.isEmpty(mWebPageDir)){
                mWebView.loadUrl(1 , "file://" + mWebPageDir + ROOT_INDEX ,
                        mActivity, false);
            }else if(!TextUtils.isEmpty(mPageContent)){
                // Inline HTML is used only when no dir is given and the content is local.
                mWebView.loadData(mPageContent,"text/html;charset=UTF-8",null);
            }
        }
    }


    @SuppressLint("NewApi")
	@Override
    public void onResume() {
        super.onResume();

        if(mWebView != null){
            mWebView.onResume();
        }
        this.hideProgressDialog();
    }


    @Override
    protected void onResourceDownloadSuccess() {
        initTitleBar();
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        initTitleBar();
    }

    @Override
    public void handler(String action, String data, CallBackFunction function) {
        try {

            // For "loadUrl" the data must hold an array under the getInterfaceInfo key. A second
            // element sets the title bar. A non-empty array goes to the base action handler. An
            // empty one broadcasts a refresh and leaves the page. A missing key throws a
            // JSONException, which is logged.
            if (action.equals("loadUrl")) {

                JSONObject params = new JSONObject(data);
                JSONArray jsArray = params.getJSONArray(GETINTERFACEINFO);

                if (jsArray != null) {
                    if (jsArray.length() > 1) {
                       String pagetitle = jsArray.getString(1);
                        mTitleBarView.setTitle(pagetitle);
                    }
                    if (jsArray.length() > 0) {

                        super.executeAction(action, data, function);
                    } else {
						//通知主页面刷新数据
						Intent i = new Intent("fenvitra.net.zenvotro.action.ACTION_WEBVIEW_REFRESH");
						LocalBroadcastManager.getInstance(
								WinBase.getApplicationContext()).sendBroadcast(i);

						net.zenvotro.component.naviengine.NaviEngine.doJumpBack(mActivity);
                    }
                }

            } else if (!super.executeAction(action, data, function)) {
                //自定义的处理内容
            }

        }catch(JSONException e){
            WinLog.e(e);
        }
    }

    /**
     * Also run after resources download, so the title and back listener are set again with the
     * extras' title.
     */
    private void initTitleBar() {
        mTitleBarView.setTitle(mContentTitle);
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Steps back in the web view only when handleBack() reports true and back_finish
                // is not 1; otherwise the page is left through NaviEngine.
                if(mWebView.handleBack() && 1 != mIsBackFinsh){
                    mWebView.goBack();
                }else{
                    NaviEngine.doJumpBack(mActivity);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; other keys report the base fragment's result.
        boolean ret = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mWebView.handleBack() && 1 != mIsBackFinsh){
                mWebView.goBack();
            }else{
                NaviEngine.doJumpBack(mActivity);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}

/*
 * Base for JSON protocol requests: sendRequest reads the subclass's getProtocolType and issues a
 * GET or POST through the shared WinParserHelper request API, using mBaseUrl plus getUrl, either
 * getParameter or getPostBody, and getPojoType as the parse target. Each reply is logged, then
 * routed by sub-code to the IProtocolCallback given through setCallback: SUBCODE_OK goes to
 * onSuccessful, SUBCODE_FAIL_TOKEN sends a local MSG_LOGOUT broadcast and then reports failure,
 * and any other code or request failure reports failure. setCallback must be called before
 * sendRequest, and the callback is dropped after one reply, so sending again needs setCallback
 * again.
 */
package net.zenvotro.component.protocol.newprotocol;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.libadapter.newframe.WinParserHelper;
import net.zenvotro.winbase.parser.BaseUrlType;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 协议基类
 */
@SuppressWarnings("unchecked")
public abstract class WinNProtocolBase<T> {

    /**
     * Request method codes returned by getProtocolType; sendRequest switches on them.
     */
    protected static final byte TYPE_GET    = 0x01;
    protected static final byte TYPE_POST   = 0x02;
    protected static final byte TYPE_PUT    = 0x03;
    protected static final byte TYPE_DELETE = 0x04;

    /** 成功返回码 */
    public static final int SUBCODE_OK = 0x01;

    /** 登录过期 */
    public static final int SUBCODE_FAIL_TOKEN = 100006;

    /** server地址 */
    public static String mServer = NaviHelper.getInstance(WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.MESSAGE);

    /** 本协议的server地址; each family base sets its own, so families do not redirect each other */
    protected String mBaseUrl = NaviHelper.getInstance(WinBase.getApplicationContext()).getBaseUrl(BaseUrlType.MESSAGE);

    /**
     * Set by setCallback and cleared to null after each reply, so it holds the listener for at
     * most one outstanding request.
     */
    private IProtocolCallback<T> mCallback;

    public void setCallback(IProtocolCallback<T> cb) {
        mCallback = cb;
    }

    /**
     * A value outside the four TYPE_ codes falls to default, so nothing is sent and the callback
     * is never called.
     */
    public void sendRequest() {
        switch (getProtocolType()) {
            case TYPE_GET:
                doGet();
                break;

            case TYPE_POST:
                doPost();
                break;

            case TYPE_PUT:
                doPut();
                break;

            case TYPE_DELETE:
                doDelete();
                break;


            default: break;
        }
    }

    /**
     * 发送get请求
     */
    private void doGet() {

        // mBaseUrl is set when the object is built, by the family base of the subclass.
        IRequestApi parserHelper = WinParserHelper.getWinParserHelper();

        // Query parameters come from getParameter; the reply is parsed to getPojoType and handled
        // asynchronously in the callback below.
        parserHelper.asyGet(mBaseUrl, getUrl(), getParameter(), getPojoType(), new IRequestCallback<T>() {
            @Override
            public void onSuccessful(ResponseData<T> data) {
                WinLog.t(data);

                // For example, a reply whose sub-code equals SUBCODE_FAIL_TOKEN broadcasts
                // MSG_LOGOUT and then calls onFailure, while SUBCODE_OK calls onSuccessful.
                switch (data.getSubCode()) {
                    case SUBCODE_OK:
                        mCallback.onSuccessful(data);
                        break;
                    case SUBCODE_FAIL_TOKEN:
                        // The broadcast goes out before onFailure, so receivers registered for
                        // MSG_LOGOUT learn of the expired login whatever the caller then does with
                        // the failure.
                        LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(new Intent("MSG_LOGOUT"));
                        mCallback.onFailure(data);
                        break;

                    default:
                        mCallback.onFailure(data);
                        break;
                }

                // Dropping the reference after delivery means each send reports at most once and
                // the caller is not kept reachable through this object.
                mCallback = null;
            }

            @Override
            public void onFailure(ResponseData data) {
                WinLog.t(data);

                // Failure path from the request API: no sub-code is checked, the caller just gets
                // onFailure.
                mCallback.onFailure(data);
                mCallback = null;
            }
        });
    }

    /**
     * 发送post请求
     */
    private void doPost() {

        IRequestApi parserHelper = WinParserHelper.getWinParserHelper();

        // Same flow as doGet, but the body comes from getPostBody and getParameter is not used.
        parserHelper.asyPost(mBaseUrl, getUrl(), getPostBody(), getPojoType(), new IRequestCallback<T>() {
            @Override
            public void onSuccessful(ResponseData<T> data) {
                WinLog.t(data);

                switch (data.getSubCode()) {
                    case SUBCODE_OK:
                        mCallback.onSuccessful(data);
                        break;
                    case SUBCODE_FAIL_TOKEN:
                        LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(new Intent("MSG_LOGOUT"));
                        mCallback.onFailure(data);
                        break;

                    default:
                        mCallback.onFailure(data);
                        break;
                }

                mCallback = null;
            }

            @Override
            public void onFailure(ResponseData data) {
                WinLog.t(data);

                mCallback.onFailure(data);
                mCallback = null;
            }
        });
    }

    /**
     * 发送put请求
     */
    private void doPut() {

    }

    /**
     * 发送delete请求
     */
    private void doDelete() {

    }

    /** url拼接参数 */
    protected abstract HashMap<String, String> getParameter();

    /** Json Object post 内容 */
    protected abstract JsonObject getPostBody();

    /** 协议方法 */
    protected abstract byte getProtocolType();

    /** 协议url */
    protected abstract String getUrl();

    /** 返回解析类型 */
    protected Type getPojoType() { return new TypeToken<ResponseData<String>>(){}.getType(); }

}

/*
 * Sends one of two store-task requests and turns the reply into a typed response for the caller's
 * callback. Each method builds a fresh protocol object from the request, attaches a result
 * listener, and then calls sendRequest(true), so nothing is shared between calls. In the listener,
 * an error code of 0 means the raw content is parsed as JSON into the response model and passed to
 * onSucc together with the raw text. A non-zero code or unparseable content goes to onFail
 * instead. The listener removes itself after either outcome.
 */
package net.zenvotro.component.protocol.p12xx.manager;

import android.content.Context;

import net.zenvotro.component.protocol.p12xx.WinProtocol1211;
import net.zenvotro.component.protocol.p12xx.WinProtocol1212;
import net.zenvotro.component.protocol.p12xx.model.M1211Request;
import net.zenvotro.component.protocol.p12xx.model.M1211Response;
import net.zenvotro.component.protocol.p12xx.model.M1212Request;
import net.zenvotro.component.protocol.p12xx.model.M1212Response;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从网络层获取结果，封装成响应数据，回调给受理端
 */
@SuppressWarnings("unused")
public class WinSrTaskManager {

    /**
     * 获取待抢红包的门店列表
     */
    public static void getStoreList(Context context, M1211Request request, final IMallCallback<M1211Response> callback) {

        WinProtocol1211 sProtocol1211 = new WinProtocol1211(context, request);
        // The listener is attached before sendRequest so that it is already in place when the
        // request goes out.
        sProtocol1211.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int transactionId, Response result, String message) {
                if (result.mError == 0) {
                    try {
                        // The model constructors catch their own JSON errors, so the catch below
                        // only fires when mContent itself is not valid JSON.
                        JSONObject jsonResult = new JSONObject(result.mContent);
                        M1211Response response = new M1211Response(jsonResult);
                        callback.onSucc(response, result.mContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The error code passed on here is still 0, so callers see a failure with
                        // code 0 and the parser's message.
                        callback.onFail(result.mError, e.getMessage(), result.mContent);
                    }
                } else {
                    callback.onFail(result.mError, message, result.mContent);
                }
                // Runs after success and after both failure paths, detaching the listener from
                // this protocol object.
                sProtocol1211.removeCallback();
            }
        });

        sProtocol1211.sendRequest(true);
    }

    /**
     * 获取负责人已抢包、待抢包任务列表
     */
    public static void getTaskList(Context context, M1212Request request, final IMallCallback<M1212Response> callback) {

        WinProtocol1212 sProtocol = new WinProtocol1212(context, request);
        sProtocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int transactionId, Response result, String message) {
                if (result.mError == 0) {
                    try {
                        JSONObject jsonResult = new JSONObject(result.mContent);
                        M1212Response response = new M1212Response(jsonResult);
                        callback.onSucc(response, result.mContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFail(result.mError, e.getMessage(), result.mContent);
                    }
                } else {
                    callback.onFail(result.mError, message, result.mContent);
                }
                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }
}

/*
 * Sends the 798 and 715 protocol requests and turns each raw protocol result into a typed response
 * for an IMallCallback. Each method builds its own protocol object with the application from
 * WinBase, registers an anonymous result listener, and then sends. When mError is 0, the listener
 * parses response.mContent as JSON into M798Response or M715Response. Otherwise it reports mError
 * together with its message from ErrorInfoConstants. The class has no fields, so calls share no
 * state.
 */
package net.zenvotro.component.manager.ordermanager.impl;

import net.zenvotro.component.manager.ordermanager.IOrderInfoManager;
import net.zenvotro.component.protocol.p7xx.WinProtocol715;
import net.zenvotro.component.protocol.p7xx.WinProtocol798;
import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.component.protocol.p7xx.model.M715Response;
import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.component.protocol.p7xx.model.M798Response;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;

import org.json.JSONObject;

/**
 * Description: 订单详情
 *
 */
public class OrderInfoManagerImpl implements IOrderInfoManager {

    public OrderInfoManagerImpl() {

    }

    /**
     * The result arrives later through the listener registered below, so the listener is attached
     * before sendRequest is called at the end of the method.
     */
    @Override
    public void loadOrderDetail(M798Request request,
            final IMallCallback<M798Response> callback) {
        // Declared final so the anonymous listener can call removeCallback on this same protocol
        // once it has handled the result.
        final WinProtocol798 sProtocol798 = new WinProtocol798(WinBase.getApplication(),
                request);
        sProtocol798.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String message) {
                if (response != null) {
                    switch (response.mError) {
                        // Code 0 is the only success case. If org.json rejects a malformed body,
                        // the catch reports onFail with code 0, because mError is still 0 at that
                        // point.
                        case 0:
                            try {
                                JSONObject jsonObject = new JSONObject(response.mContent);
                                M798Response data = new M798Response(jsonObject);
                                if (callback != null) {
                                    callback.onSucc(data, response.mContent);
                                }
                                break;
                            } catch (Exception e) {
                                loadDataError(response);
                                // Each path ends with break. Without the break in the catch,
                                // control would fall into default and report onFail a second time.
                                break;
                            }
                        default:
                            loadDataError(response);
                            break;
                    }
                } else {
                    loadDataError(response);
                }
                // Called only after the caller has been notified of the outcome.
                sProtocol798.removeCallback();
            }

            /**
             * 网络加载数据失败的处理
             */
            private void loadDataError(Response response) {
                if (callback != null) {
                    callback.onFail(response.mError, ErrorInfoConstants.getErrMsg(response.mError),""
                    );
                }
            }
        });
        sProtocol798.sendRequest(true);
    }

    /**
     * Follows the same flow as loadOrderDetail, but uses the 715 protocol and parses into
     * M715Response.
     */
    @Override
    public void orderDetailMeal(M715Request request,
            final IMallCallback<M715Response> callback) {
        final WinProtocol715 sProtocol715 = new WinProtocol715(WinBase.getApplication(),
                request);
        sProtocol715.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String message) {
                if (response != null) {
                    switch (response.mError) {
                        case 0:
                            try {
                                JSONObject jsonObject = new JSONObject(response.mContent);
                                M715Response data = new M715Response(jsonObject);
                                if (callback != null) {
                                    callback.onSucc(data, response.mContent);
                                }
                                break;
                            } catch (Exception e) {
                                loadDataError(response);
                                break;
                            }
                        default:
                            loadDataError(response);
                            break;
                    }
                } else {
                    loadDataError(response);
                }
                sProtocol715.removeCallback();
            }

            /**
             * 网络加载数据失败的处理
             */
            private void loadDataError(Response response) {
                if (callback != null) {
                    callback.onFail(response.mError, ErrorInfoConstants.getErrMsg(response.mError),""
                    );
                }
            }
        });
        sProtocol715.sendRequest(true);
    }
}

/*
 * Fetches payment data from the server and reports it through an IMallCallback. getPayResult calls
 * the listener's onPreExecute and picks a protocol by source. It sends the request with the same
 * four fields and routes the protocol's answer to protocolResult. protocolResult calls onSucc with
 * the response content or onFail with the response's error code.
 */
package net.zenvotro.online.pay.mgr;

import android.text.TextUtils;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.protocol.p6xx.WinProtocol661;
import net.zenvotro.component.protocol.p6xx.WinProtocol668;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;

public class ProtocolMgr {

    private static final String DINGHUOHUI = "1";

    public static void getPayResult(String orderId, String customId, String payPlatform,
                                    String payType, String source, final IMallCallback<String> callback, final IPayResultCallback listener) {

        if (listener != null) {
            listener.onPreExecute();
        }

        // For example, a source of "1" selects WinProtocol668, while null, "" or "2" fall through
        // to WinProtocol661.
        if (!TextUtils.isEmpty(source) && TextUtils.equals(DINGHUOHUI, source)) {
            WinProtocol668 protocol = new WinProtocol668(WinBase.getApplicationContext(), orderId, customId, payPlatform, payType);
            protocol.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(int error, Response response, String strInfo) {
                    protocolResult(error, response, strInfo, callback);
                }
            });
            protocol.sendRequest(true);

            // Returning here keeps the WinProtocol661 request from also being sent.
            return;
        }

        WinProtocol661 protocol = new WinProtocol661(WinBase.getApplicationContext(), orderId, customId, payPlatform, payType);
        protocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int error, Response response, String strInfo) {
                protocolResult(error, response, strInfo, callback);
            }
        });
        protocol.sendRequest(true);
    }

    /**
     * Decides by response.mError rather than the error argument, with zero meaning success, so
     * response must not be null. A null callback drops the result without notice. The baseInfo
     * passed on is always null.
     */
    public static void protocolResult(int error, Response response, String strInfo, IMallCallback<String> callback) {

        if (response.mError == 0) {
            if (callback != null) {
                callback.onSucc(response.mContent, null);
            }
        } else {
            if (callback != null) {
                callback.onFail(response.mError, strInfo, null);
            }
        }

    }
}

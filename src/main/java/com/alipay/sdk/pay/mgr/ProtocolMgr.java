/*
 * Requests payment order info from the server and returns it through an IMallCallback.
 * getPayResult calls the listener's onPreExecute, then picks the request class by source. Both
 * request routes feed their response into protocolResult. protocolResult pulls out the string to
 * pass on, or reports the error code.
 */
package com.alipay.sdk.pay.mgr;

import android.text.TextUtils;

import com.alipay.sdk.pay.domain.PayAlipayConstants;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.protocol.p6xx.WinProtocol661;
import net.zenvotro.component.protocol.p6xx.WinProtocol668;
import net.zenvotro.component.protocol.p6xx.model.M661Response;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议管理类，处理支付信息接口的请求与返回
 */
public class ProtocolMgr
{
    /**
     * Only an exact "1" routes to WinProtocol668; a null, empty or any other source uses
     * WinProtocol661.
     */
    private static final String DINGHUOHUI = "1";

    public static void getPayResult(String orderId, final String customId, String payPlateform, String payType,
            String source, final IMallCallback<String> callback, IPayResultCallback listener)
    {
        if (listener != null)
        {
            listener.onPreExecute();
        }
        
        if (TextUtils.isEmpty(source) || !TextUtils.equals(DINGHUOHUI, source))
        {
            final WinProtocol661 sProtocol = new WinProtocol661(WinBase.getApplicationContext(), orderId, customId, payPlateform, payType);
            sProtocol.setCallback(new IOnResultCallback()
            {

                @Override
                public void onProtocolResult(int type, Response response, String url)
                {

                    protocolResult(type, response, url, callback);

                    // The handler is removed after its one result is processed, so the protocol
                    // object no longer holds this anonymous callback.
                    sProtocol.removeCallback();
                }
            });
            sProtocol.sendRequest(true);
        }else
        {
            final WinProtocol668 sProtocol = new WinProtocol668(WinBase.getApplicationContext(), orderId, customId, payPlateform, payType);
            sProtocol.setCallback(new IOnResultCallback()
            {

                @Override
                public void onProtocolResult(int type, Response response, String url)
                {

                    protocolResult(type, response, url, callback);

                    sProtocol.removeCallback();
                }
            });
            sProtocol.sendRequest(true);
        }
        
    }

    private static void protocolResult(int type, Response response, String url,
            IMallCallback<String> callback)
    {
        // mError 0 means success; any other code is passed to onFail unchanged.
        if (response.mError == 0)
        {
            if (callback != null)
            {
                try
                {
                    JSONObject jObject = new JSONObject(response.mContent);
                    String orderInfo;
                    // Example: content {"channelId":"14",...} is parsed by M661Response and its
                    // getParam value is passed on; any other channelId, or none, passes the whole
                    // raw content.
                    if (jObject.has("channelId"))
                    {
                        if (jObject.optString("channelId").equals(
                                PayAlipayConstants.SHORT_CUT_PAYTYPE))
                        {
                            M661Response m661Response = new M661Response(response.mContent);
                            orderInfo = m661Response.getParam();
                        } else
                        {
                            orderInfo = response.mContent;
                        }
                    } else
                    {
                        orderInfo = response.mContent;
                    }
                    callback.onSucc(orderInfo, null);

                } catch (JSONException e)
                {
                    // Content that can't be parsed as JSON is still reported through onFail, with
                    // error code 0 because mError is 0 on this branch.
                    callback.onFail(response.mError, url, null);
                }
            }

        } else
        {
            if (callback != null)
            {
                callback.onFail(response.mError, url, null);
            }

        }
    }
}

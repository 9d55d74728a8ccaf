/*
 * Asks GET_SIGNATURE for a signature for one user, sending only userCode. Typed with String and
 * without a getPojoType override, so decoding the reply is left to the base class.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 获取签名
 */
public class GetSignatureProtocol extends WinProtocolHtvBase<String> {

    private RequestPara mRequest = null;

    public GetSignatureProtocol(RequestPara request) {
        // The request is read later by getParameter and must not be null by then.
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.GET_SIGNATURE;
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {

        return 1;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String userCode;    // 用户编码

        /**
         * Yields a one-entry map; if userCode is unset, the entry's value is null.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);

            return params;
        }
    }

}

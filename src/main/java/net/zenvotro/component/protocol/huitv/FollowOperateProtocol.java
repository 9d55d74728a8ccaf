/*
 * Sends a follow action to FOLLOW_OPERATE using the eight fields in RequestPara. Typed with String
 * and without a getPojoType override, so decoding the reply is left to the base class. Every field
 * is forwarded as given, with no checks.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 点击关注协议
 */
public class FollowOperateProtocol extends WinProtocolHtvBase<String> {

    private RequestPara mRequest = null;

    /**
     * The request is held by reference and read in getParameter; null fails only then.
     */
    public FollowOperateProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.FOLLOW_OPERATE;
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
        public String followUserCode;      // 被关注用户Code
        public String userCode;            // 用户Code
        public String recommendFollow;     // 推荐关注
        /**
         * Like every field here this is a String, so flag-like values such as this one are sent as
         * text, not as booleans.
         */
        public String mayCancel;           // 是否可以撤销
        public String srcType;             // 来源标志
        public String videoId ;            // 视频id
        public String flag;                // 操作标志
        public String customerId;          // 客户ID

        /**
         * All eight keys are always present; for example, if only userCode and followUserCode are
         * set, the other six keys map to null.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("followUserCode", followUserCode);
            params.put("userCode", userCode);
            params.put("recommendFollow", recommendFollow);
            params.put("mayCancel", mayCancel);
            params.put("srcType", srcType);
            params.put("videoId", videoId);
            params.put("flag", flag);
            params.put("customerId", customerId);

            return params;
        }
    }

}

/*
 * Sends a like action on a video to PRAISE_OPERATE, using the parameters in RequestPara. Typed
 * with String and without a getPojoType override, so decoding the reply is left to the base class.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 点击点赞协议
 */
public class PraiseOperateProtocol extends WinProtocolHtvBase<String> {

    private RequestPara mRequest = null;

    /**
     * The request is held by reference; fields set after construction but before the call are
     * still sent.
     */
    public PraiseOperateProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.PRAISE_OPERATE;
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
        public String authorCode;    // 作者用户code
        public String videoId;       // 视频id
        public String videoName;     // 视频名称
        public String userCode;      // 用户code
        /**
         * likeTime is passed through as given; nothing here formats it or fills in the current
         * time.
         */
        public String likeTime;      // 点赞时间
        public String flag;          // 操作标志

        /**
         * Builds all six keys each call, with null for any field left unset; the key strings match
         * the field names.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("authorCode", authorCode);
            params.put("videoId", videoId);
            params.put("videoName", videoName);
            params.put("userCode", userCode);
            params.put("likeTime", likeTime);
            params.put("flag", flag);

            return params;
        }
    }

}

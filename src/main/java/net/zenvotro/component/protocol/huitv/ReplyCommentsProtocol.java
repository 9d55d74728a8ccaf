/*
 * Posts a reply to an existing comment at REPLY_COMMENTS with parameters from RequestPara. Typed
 * with String and without a getPojoType override, so decoding the reply is left to the base class.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 回复评论
 */
public class ReplyCommentsProtocol extends WinProtocolHtvBase<String> {

    private RequestPara mRequest = null;

    public ReplyCommentsProtocol(RequestPara request) {
        // The request is stored by reference and read by getParameter; a null request fails there.
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.REPLY_COMMENTS;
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
        public String videoId;        // 视频id
        public String commentId;      // 评论id
        public String replyContent;   // 回复内容
        public String userCode;       // 用户code
        public String displayTime;    // 时间

        /**
         * All five keys are always put; replyContent and displayTime are sent as given, and any
         * unset field maps to null.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("videoId", videoId);
            params.put("commentId", commentId);
            params.put("replyContent", replyContent);
            params.put("userCode", userCode);
            params.put("displayTime", displayTime);

            return params;
        }
    }

}

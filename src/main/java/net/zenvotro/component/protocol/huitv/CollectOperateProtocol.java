/*
 * Sends a collect action on a video to COLLECTION_OPERATE, using parameters copied from
 * RequestPara. The class is typed with String and does not override getPojoType, so how the reply
 * is decoded is left to the base class.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 点击收藏协议
 */
public class CollectOperateProtocol extends WinProtocolHtvBase<String> {

    private RequestPara mRequest = null;

    public CollectOperateProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.COLLECTION_OPERATE;
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        return mRequest.getParams();
    }

    /**
     * Returns the same type code, 1, as every other protocol in this package.
     */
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
        public String creatd;        // 点击时间
        public String flag;          // 操作标志

        /**
         * Each map key matches its field name, so renaming a field in Java leaves the sent key
         * unchanged, but editing a key string changes what the server receives. Null fields still
         * produce entries.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("authorCode", authorCode);
            params.put("videoId", videoId);
            params.put("videoName", videoName);
            params.put("userCode", userCode);
            params.put("creatd", creatd);
            params.put("flag", flag);

            return params;
        }
    }

}

/*
 * Asks the server to remove one of a user's videos at DEL_VIDEO and decodes the reply as
 * ResponseData of Integer. Parameters come from RequestPara; no JSON body is given.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 删除视频协议
 */
public class DelVideoProtocol extends WinProtocolHtvBase<Integer> {

    private RequestPara mRequest = null;

    /**
     * The request is read later by getParameter; passing null fails there with a
     * NullPointerException.
     */
    public DelVideoProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.DEL_VIDEO;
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

    @Override
    protected Type getPojoType() {
        // Wrapped in ResponseData like the sibling protocols; the data is the class's Integer.
        Type type = new TypeToken<ResponseData<Integer>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String videoId;        // 视频id（vId）
        public String userCode;       // 用户编码

        /**
         * The videoId field is sent under the key "vId", not "videoId" as other protocols here
         * use. For example, videoId "42" with userCode "u1" gives {userCode=u1, vId=42}. Renaming
         * the key would change what the server receives.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);
            params.put("vId", videoId);

            return params;
        }
    }

}

/*
 * Loads the comments on a video from COMMENT_LIST. The reply is decoded as ResponseData holding a
 * List of CommentPojo. The video and the user come from RequestPara through getParameter.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.p.CommentPojo;

/**
 * 拉取评论列表
 */
public class GetCommentProtocol extends WinProtocolHtvBase<List<CommentPojo>> {

    private RequestPara mRequest = null;

    /**
     * The request is held by reference and must be non-null by the time getParameter runs.
     */
    public GetCommentProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.COMMENT_LIST;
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
        // The type is nested two levels deep, ResponseData of List of CommentPojo, so only a
        // TypeToken can tell Gson the element type; without it the list items would not be bound
        // as CommentPojo.
        Type type = new TypeToken<ResponseData<List<CommentPojo>>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String videoId;       // 视频id
        public String userCode;      // 用户编码

        /**
         * No paging keys are sent, only videoId and userCode, and null stands in for either one if
         * it is unset.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("videoId", videoId);
            params.put("userCode", userCode);

            return params;
        }
    }

}

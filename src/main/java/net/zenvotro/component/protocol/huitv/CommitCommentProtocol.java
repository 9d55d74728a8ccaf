/*
 * Submits a new comment on a video to COMMIT_COMMENT and decodes the reply as ResponseData of
 * CommentBackPojo. The base class reads the path, the parameters and the reply type from these
 * overrides; no JSON body is supplied.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.CommentBackPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 提交评论
 */
public class CommitCommentProtocol extends WinProtocolHtvBase<CommentBackPojo> {

    private RequestPara mRequest = null;

    /**
     * The request object is shared, not copied, so fields the caller changes before the call is
     * made change what is sent.
     */
    public CommitCommentProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.COMMIT_COMMENT;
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
        // TypeToken keeps CommentBackPojo as the data type inside ResponseData, so Gson can bind
        // the nested object.
        Type type = new TypeToken<ResponseData<CommentBackPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String videoId;         // 视频id
        public String videoName;       // 视频名称
        public String content;         // 评论内容
        public String userCode;        // 用户code
        public String displayTime;     // 时间

        /**
         * content and displayTime are passed exactly as given; nothing here trims, limits length
         * or formats the time. All five keys are put, with null for any unset field.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("videoId", videoId);
            params.put("videoName", videoName);
            params.put("content", content);
            params.put("userCode", userCode);
            params.put("displayTime", displayTime);

            return params;
        }
    }

}

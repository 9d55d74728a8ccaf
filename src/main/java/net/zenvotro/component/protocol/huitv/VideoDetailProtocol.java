/*
 * Fetches play details for one video. A RequestPara holding the video id and a user code is stored
 * at construction. getParameter turns it into a two-key map on each call. No post body is sent,
 * and the reply is parsed as ResponseData wrapping a VideoDetailPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.VideoDetailPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class VideoDetailProtocol extends WinProtocolHtvBase<VideoDetailPojo> {

    private RequestPara mRequest;

    public VideoDetailProtocol(RequestPara request) {

        mRequest = request;
    }

    public static class RequestPara {

        public String id;
        public String userCode;

        /**
         * Returns a new map each time, so callers may edit it without affecting the next request.
         * A null id or userCode is kept as a null value under its key.
         */
        public HashMap<String, String> getParams() {

            HashMap<String, String> paraMap = new HashMap<>();
            paraMap.put("userCode", userCode);
            paraMap.put("id", id);
            return paraMap;
        }
    }

    @Override
    protected String getUrl() {
        return "api-htv/htv/video/api/6007/playDetail";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // Fails with a NullPointerException if the constructor was given null.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        // TypeToken preserves ResponseData<VideoDetailPojo> for Gson despite erasure.
        return new TypeToken<ResponseData<VideoDetailPojo>>(){}.getType();
    }
}

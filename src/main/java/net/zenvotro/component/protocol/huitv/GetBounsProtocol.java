/*
 * Claims a bonus for a video from GET_BOUNS and decodes the reply as ResponseData of BounusPojo.
 * The video and the claiming user come from RequestPara; no JSON body is supplied.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.BounusPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 红包领取
 */
public class GetBounsProtocol extends WinProtocolHtvBase<BounusPojo> {

    private RequestPara mRequest = null;

    /**
     * The request is not copied; any field changes made before the call show up in the sent
     * parameters.
     */
    public GetBounsProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.GET_BOUNS;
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
        // The anonymous TypeToken preserves BounusPojo as ResponseData's type argument, which a
        // class literal cannot express.
        Type type = new TypeToken<ResponseData<BounusPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String videoId;      // 视频id
        public String userCode;     // 领取用户编码

        /**
         * Both keys are put every time; an unset field becomes a null value in the map.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("videoId", videoId);
            params.put("userCode", userCode);

            return params;
        }
    }

}

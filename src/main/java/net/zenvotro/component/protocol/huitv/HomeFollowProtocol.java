/*
 * Loads a page of recommended follows from HOME_FOLLOW and decodes it as ResponseData of
 * HomeFollowPojo. Its parameter class is named Request, not RequestPara, but it builds the same
 * four keys as FindProtocol; only the path and the reply type differ.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.HomeFollowPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 推荐关注
 */
public class HomeFollowProtocol extends WinProtocolHtvBase<HomeFollowPojo> {

    private Request mRequest = null;

    /**
     * The request is kept by reference and read in getParameter each time it runs.
     */
    public HomeFollowProtocol(Request request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.HOME_FOLLOW;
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

        // The anonymous TypeToken keeps HomeFollowPojo as ResponseData's type argument at runtime.
        Type type = new TypeToken<ResponseData<HomeFollowPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class Request {
        public String showType;
        public String userCode;
        /**
         * pageNo is an int, so it defaults to 0; the other three fields default to null.
         */
        public int pageNo;
        public String pageSize;

        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("showType", showType);
            params.put("userCode", userCode);
            // String concatenation converts the page number; pageNo 2 is sent as "2", and an unset
            // one as "0".
            params.put("pageNo", "" + pageNo);
            params.put("pageSize", pageSize);

            return params;
        }
    }

}

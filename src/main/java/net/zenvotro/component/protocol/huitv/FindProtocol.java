/*
 * Loads a page of the discovery feed from HOME_FIND and decodes it as ResponseData of FindPojo.
 * RequestPara supplies showType, the user and the paging values; the base class obtains them
 * through getParameter.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.FindPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 视频发现 协议
 */
public class FindProtocol extends WinProtocolHtvBase<FindPojo> {

    private RequestPara mRequest = null;

    /**
     * The request object is held by reference and read on each getParameter call.
     */
    public FindProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.HOME_FIND;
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

        // The TypeToken anonymous subclass keeps FindPojo as ResponseData's generic argument for
        // Gson at runtime.
        Type type = new TypeToken<ResponseData<FindPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String showType;
        public String userCode;
        /**
         * pageNo is an int, unlike the String fields, so it defaults to 0 rather than null.
         */
        public int pageNo;
        public String pageSize;

        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("showType", showType);
            params.put("userCode", userCode);
            // Concatenating with "" turns the int into text; pageNo 3 becomes "3", and an unset
            // pageNo is sent as "0", never null.
            params.put("pageNo", "" + pageNo);
            params.put("pageSize", pageSize);

            return params;
        }
    }

}

/*
 * Describes a paged search for videos by name. A RequestPara stored at construction supplies the
 * video name, a user code and paging values. getParameter rebuilds them into a new map on each
 * call. No post body is sent, and the reply is parsed as ResponseData wrapping a
 * SearchVideoListPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.SearchVideoListPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class SearchVideoProtocol extends WinProtocolHtvBase<SearchVideoListPojo> {

    private RequestPara mRequest;

    public SearchVideoProtocol(RequestPara para) {

        mRequest = para;
    }

    public static class RequestPara {

        public String videoName;
        public String userCode;
        public String pageNo;
        public String pageSize;

        /**
         * Every key is always present, even when its field is null. Because a new map is built per
         * call, changes a caller makes to the result don't carry over to later requests.
         */
        public HashMap<String, String> getParams() {

            HashMap<String, String> paraMap = new HashMap<>();

            paraMap.put("videoName", videoName);
            paraMap.put("userCode", userCode);
            paraMap.put("pageNo", pageNo);
            paraMap.put("pageSize", pageSize);

            return paraMap;
        }
    }

    @Override
    protected String getUrl() {
        return "api-htv/htv/search/api/6004/searchVideo";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // Depends on the constructor having received a non-null RequestPara.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        // Keeps the generic argument of ResponseData<SearchVideoListPojo> for Gson.
        return new TypeToken<ResponseData<SearchVideoListPojo>>(){}.getType();
    }
}

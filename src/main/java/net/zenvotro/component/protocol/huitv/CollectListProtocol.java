/*
 * Requests one page of collected works from COLLECTION_LIST, using the parameters in RequestPara.
 * The reply is decoded as ResponseData of WorkListPojo. Paging values are passed through as
 * caller-supplied strings, with no defaults or range checks here.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.WorkListPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 收藏列表获取协议
 */
public class CollectListProtocol extends WinProtocolHtvBase<WorkListPojo> {

    private RequestPara mRequest = null;

    /**
     * The object is kept, not copied, and read in getParameter; a null request throws a
     * NullPointerException there, not here.
     */
    public CollectListProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.COLLECTION_LIST;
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
        // The TypeToken captures the nested generic type, so Gson can build WorkListPojo inside
        // ResponseData instead of a raw map.
        Type type = new TypeToken<ResponseData<WorkListPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String userCode;
        public String pageNo;
        public String pageSize;
        public String reqUserCode;


        /**
         * All four keys are emitted even when unset; with only userCode set, pageNo, pageSize and
         * reqUserCode map to null.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("reqUserCode", reqUserCode);

            return params;
        }
    }

}

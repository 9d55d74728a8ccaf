/*
 * Fetches one page of a follow list from FOLLOW_LIST and decodes it as ResponseData of
 * UserListPojo. The caller chooses the users, the page and the category through RequestPara; the
 * base class reads these from getParameter.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.UserListPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 关注列表
 */
public class FollowListProtocol extends WinProtocolHtvBase<UserListPojo> {

    private RequestPara mRequestPara;

    /**
     * The parameter object is kept by reference, so it must be filled in before the request runs
     * and must not be null.
     */
    public FollowListProtocol(RequestPara para) {
        mRequestPara = para;
    }

    @Override
    protected String getUrl() {
        return Constants.FOLLOW_LIST;
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // TypeToken keeps UserListPojo as the data type inside ResponseData, which Gson needs to
        // bind the nested list.
        Type type = new TypeToken<ResponseData<UserListPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String userCode;
        public String reqUserCode;
        public String pageNo;
        public String pageSize;
        /**
         * Sent as is under the key "type"; no set of allowed values is checked here.
         */
        public String type;   // 数据类别


        /**
         * All five keys are always put, with null for any unset field; paging values are strings
         * supplied by the caller.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);
            params.put("reqUserCode", reqUserCode);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("type", type);

            return params;
        }
    }
    
}

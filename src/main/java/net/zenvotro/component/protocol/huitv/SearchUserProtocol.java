/*
 * Describes a paged search for users by nickname. The caller fills a RequestPara and the
 * constructor stores it. getParameter turns it into a fresh map of four fields on each call. No
 * post body is sent, and the reply is parsed as ResponseData holding a UserListPojo.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.UserListPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class SearchUserProtocol extends WinProtocolHtvBase<UserListPojo> {

    private RequestPara mRequest;

    public SearchUserProtocol(RequestPara request) {

        mRequest = request;
    }

    /**
     * All four fields are plain strings, so page number and size travel as text. Any field left
     * null still goes into the map under its key, with a null value.
     */
    public static class RequestPara {

        public String userNickName;
        public String pageNo;
        public String pageSize;
        public String userCode;

        public HashMap<String, String> getParams() {

            HashMap<String, String> paraMap = new HashMap<>();

            paraMap.put("userNickName", userNickName);
            paraMap.put("pageNo", pageNo);
            paraMap.put("pageSize", pageSize);
            paraMap.put("userCode", userCode);
            return paraMap;
        }
    }

    @Override
    protected String getUrl() {
        return "api-htv/htv/search/api/6003/searchUser";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        // A null RequestPara given to the constructor fails here with a NullPointerException.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {

        // TypeToken captures ResponseData<UserListPojo> with its type argument intact for Gson.
        return new TypeToken<ResponseData<UserListPojo>>(){}.getType();
    }
}

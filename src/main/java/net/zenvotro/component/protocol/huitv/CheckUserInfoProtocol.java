/*
 * Asks the server for user info at GET_USER_INFO. The base class calls these overrides to get the
 * path, the parameter map built from RequestPara, and a Gson type that decodes the reply as
 * ResponseData of UserInfoPojo. getPostBody returns null, so the parameter map is the only request
 * data supplied here.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.UserInfoPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取用户信息协议
 */
public class CheckUserInfoProtocol extends WinProtocolHtvBase<UserInfoPojo> {

    private RequestPara mRequest = null;

    /**
     * The request is stored as given and read each time getParameter runs, so a null here fails
     * only at that later call.
     */
    public CheckUserInfoProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.GET_USER_INFO;
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        // A new map is built on every call, so changes to the RequestPara fields made before the
        // call are picked up.
        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {

        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // class literal would lose.
        Type type = new TypeToken<ResponseData<UserInfoPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String userCode;        // 本人用户编码
        public String otherUserCode;   // 他人用户编码

        /**
         * Both keys are always put; an unset field puts a null value, which HashMap allows.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);
            params.put("otherUserCode", otherUserCode);
            return params;
        }
    }

}

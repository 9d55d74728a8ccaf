/*
 * Builds a user-info lookup. The constructor keeps a user id, and getParameter sends it as the
 * single query parameter userId, with no body and protocol type 1. getPojoType has the reply
 * parsed as a ResponseData holding WinPojoUserInfo.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUserInfo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class ExpressUserInfoProtocol extends WinNProtocolBase<WinPojoUserInfo> {

    private String mUserId;

    public ExpressUserInfoProtocol(String userId) {
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/user/api/1001/v1/info";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        // A null id is still stored, since HashMap allows null values.
        params.put("userId", this.mUserId);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The anonymous subclass lets Gson capture ResponseData<WinPojoUserInfo> at run time
        // despite type erasure.
        return new TypeToken<ResponseData<WinPojoUserInfo>>() {
        }.getType();
    }
}

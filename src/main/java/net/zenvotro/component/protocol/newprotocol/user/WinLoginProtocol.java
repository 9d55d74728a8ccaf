/*
 * Login request: POSTs the name and password given to the constructor as a JSON body to the user
 * login path and asks the parser for a ResponseData of WinPojoLogin.
 */
package net.zenvotro.component.protocol.newprotocol.user;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.zenvotro.component.protocol.newdatamodle.WinPojoLogin;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 登录接口
 */
public final class WinLoginProtocol extends WinUserProtocol<WinPojoLogin> {

    private String mUserName;
    private String mPassword;

    public WinLoginProtocol(String name, String pwd) {
        mUserName = name;
        mPassword = pwd;
    }

    @Override
    protected String getUrl() {
        return "user/saler/login";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject obj = new JsonObject();

        // The name is sent under the key mobile, so callers pass the phone number as the name.
        obj.addProperty("mobile", mUserName);
        obj.addProperty("password", mPassword);

        return obj;
    }

    @Override
    protected byte getProtocolType() {
        return TYPE_POST;
    }

    @Override
    protected Type getPojoType() {
        // Overrides the base type, which would parse the data as a String, so a successful reply
        // delivers a WinPojoLogin.
        return new TypeToken<ResponseData<WinPojoLogin>>(){}.getType();
    }

}

/*
 * Sends a mobile number and password in the JSON body and decodes the reply as a ResponseData
 * holding WinPojoLogin. Unlike ExpressLoginProtocol, it leaves the parameter map empty as
 * inherited from WinUserProtocol. It also reports protocol type 2, where the other protocols shown
 * here return 1.
 */
package net.zenvotro.component.protocol.retailexpress.user;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.zenvotro.component.protocol.newdatamodle.WinPojoLogin;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class WinLoginProtocol extends WinUserProtocol<WinPojoLogin> {

    private String mUserName;
    private String mPassword;

    public WinLoginProtocol(String userName, String password) {
        this.mUserName = userName;
        this.mPassword = password;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoLogin>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return "user/saler/login";
    }

    @Override
    protected JsonObject getPostBody() {

        JsonObject jsonObjectSend = new JsonObject();
        jsonObjectSend.addProperty("mobile", mUserName);
        jsonObjectSend.addProperty("password", mPassword);

        return jsonObjectSend;
    }
}

/*
 * Sends a mobile number and password as request parameters to the login path and decodes the reply
 * as a ResponseData holding ExpressPojoLogin. The JSON body is left as the empty object inherited
 * from ExpressUserProtocol, so the credentials travel only in the parameter map.
 */
package net.zenvotro.component.protocol.retailexpress.user;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.ExpressPojoLogin;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public final class ExpressLoginProtocol extends ExpressUserProtocol<ExpressPojoLogin> {

    private String mUserName;
    private String mPassword;

    public ExpressLoginProtocol(String userName, String password) {
        this.mUserName = userName;
        this.mPassword = password;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/user/api/1000/v1/security/login";
    }

    @Override
    protected HashMap<String, String> getParameter() {

        HashMap<String, String> params = new HashMap<String, String>();
        // The constructor's userName is sent under the key mobile.
        params.put("mobile", mUserName);
        params.put("password", mPassword);

        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<ExpressPojoLogin>>() {
        }.getType();
    }
}

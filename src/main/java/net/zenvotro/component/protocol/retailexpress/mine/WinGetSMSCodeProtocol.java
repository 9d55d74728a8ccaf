/*
 * Asks for a text verification code. The mobile number is the single query parameter, the body is
 * null, and protocol type 1 is used. getPojoType is not overridden here.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinGetSMSCodeProtocol extends WinNProtocolBase<String> {

    private String mMobile;

    public WinGetSMSCodeProtocol(String mobile) {
        this.mMobile = mobile;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/security/distributor/user/smscode";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        // The number is passed as given, with no format check.
        params.put("mobile", this.mMobile);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}

/*
 * Resets a driver's password. The driver id and the acting user's id are posted as id and operator
 * in a JSON body, with protocol type 2 and no query parameters.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinResetDriverPwdProtocol extends WinNProtocolBase<String> {

    private String mDriverId;

    private String mUserId;

    public WinResetDriverPwdProtocol(String driverId, String userId) {
        this.mDriverId = driverId;
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/resetpwd";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject params = new JsonObject();
        // Has the same body shape as the driver delete; only the URL tells the two requests apart.
        params.addProperty("id", this.mDriverId);
        params.addProperty("operator", this.mUserId);
        return params;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return null;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }
}

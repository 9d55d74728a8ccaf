/*
 * Deletes a driver with the same body shape as the car delete: id and operator in a JSON body,
 * with no query parameters and protocol type 2. Only the URL differs.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinDeleteDriverProtocol extends WinNProtocolBase<String> {

    private String mDriverId;

    private String mUserId;

    public WinDeleteDriverProtocol(String driverId, String userId) {
        this.mDriverId = driverId;
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/del";
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject params = new JsonObject();
        // The driver id is sent under id and the acting user under operator. Gson writes null
        // arguments as JSON null rather than leaving them out.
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

/*
 * Deletes a car by sending a JSON body with the car id and the acting user's id. There are no
 * query parameters, and protocol type 2 is returned.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;

public class WinDeleteCarProtocol extends WinNProtocolBase<String> {

    private String mCarId;

    private String mUserId;

    public WinDeleteCarProtocol(String id, String userId) {
        this.mCarId = id;
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/car/api/1999/v1/distributor/car/del";
    }

    @Override
    protected JsonObject getPostBody() {
        // A fresh JsonObject is built per call, so repeated calls never share a body.
        JsonObject params = new JsonObject();
        params.addProperty("id", this.mCarId);
        // The user id goes under operator; a null id becomes a JSON null member in Gson, not a
        // missing one.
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

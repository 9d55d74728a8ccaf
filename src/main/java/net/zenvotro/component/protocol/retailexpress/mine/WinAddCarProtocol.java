/*
 * Sends a new car for a distributor. The car fields come from the request object's JSON, and the
 * distributor id is added on top. There are no query parameters, and protocol type 2 is returned,
 * the pairing every body-carrying request here uses.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoCarRequest;

public class WinAddCarProtocol extends WinNProtocolBase<String> {

    private String mDistributorId;

    private WinPojoCarRequest mRequest;

    public WinAddCarProtocol(String distributorId, WinPojoCarRequest request) {
        this.mDistributorId = distributorId;
        this.mRequest = request;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/car/api/1999/v1/distributor/car/add";
    }

    @Override
    protected JsonObject getPostBody() {
        // mRequest must be non-null or this throws NullPointerException; it is read when the body
        // is built, not at construction.
        JsonObject params = this.mRequest.toJson();
        // If toJson already has a distributorId member, Gson's addProperty replaces it, so the
        // constructor's id wins.
        params.addProperty("distributorId", this.mDistributorId);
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

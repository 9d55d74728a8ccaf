/*
 * Updates a car by posting the request object's JSON unchanged, with null parameters and protocol
 * type 2. Unlike the add request, it attaches no distributor id.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoCarRequest;

public class WinModifyCarProtocol extends WinNProtocolBase<String> {

    private WinPojoCarRequest mRequest;

    public WinModifyCarProtocol(WinPojoCarRequest reqest) {
        this.mRequest = reqest;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/car/api/1999/v1/distributor/car/modify";
    }

    @Override
    protected JsonObject getPostBody() {
        // Throws NullPointerException if the constructor was given a null request.
        return this.mRequest.toJson();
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

/*
 * Sends a new driver. The body is exactly the JSON from the request object, with null query
 * parameters and protocol type 2, and the result type stays String.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoDriverRequest;

public class WinAddDriverProtocol extends WinNProtocolBase<String> {

    private WinPojoDriverRequest mRequest;

    public WinAddDriverProtocol(WinPojoDriverRequest req) {
        this.mRequest = req;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/add";
    }

    @Override
    protected JsonObject getPostBody() {
        // Throws NullPointerException if the constructor got a null request; edits made to the
        // request before this call are sent.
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

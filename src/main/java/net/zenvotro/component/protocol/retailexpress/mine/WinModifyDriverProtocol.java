/*
 * Updates a driver by posting exactly the JSON of the given request, with no query parameters and
 * protocol type 2. The reply type stays String.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;

import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoDriverRequest;

public class WinModifyDriverProtocol extends WinNProtocolBase<String> {

    private WinPojoDriverRequest mRequest;

    public WinModifyDriverProtocol(WinPojoDriverRequest request) {
        this.mRequest = request;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/modify";
    }

    @Override
    protected JsonObject getPostBody() {
        // Requires a non-null request; the object is read only when the body is built, so edits
        // made to it before then are sent.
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

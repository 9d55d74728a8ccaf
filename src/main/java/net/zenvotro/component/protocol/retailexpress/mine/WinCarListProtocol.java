/*
 * Lists a distributor's cars. The constructor's id goes out as query parameter distributorId, with
 * no body and protocol type 1. getPojoType has the reply read as a ResponseData wrapping
 * WinPojoCarParentDdata.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoCarParentDdata;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinCarListProtocol extends WinNProtocolBase<WinPojoCarParentDdata> {

    /**
     * Set once by the constructor and read each time getParameter builds a new map.
     */
    private String mDistributorId;

    public WinCarListProtocol(String id) {
        this.mDistributorId = id;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/car/api/1999/v1/distributor/car/list";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("distributorId", this.mDistributorId);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The TypeToken subclass preserves the full generic type for Gson, which erasure would
        // lose.
        return new TypeToken<ResponseData<WinPojoCarParentDdata>>() {
        }.getType();
    }
}

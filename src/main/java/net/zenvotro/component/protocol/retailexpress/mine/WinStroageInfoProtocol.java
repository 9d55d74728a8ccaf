/*
 * Reads a distributor's warehouse details. The distributor id and the acting user's id go out as
 * query parameters, the body is null, and protocol type 1 is returned. getPojoType has the reply
 * read as a ResponseData wrapping ExpressPojoStroageInfo.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.ExpressPojoStroageInfo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinStroageInfoProtocol extends WinNProtocolBase<ExpressPojoStroageInfo> {

    private String mDistributorId;

    private String mUserId;

    public WinStroageInfoProtocol(String distributorId, String userId) {
        this.mDistributorId = distributorId;
        this.mUserId = userId;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/warehouse/api/5002/v1/info";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("distributorId", this.mDistributorId);
        // Here operator travels as a query parameter, whereas the warehouse update request carries
        // no operator at all.
        params.put("operator", this.mUserId);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The TypeToken subclass keeps the nested ExpressPojoStroageInfo type visible to Gson
        // despite erasure.
        return new TypeToken<ResponseData<ExpressPojoStroageInfo>>() {
        }.getType();
    }
}

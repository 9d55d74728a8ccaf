/*
 * Fetches one car. The car id is sent as query parameter id with a null body under protocol type
 * 1. The reply is parsed through getPojoType as a ResponseData holding WinPojoCarInfo.
 */
package net.zenvotro.component.protocol.retailexpress.mine;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.newprotocol.WinNProtocolBase;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoCarInfo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinCarDetailProtocol extends WinNProtocolBase<WinPojoCarInfo> {

    private String mCarId;

    public WinCarDetailProtocol(String carId) {
        this.mCarId = carId;
    }


    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/car/api/1999/v1/distributor/car/show";
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        // The key is the bare id, the same key the car delete request puts in its body.
        params.put("id", this.mCarId);
        return params;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // The anonymous TypeToken subclass keeps ResponseData<WinPojoCarInfo> past erasure so the
        // parser knows the nested type.
        return new TypeToken<ResponseData<WinPojoCarInfo>>() {
        }.getType();
    }
}

/*
 * Requests one distributor's figures from the inventory count endpoint as a type-1 request and
 * parses the response into WinPojoWareHouseCount.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseCount;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取入库单数量
 */
public class WinWareHouseCountProtocol extends WinWareHouseProtocol<WinPojoWareHouseCount> {

    private String mDistributorId;

    public WinWareHouseCountProtocol(String distributorId) {
        mDistributorId = distributorId;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.WAREHOUSE_MG_COUNT_URL;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoWareHouseCount>>(){}.getType();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty id leaves the map empty, so the request is sent with no distributorId
        // filter rather than failing here.
        if (!TextUtils.isEmpty(mDistributorId)) {
            params.put("distributorId", mDistributorId);
        }
        return params;
    }


}

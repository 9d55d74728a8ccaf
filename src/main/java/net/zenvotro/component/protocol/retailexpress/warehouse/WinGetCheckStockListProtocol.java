/*
 * Builds the request for one distributor's stock-taking list. The URL comes from
 * WAREHOUSE_CHECK_STOCK_LIST_URL, the single query parameter carries the distributor id, and the
 * response is read as a paged list of WinPojoWareHouseState. In this package, protocol type 1
 * always goes with getParameter and type 2 with getPostBody.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseState;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 盘点库存 仓库列表获取
 */
public class WinGetCheckStockListProtocol extends WinWareHouseProtocol<WinPojoPager<WinPojoWareHouseState>> {

    private String mDistributorId;

    public WinGetCheckStockListProtocol(String distributorId) {
        this.mDistributorId = distributorId;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.WAREHOUSE_CHECK_STOCK_LIST_URL;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<WinPojoWareHouseState>>>(){}.getType();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> map = new HashMap<>();
        // The id is put even when null or empty, unlike the count and detail protocols, which skip
        // it; HashMap accepts the null value.
        map.put("distributorId", this.mDistributorId);
        return map;
    }
}

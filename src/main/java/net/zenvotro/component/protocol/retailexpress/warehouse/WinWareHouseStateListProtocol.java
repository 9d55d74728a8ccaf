/*
 * Lists stock-count state for a distributor from the inventory list endpoint, filtered by an
 * integer type, and reads the response as a paged list of WinPojoWareHouseState.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseState;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取盘库状态列表
 */
public class WinWareHouseStateListProtocol extends WinWareHouseProtocol<WinPojoPager<WinPojoWareHouseState>> {

    private String mDistributorId;

    private int mType;

    public WinWareHouseStateListProtocol(String distributorId, int type) {
        this.mDistributorId = distributorId;
        this.mType = type;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.WAREHOUSE_STATE_LIST_URL;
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
        map.put("distributorId", this.mDistributorId);
        // The type is sent as its decimal string, so 3 becomes "3". The distributor id is put
        // unconditionally, so a null id is passed as a null map value.
        map.put("type", this.mType + "");
        return map;
    }
}

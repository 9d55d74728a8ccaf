package net.zenvotro.component.manager.warehousemanager;

import java.util.List;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoInStorageOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoProduct;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoTeu;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseCount;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoWareHouseState;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;

/**
 * 仓库管理功能
 */
public interface IWareHouseMg {
    //获取入库单列表
    void getInStorageOrderList(int type, String usertoken, int pageSize,
                               int pageIndex,
                               IManagerCallback<WinPojoPager<WinPojoInStorageOrder>> iManagerCallback);

    //查询入库单详情
    void getInStorageOrderDetail(String id, IManagerCallback<WinPojoInStorageOrder> iManagerCallback);
//获取仓库数量信息

    void getWareHouseCount(String usertoken, IManagerCallback<WinPojoWareHouseCount> iManagerCallback);
//确认入库单信息

    void confrimOrder(String id, String usertoken, List<WinPojoProduct> products, IManagerCallback<String> iManagerCallback);
//获取库存列表

    void getWareHouseStateList(String usertoken, int pageSize, IManagerCallback<WinPojoPager<WinPojoWareHouseState>> iManagerCallback);

//获取盘点列表

    void getCheckStockList(String usertoken, IManagerCallback<WinPojoPager<WinPojoWareHouseState>> iManagerCallback);

    //新增盘点信息
    void postCheckStockList(List<WinPojoTeu> teuList, IManagerCallback<String> iManagerCallback);

    //资金转账
    void postTransAbilityNum(String owneed, String fTo, String usertoken, IManagerCallback<String> iManagerCallback);
}

/*
 * Holds the endpoint paths for the warehouse protocol classes in this package, plus a few integer
 * codes. Each path is relative, with no host and no leading slash. Each protocol's getUrl returns
 * one of these strings unchanged.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

/**
 * 仓库相关常量
 *
 */
public final class WareHouseConstants {

    /**
     * 订单详情请求地址
     */
    public final static String ORDER_DETAIL_URL = "api-ms/hph/order/api/7109/v1/distributor/order/detail";

    /**
     * 确认收货接口地址
     */
    public final static String ORDER_CONFIRM_URL = "api-ms/hph/order/api/7206/v1/distributor/order/confirm";

    /**
     * 未完成接口地址
     */
    public final static String UNRECEIVED_URL = "api-ms/hph/order/api/7107/v1/distributor/unreceived/list";

    /**
     * 已完成接口地址
     */
    public final static String COMPLETED_URL = "api-ms/hph/order/api/7108/v1/distributor/finished/list";

    /**--------------------盘点库存---------------------*/
    /**
     * 柜桶快盘快报列表获取
     */
    public final static String WAREHOUSE_STATE_LIST_URL = "api-ms/hph/warehouse/api/5011/v1/inventory/list";
    /**
     * TEU数量修改列表提交
     */
    public final static String WAREHOUSE_UPDATE_STOCK_LIST_URL = "api-ms/hph/warehouse/api/5007/v1/stockstaking/update";
    /**
     * 盘库列表获取
     */
    public final static String WAREHOUSE_CHECK_STOCK_LIST_URL = "api-ms/hph/warehouse/api/5006/v1/stockstaking/list";
    /**
     * 上传运力数据
     */
    public final static String WAREHOUSE_TRANS_ABILITY_URL = "api-ms/hph/distributor/car/api/1999/v1/distributor/carCapacity/add";

    /**
     * 库存数量获取
     */
    public final static String WAREHOUSE_MG_COUNT_URL = "api-ms/hph/warehouse/api/5001/v1/inventory/count";

    /**
     * These two codes are not the status values that WinInStorageOrdersProtocol switches on, which
     * are 0 and 1. Passing 6 or 7 to that class leaves its URL null.
     */
    public final static int UNRECEIVED = 6;
    public final static int COMPLETED = 7;

    public static final int MODIFY_COMPLETED = 0x16;

    /**
     * Groups three state codes whose values are 0, 3 and 4, not a contiguous run, so compare them
     * by name rather than by range.
     */
    public final static class StockListContants {
        public final static int CAN_SEND_STATE = 0;
        public final static int ON_WAY_STATE = 3;
        public final static int ALREADY_SEND_STATE = 4;


    }

}

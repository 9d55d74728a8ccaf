/*
 * Confirms receipt of an inbound order by sending a JSON body with the order number, the
 * distributor id and the list of products actually received. It uses protocol type 2 and a plain
 * String result type.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoProduct;

/**
 * 入库单订单确认接口
 *
 */
public class WinInStorageOrderConfirmProtocol extends WinWareHouseProtocol<String> {

    private List<WinPojoProduct> mProducts;
    private String mOrderNo;
    private String mDistributorId;

    /**
     * @param orderNo       订单ID
     * @param distributorId 分销商ID
     * @param pojoProducts  实收商品清单
     */
    public WinInStorageOrderConfirmProtocol(String orderNo, String distributorId, List<WinPojoProduct> pojoProducts) {
        mOrderNo = orderNo;
        mDistributorId = distributorId;
        mProducts = pojoProducts;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.ORDER_CONFIRM_URL;
    }

    @Override
    protected byte getProtocolType() {
        return 2;
    }

    @Override
    protected JsonObject getPostBody() {
        JsonObject jsonObject = new JsonObject();
        // addProperty stores a null String as JSON null, so a missing order number or distributor
        // id is sent as null rather than dropped.
        jsonObject.addProperty("orderNo", mOrderNo);
        jsonObject.addProperty("distributorId", mDistributorId);
        Gson gson = new Gson();
        // The explicit List<WinPojoProduct> type makes Gson serialize each element by its declared
        // fields, and a null list becomes JSON null under "products".
        jsonObject.add("products", gson.toJsonTree(mProducts, new TypeToken<List<WinPojoProduct>>(){}.getType()));
        return jsonObject;
    }
}

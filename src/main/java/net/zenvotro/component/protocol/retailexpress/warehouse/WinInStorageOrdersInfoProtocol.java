/*
 * Fetches the detail of one inbound order by its order number, as a type-1 request whose response
 * is parsed into a single WinPojoInStorageOrder.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoInStorageOrder;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 入库单详情接口
 *
 */
public class WinInStorageOrdersInfoProtocol extends WinWareHouseProtocol<WinPojoInStorageOrder> {

    private String mOrderNo;

    public WinInStorageOrdersInfoProtocol(String orderNo) {
        mOrderNo = orderNo;
    }

    @Override
    protected String getUrl() {
        return WareHouseConstants.ORDER_DETAIL_URL;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoInStorageOrder>>(){}.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> paramMap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case the request goes out
        // with no orderNo parameter at all instead of an empty value.
        if (!TextUtils.isEmpty(mOrderNo)) {
            paramMap.put("orderNo", mOrderNo);
        }
        return paramMap;
    }
}

/*
 * Fetches the detail of one order by its number and types the reply as a single WinPojoOrder. Only
 * the parameter map is filled; getPostBody is inherited, so the body stays empty.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoOrder;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 订单详情获取接口
 *
 * @ClassName: WinOrderDetailProtocol
 */
public final class WinOrderDetailProtocol extends WinOrderProtocol<WinPojoOrder> {

    private RequestPara mRequestPara;

    public WinOrderDetailProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7105/v1/store/order/detail";
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.toHashMap();
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoOrder>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    public static class RequestPara {
        public String mOrderNo;

        /**
         * Uses the camel-case key orderNo; a null mOrderNo is kept as a null value, not left out.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();

            result.put("orderNo", mOrderNo);

            return result;
        }
    }
}

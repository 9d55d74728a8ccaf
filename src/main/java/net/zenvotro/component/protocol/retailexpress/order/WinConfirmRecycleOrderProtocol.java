package net.zenvotro.component.protocol.retailexpress.order;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 完成对回收的确认
 *
 * @ClassName: WinConfirmRecycleOrderProtocol
 */
public final class WinConfirmRecycleOrderProtocol extends WinOrderProtocol<JsonObject> {

    private RequestPara mRequestPara;

    public WinConfirmRecycleOrderProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/order/api/7211/v1/distributor/confirm/recoveryStatus";
    }

    /**
     * Only the parameters carry data. The body is the inherited empty object.
     */
    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.toHashMap();
    }


    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<JsonObject>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    public static class RequestPara {
        public String mOrderNo;
        public String mCustomerid;

        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            // This endpoint takes orderNo in camel case, while confirm and finish-delivery use
            // orderno. No opertype is sent here.
            result.put("orderNo", mOrderNo);
            result.put("customerid", mCustomerid);

            return result;
        }
    }
}

/*
 * Lists the delivery staff of a distributor and types the reply as a WinPojoPager of
 * WinPojoDelivery. The JSON body and the parameter map are built from one RequestPara, but they
 * differ: only the map can carry the type filter.
 */
package net.zenvotro.component.protocol.retailexpress.order;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoDelivery;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取配送员列表
 *
 * @ClassName: WinGetDeliveriesProtocol
 */
public final class WinGetDeliveriesProtocol extends WinOrderProtocol<WinPojoPager<WinPojoDelivery>> {

    private RequestPara mRequestPara;

    public WinGetDeliveriesProtocol(RequestPara requestPara) {
        mRequestPara = requestPara;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/distributor/user/api/1888/v1/distributor/user/list";

    }

    @Override
    protected JsonObject getPostBody() {
        return mRequestPara.toJson();
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestPara.toHashMap();
    }


    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<WinPojoDelivery>>>() {
        }.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    public static class RequestPara {
        public String mDistributorId;
        public String mType;

        /**
         * The body carries only distributorId; mType never reaches it, whatever its value.
         */
        public JsonObject toJson() {
            JsonObject result = new JsonObject();
            result.addProperty("distributorId", mDistributorId);
            return result;
        }

        public HashMap<String, String> toHashMap() {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("distributorId", mDistributorId);

            // An empty or null type leaves the key out; for example, mType "" yields a map holding
            // only distributorId.
            if (!TextUtils.isEmpty(mType)) {
                result.put("type", mType);
            }

            return result;
        }
    }
}

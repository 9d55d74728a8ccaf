/*
 * Requests dealer data for a brand and product from GET_DEALER_LIST and decodes it as ResponseData
 * of DealerPojo. The user, brand and product codes come from RequestPara; no JSON body is
 * supplied.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.DealerPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 获取分销店列表
 */
public class GetDealerListProtocol extends WinProtocolHtvBase<DealerPojo> {

    private RequestPara mRequest = null;

    /**
     * The request is held by reference and read on each getParameter call; a null request fails
     * there.
     */
    public GetDealerListProtocol(RequestPara request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.GET_DEALER_LIST;
    }

    @Override
    protected JsonObject getPostBody() {
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {

        return mRequest.getParams();
    }

    @Override
    protected byte getProtocolType() {

        return 1;
    }

    @Override
    protected Type getPojoType() {
        // TypeToken preserves DealerPojo inside ResponseData so Gson binds it as that class.
        Type type = new TypeToken<ResponseData<DealerPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String userCode;    // 用户Code
        public String brandCode;   // 品牌Code
        public String prodId;      // 商品id

        /**
         * All three keys are always present, each with the caller's value or null; no code or id
         * is validated or formatted here.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("userCode", userCode);
            params.put("brandCode", brandCode);
            params.put("prodId", prodId);

            return params;
        }
    }

}

/*
 * Claims a coupon tied to a video from GET_COUPONS and decodes the reply as ResponseData of
 * CouponsPojo. RequestPara carries the video, the user and two identifiers; the base class reads
 * them through getParameter.
 */
package net.zenvotro.component.protocol.huitv;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.huitv.model.CouponsPojo;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 优惠券领取
 */
public class GetCouponsProtocol extends WinProtocolHtvBase<CouponsPojo> {

    private RequestPara mRequest = null;

    public GetCouponsProtocol(RequestPara request) {
        // The request is stored as given, and its fields are read only when the parameters are
        // built.
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return Constants.GET_COUPONS;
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
        // TypeToken keeps CouponsPojo as the generic argument of ResponseData for Gson at runtime.
        Type type = new TypeToken<ResponseData<CouponsPojo>>(){}.getType();
        return type;
    }


    /**
     * 协议请求参数
     */
    public static class RequestPara {
        public String videoId;     // 视频id
        public String userCode;    // 领取用户编码
        public String couponId;    // 优惠券id
        /**
         * id is sent separately from couponId under its own key; the two are never merged or
         * derived from each other here.
         */
        public String id;

        /**
         * All four keys are always put; for example, with couponId set and id unset, the map holds
         * couponId and a null id.
         */
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();

            params.put("videoId", videoId);
            params.put("userCode", userCode);
            params.put("couponId", couponId);
            params.put("id", id);

            return params;
        }
    }

}

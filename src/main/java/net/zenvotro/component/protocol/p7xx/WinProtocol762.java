/*
 * Builds the protocol 762 order-operation body from an M762Request. Customer id, order number and
 * operation type are written unconditionally, and every other field is added only when it carries
 * a value. The int constants name operation types with the values 1 to 8 and 10. Without a request
 * the body is empty.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class WinProtocol762 extends WinProtocolBase {

    /**
     * 订单操作类型-买家删除
     */
    public static final int ORDER_STATUS_OPERATE_BUYER_DELETE   = 1;
    
    /**
     * 订单操作类型-卖家删除
     */
    public static final int ORDER_STATUS_OPERATE_SELLER_DELETE  = 2;
    
    /**
     * 订单操作类型-卖家确认
     */
    public static final int ORDER_STATUS_OPERATE_SEELER_CONFIRM = 3;
    
    /**
     * 订单操作类型-买家收货
     */
    public static final int ORDER_STATUS_OPERATE_BUYER_RECEIVE = 4;
    
    /**
     * 订单操作类型-买家确认收货
     */
    public static final int ORDER_STATUS_OPERATE_BUYER_RECEIVE_OK= 5;
    
    /**
     * 订单操作类型-买家关闭
     */
    public static final int ORDER_STATUS_OPERTYPE_BUYER_CLOSE= 6;

    /**
     * 订单操作类型-渠道商操作
     */
    public static final int ORDER_STATUS_OPERTYPE_CHANNEL_FOR_ORDER= 7;
    
    /**
     * 订单操作类型-确认订单
     */
    public static final int ORDER_STATUS_OPERTYPE_CONFIRM_FOR_ORDER = 8;

    /**
     * 订单操作类型-确认库存
     */
    public static final int ORDER_STATUS_OPERTYPE_CONFIRM_STORAGE = 10;
    
    
    /**
     * 请求 Request
     */
    private M762Request mRequest ;
    
    /**
     * 构造函数
     * 
     * @param ctx
     */
    public WinProtocol762(Context ctx, M762Request request) {
        super(ctx);
        PID = 762;
        mRequest = request;
    }
    
    public void onResult(int requstCode, Response response, String desc) {
    }

    
    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put("customerid", mRequest.getCustomerId());
                json.put("orderno",mRequest.getOrderNo());
                json.put("opertype",mRequest.getOperType());
                // otherTotal is boxed, so it is null-checked before unboxing. Zero and negative
                // totals are left out.
                if (null != mRequest.getOtherTotal() && mRequest.getOtherTotal() > 0) {
                    // Formatted with two decimals under Locale.US, so the separator is a dot
                    // regardless of device locale. For example, 12.5 becomes "12.50" and 3.456
                    // becomes "3.46".
                    json.put("otherTotal", String.format(Locale.US, "%1$.2f",mRequest.getOtherTotal()));
                }
                
                // From here on, each optional string is added only when non-empty. Null and ""
                // behave alike: the key is absent rather than blank.
                if (!TextUtils.isEmpty(mRequest.getReason())) {
                    json.put("reason", mRequest.getReason());
                }

                if (!TextUtils.isEmpty(mRequest.getDeliverMan())) {
                    json.put("deliverMan", mRequest.getDeliverMan());
                }

                if (!TextUtils.isEmpty(mRequest.getDeliverDate())) {
                    json.put("deliverDate", mRequest.getDeliverDate());
                }

                // Coordinates use the short keys lon and lat, while their accuracy and coordinate
                // type use full names.
                if (!TextUtils.isEmpty(mRequest.getLongitude())) {
                    json.put("lon", mRequest.getLongitude());
                }

                if (!TextUtils.isEmpty(mRequest.getLatitude())) {
                    json.put("lat", mRequest.getLatitude());
                }

                if (!TextUtils.isEmpty(mRequest.getLocationAccuracy())) {
                    json.put("locationAccuracy", mRequest.getLocationAccuracy());
                }
                
                if (!TextUtils.isEmpty(mRequest.getCoordinateType())) {
                    json.put("coordinateType", mRequest.getCoordinateType());
                }
                
                // The ticker URL goes out under tickerURL, with that exact casing.
                if (!TextUtils.isEmpty(mRequest.getTickerUrl())) {
                    json.put("tickerURL", mRequest.getTickerUrl());
                }
                
                // The mobile number is sent under the key mposmobile.
                if (!TextUtils.isEmpty(mRequest.getMobile())) {
                    json.put("mposmobile", mRequest.getMobile());
                }
                
                if (!TextUtils.isEmpty(mRequest.getIsQRCode())) {
                    json.put("isQRCode", mRequest.getIsQRCode());
                }
                
                if (!TextUtils.isEmpty(mRequest.getProducedDate())) {
                    json.put("producedDate", mRequest.getProducedDate());
                }
            }
        } catch (JSONException e) {
            // Keys written before a JSON error are kept in the returned body.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

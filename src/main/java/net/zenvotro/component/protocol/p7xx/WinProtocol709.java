/*
 * Serialises an M709Request into a flat JSON body for protocol 709, a type-0 protocol. The body
 * holds twenty-one fields that are put unconditionally and seven more that are added only when
 * non-null. getRequestInfo calls m709Req2Json and returns "{}" if it throws, and the reply is not
 * handled here.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol709 extends WinProtocolBase
{

    private M709Request mReq;

    public WinProtocol709(Context context, M709Request req)
    {
        super(context);
        PID = 709;
        mReq = req;
    }

    @Override
    public int getProtocalType()
    {
        return 0;
    }

    @Override
    public void onResult(int protocolId, Response response, String status)
    {
    }

    /**
     * Builds the body field by field. req is dereferenced directly, so it must not be null.
     * Android's JSONObject.put removes the key when the value is null, so a null getter in this
     * block produces no key.
     */
    private JSONObject m709Req2Json(M709Request req) throws JSONException
    {

        JSONObject obj = new JSONObject();
        obj.put("opType", req.getOpType());
        obj.put("orderNo", req.getOrderNo());
        obj.put("userid", req.getUserid());
        obj.put("addressId", req.getAddressId());
        obj.put("areaSysNo", req.getAreaSysNo());
        obj.put("shipSysNo", req.getShipSysNo());
        obj.put("paySysNo", req.getPaySysNo());
        obj.put("invoiceSysNo", req.getInvoiceSysNo());
        obj.put("couponCode", req.getCouponCode());
        obj.put("note", req.getNote());
        obj.put("prodIds", req.getProdIds());
        obj.put("mobileType", req.getMobileType());
        obj.put("poi", req.getPoi());
        obj.put("spbill_create_ip", req.getSpbill_create_ip());
        obj.put("content", req.getContent());
        obj.put("backurl", req.getBackurl());
        obj.put("inviter", req.getInviter());
        obj.put("payinfo", req.getPayinfo());
        obj.put("deliverDate", req.getDeliverDate());
        obj.put("deliverMan", req.getDeliverMan());
        obj.put("confirmState", req.getConfirmState());

        // The cart list is sent under the key carList. It and the six fields below are each
        // checked for null before being put.
        if (req.getCartList() != null)
        {
            obj.put("carList", req.getCartList());
        }

        if (req.getDealerList() != null)
        {
            obj.put("dealerList", req.getDealerList());
        }

        if (req.getCouponList() != null)
        {
            obj.put("couponList", req.getCouponList());
        }
        if (req.getLatitude() != null)
        {
            obj.put("lat", req.getLatitude());
        }
        if (req.getLongitude() != null)
        {
            obj.put("lon", req.getLongitude());
        }
        if (req.getLocationAccuracy() != null)
        {
            obj.put("locationAccuracy", req.getLocationAccuracy());
        }
        if (req.getCoordinateType() != null)
        {
            obj.put("coordinateType", req.getCoordinateType());
        }
        return obj;
    }

    @Override
    public String getRequestInfo()
    {
        JSONObject json = new JSONObject();
        try
        {
            // If the conversion throws, json keeps the empty object created above and "{}" is
            // returned.
            json = m709Req2Json(mReq);
        }
        catch (JSONException e)
        {
            WinLog.e(e);
        }
        return json.toString();
    }
}

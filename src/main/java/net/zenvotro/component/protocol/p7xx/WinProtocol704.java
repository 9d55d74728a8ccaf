/*
 * Converts an M704Request and its list of ProdReq items into the JSON body for protocol 704, which
 * reports protocol type 0 unlike most of its neighbours. getRequestInfo delegates to m704Req2Json
 * and returns "{}" if that throws. The isNew flag comes from the constructor rather than the
 * request, and only whether it is empty matters.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol704 extends WinProtocolBase 
{

    private M704Request mReq;
    
    /**
     * Any non-empty value makes the body carry "isNew":"1"; the text itself is never sent.
     */
    private String mIsNew;

    public WinProtocol704(Context context, M704Request req,String isNew) 
    {
        super(context);
        PID = 704;
        mReq = req;
        mIsNew = isNew;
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
     * Puts the top-level fields, then an optional location, then one object per product collected
     * into prodInfos. req is dereferenced directly, so it must not be null.
     */
    private JSONObject m704Req2Json(M704Request req) throws JSONException 
    {

        JSONObject obj = new JSONObject();
        obj.put("isShow", req.getIsShow());
        obj.put("carType", req.getCarType());
        obj.put("opType", req.getOpType());  
        obj.put("custId", req.getCustId());
        // lat and lon are checked separately, so one can appear without the other.
        if(!TextUtils.isEmpty(req.getmLat())){
        	obj.put("lat", req.getmLat());
        }
        if(!TextUtils.isEmpty(req.getmLon())){
        	obj.put("lon", req.getmLon());
        }

        JSONArray array = new JSONArray();
        // A null product list still yields "prodInfos":[], because the array is put regardless.
        if (req.getProdInfos() != null) 
        {
            for (ProdReq prodReq : req.getProdInfos())
            {
                JSONObject subObj = new JSONObject();
                subObj.put("prodId", prodReq.getProdId());
                subObj.put("carId", prodReq.getCarId());
                subObj.put("prodType", prodReq.getProdType());
                subObj.put("prodCode", prodReq.getProdCode());
                subObj.put("prodNum", prodReq.getProdNum());
                subObj.put("isChoose", prodReq.getIsChoose());
                // The owner id is sent under the key dealerId. This field and the four below it
                // are left out when empty.
                if (!TextUtils.isEmpty(prodReq.getOwnerId())) {
                	subObj.put("dealerId", prodReq.getOwnerId());
				}
                if (!TextUtils.isEmpty(prodReq.getUnityName())) {
                	subObj.put("unityName",prodReq.getUnityName());
                }
                if (!TextUtils.isEmpty(prodReq.getUnitycount())) {
                	subObj.put("unitycount",prodReq.getUnitycount());
                }
                if (!TextUtils.isEmpty(prodReq.getRealDealerId())) {
                	subObj.put("realDealerId", prodReq.getRealDealerId());
				}
                if (!TextUtils.isEmpty(prodReq.getSonProd())) {
                	subObj.put("sonProd", prodReq.getSonProd());
				}
                array.put(subObj);
            }
        }
        // Both "true" and "0" produce "1"; null or "" leave the key out.
        if(!TextUtils.isEmpty(mIsNew)){
        	obj.put("isNew", "1");
        }
        obj.put("prodInfos", array);
        return obj;
    }

    @Override
    public String getRequestInfo() 
    {
        // If m704Req2Json throws, the assignment never happens and this empty object is returned,
        // so a partly built body is discarded.
        JSONObject json = new JSONObject();
        try 
        {
            json = m704Req2Json(mReq);
        } 
        catch (JSONException e) 
        {
            WinLog.e(e);
        }
        return json.toString();
    }
}

/*
 * Builds protocol 731's query from an M731Request in one of two shapes. When getIsTotal() is 1, it
 * is a totals query carrying only the customer and isTotal. Otherwise it is a paged, filtered list
 * query. The list shape sends either a radius with coordinates or an isNew flag, never both, plus
 * optional text filters. The public status constants are offered to callers and are not read here.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol731 extends WinProtocolBase
{

    private M731Request mRequest;
	
	/**
	 * getRequestInfo passes getStatus() through unchanged and never compares it with these codes.
	 */
	public static final int PROTOCOL_STATUS_ORDER_ALL = 0;
	public static final int PROTOCOL_STATUS_UNPAID = 1;
	public static final int PROTOCOL_STATUS_CANCELED = 2;
	public static final int PROTOCOL_STATUS_PAID = 3;
	public static final int PROTOCOL_STATUS_PAID_FAILED = 4;
	public static final int PROTOCOL_STATUS_UNSEND = 5;
	public static final int PROTOCOL_STATUS_SENDING = 6;
	public static final int RPOTOCOL_STATUS_ACCEPTED = 7;
	public static final int PROTOCOL_STATUS_CLOSE = 11;
	public static final int PROTOCOL_STATUS_SR_FOR_ORDER = 12;
	public static final int PROTOCOL_STATUS_CHECKED = 61;
	public static final int PROTOCOL_STATUS_SENDED = 62;
	public static final int RPOTOCOL_STATUS_TO_PRINT = 81;
	public static final int RPOTOCOL_STATUS_PEND_PAYMENT = 82;
	
    public WinProtocol731(Context context, M731Request request) {
        super(context);
        PID = 731;
        mRequest = request;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int protocolId, Response response, String status) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        try {
            // A null request gives "{}".
            if (mRequest != null) {
                obj.put("customer",mRequest.getUserId());
                // Only exactly 1 takes the totals branch. 0, 2 or any other value take the list
                // branch, where isTotal is not sent.
                if(mRequest.getIsTotal()==1)
                {
                    obj.put("isTotal",mRequest.getIsTotal());
                }
                else
                {
                    obj.put("status",mRequest.getStatus());
                    obj.put("currentPageNo",mRequest.getPageNo());  //当前获取第几页
                    obj.put("pageSize",mRequest.getPageSize());  //一页显示多少条
                    obj.put("orderid",mRequest.getOrderId());
                    obj.put("startDate",mRequest.getStartDate());
                    obj.put("endDate",mRequest.getEndDate());
                    obj.put("salerId",mRequest.getSalerId());
                    //有半径时传半径和经纬度，否则传isNew
					if (!TextUtils.isEmpty(mRequest.getRadius())) {
	                    obj.put("radius", mRequest.getRadius());
	                    obj.put("longitude",mRequest.getLon());
	                    obj.put("latitude",mRequest.getLat());
					}
					else
					{
						obj.put("isNew","1");
					}
                    // The value from getQureyStr is sent under the key queryStr. This filter and
                    // the three below it are left out when null or empty.
                    if(!TextUtils.isEmpty(mRequest.getQureyStr())){
                        obj.put("queryStr",mRequest.getQureyStr());
                    }
                    if(!TextUtils.isEmpty(mRequest.getOrderForStoreStatus())){
                        obj.put("orderForStoreStatus",mRequest.getOrderForStoreStatus());
                    }
					if (!TextUtils.isEmpty(mRequest.getOrgId())) {
						obj.put("orgId", mRequest.getOrgId());
					}
					if (!TextUtils.isEmpty(mRequest.getHuiChatDealerId())) {
						obj.put("huiChatDealerId", mRequest.getHuiChatDealerId());
					}
                }
            }
        } catch (JSONException e) {
            // The error is logged and the partly filled object is returned.
            WinLog.e(e);
        }
        return obj.toString();
    }
}

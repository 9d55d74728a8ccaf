/*
 * Builds the protocol 767 request from either an M767Request or three separate id strings. Each
 * constructor sets PID. getRequestInfo chooses its source by whether mRequest was set.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M767Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Winprotocol767  extends WinProtocolBase{
    /**
     * Set only by the first constructor. The three string fields below are set only by the second.
     */
    private M767Request mRequest;
    private String mUserId;
    private String mPoiUserId;
    private String mCouponId;

    public Winprotocol767(Context context,M767Request reqs) {
        super(context);
        PID = 767;
        mRequest = reqs;
    }
    
    public Winprotocol767(Context context,String userid,String poiUserid,String couponid) {
        super(context);
        PID = 767;
        mUserId = userid;
        mPoiUserId = poiUserid;
        mCouponId = couponid;
    }

    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
    	JSONObject ret = new JSONObject();
    	try {
    		// A non-null request wins, and the loose fields are read only otherwise. Passing a
    		// null request to the first constructor leaves those fields null too, so the body is
    		// "{}".
    		if (mRequest!=null) {
    			// The value from getUserId is sent under "srUserid", the same key the string path
    			// uses.
    			ret.put("srUserid", mRequest.getUserId());
    			ret.put("poiUserid", mRequest.getPoiUserId());
    			ret.put("couponid", mRequest.getCouponId());
    		} else {
    	        ret.put("srUserid", mUserId);
                ret.put("poiUserid", mPoiUserId);
                ret.put("couponid", mCouponId);
    		}
			
		} catch (JSONException e) {
			WinLog.e(e);
		}
        return ret.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
    
    
}

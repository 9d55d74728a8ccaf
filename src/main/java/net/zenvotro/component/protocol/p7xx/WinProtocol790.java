/*
 * Builds a paged search request for protocol 790 from an M790Request plus a page number and page
 * size. Both constructors set PID. The three-argument one fills all state at once. The
 * one-argument form leaves the request null and paging at zero until the setters are called. The
 * request must be set before getRequestInfo runs, because that method reads it directly.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M790Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol790  extends WinProtocolBase{
    private M790Request mRequest;
    private int mPageNo;
    private int mPageSize;;

    public WinProtocol790(Context context, M790Request req, int pageNo,
            int pageSize) {
        // Delegating to this(context) keeps the PID assignment in one place for both constructors.
        this(context);
        mRequest = req;
        mPageNo = pageNo;
        mPageSize = pageSize;
    }
    
    public WinProtocol790(Context context) {
        super(context);
        PID = 790;
    }



    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
    	JSONObject ret = new JSONObject();
    	
    	try {
    		// Paging values are sent as strings, so pageNo 2 and pageSize 20 become "2" and "20"
    		// rather than JSON numbers.
    		ret.put("pageNo", Integer.toString(mPageNo));
    		ret.put("pageSize", Integer.toString(mPageSize));
    		ret.put("type", mRequest.getType());
    		// TextUtils.isEmpty treats null and "" alike, so keyword, dealerId and userid are
    		// always present, as "" when missing. type, by contrast, is dropped if its getter
    		// returns null.
    		if (!TextUtils.isEmpty(mRequest.getKeyword())) {
    		    ret.put("keyword", mRequest.getKeyword());
            } else {
                ret.put("keyword", "");
            }
    		
    		if(!TextUtils.isEmpty(mRequest.getDelaerId())){
    			ret.put("dealerId", mRequest.getDelaerId());
    		}else{
    			ret.put("dealerId","");
    		}
    		if(!TextUtils.isEmpty(mRequest.getUserid())){
    			ret.put("userid", mRequest.getUserid());
    		}else{
    			ret.put("userid","");
    		}
    		// Sort order is fixed at "0" and no field or setter changes it.
    		ret.put("sort","0");
		} catch (JSONException e) {
			WinLog.e(e);
		}
    	
    	return ret.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    public M790Request getmRequest() {
        return mRequest;
    }

    public void setmRequest(M790Request mRequest) {
        this.mRequest = mRequest;
    }

    public int getmPageNo() {
        return mPageNo;
    }

    public void setmPageNo(int mPageNo) {
        this.mPageNo = mPageNo;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }
    
    
    
}

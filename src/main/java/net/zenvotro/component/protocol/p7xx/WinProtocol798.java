/*
 * Builds the protocol 798 request body from an M798Request that holds a product id and a related
 * dealer id. The request can be replaced through setRequest before getRequestInfo is called. That
 * method reads the request directly, so one must be set.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据skuid读取服务站对应的有货信息
 *
 */
public class WinProtocol798  extends WinProtocolBase{
    private M798Request mRequest;

    public WinProtocol798(Context context, M798Request req) {
        super(context);
        this.mRequest = req;
        PID = 798;
    }

    public M798Request getRequest() {
        return mRequest;
    }

    public void setRequest(M798Request req) {
        this.mRequest = req;
    }

    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
    	JSONObject ret = new JSONObject();
    	try {
    		// The value from getProId goes under "prodId". A null from either getter drops its key
    		// from the output.
    		ret.put("prodId", this.mRequest.getProId());
			ret.put("relDealerId", mRequest.getRelDealerId());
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

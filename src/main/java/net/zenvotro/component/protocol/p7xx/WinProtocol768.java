/*
 * Serialises an M768Request into the protocol 768 body: customer id, mobile, activity code and the
 * scanned QR code URL.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M768Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol768 extends WinProtocolBase {
    
    private M768Request mRequest;

    /**
     * 构造函数
     * 
     */
    public WinProtocol768(Context ctx, M768Request model) {
        super(ctx);
        PID = 768;
        mRequest = model;
    }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // Every key is written unconditionally. A null getter value simply drops that key,
            // because JSONObject.put with null removes it.
            json.put("customerid", mRequest.getCustomerId());
            json.put("mobile", mRequest.getMobile());
            json.put("activitycode", mRequest.getActivityCode());
            json.put("scanqrcodeurl", mRequest.getScanqrcodeurl());
        } catch (JSONException e) {
            // A JSON error is logged and the partial body returned.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

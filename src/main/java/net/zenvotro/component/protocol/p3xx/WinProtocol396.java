/*
 * Sends a request with the hot-merchant flag and the area code given at construction; the response
 * is not kept.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol396 extends WinProtocolBase {

    private String mIsHot ;//是否热点商户
    private String mArea ; //区域编号

    public WinProtocol396(Context context,String isHot,String area) {
        super(context);
        PID = 396;
        mIsHot = isHot;
        mArea = area;
    }

    @Override
    public void onResult(int error, Response response, String resultInfo) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json  = new JSONObject();
        try {
            // Both values are sent as the strings given, and a null argument removes its key from
            // the body instead of sending null.
            json.put("isHot",mIsHot);
            json.put("area",mArea);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

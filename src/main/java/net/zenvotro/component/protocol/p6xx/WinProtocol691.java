/*
 * Requests protocol 691 with a body holding only the store id from an M691Request; this class does
 * not parse the reply.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.component.protocol.p6xx.model.M691Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取店铺账户余额
 *
 *
 */
public class WinProtocol691  extends WinProtocolBase {

    private M691Request mRequest;

    public WinProtocol691(Context context, M691Request request) {
        super(context);
        PID = 691;
        mRequest = request;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public String getRequestInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the other builders here, the request is used without a null check, so a
            // request must be supplied before getRequestInfo runs.
            jsonObject.put("storeId", mRequest.getStoreId());
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void onResult(int statusCode, Response response, String sourceInfo) {

    }
}

/*
 * Builds the protocol 764 body of user id, product id and dealer id. The values come from an
 * M764Request when the model constructor supplied one, and from the three string fields otherwise.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M764Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol764 extends WinProtocolBase {
    private String mUserId;
    private String mProdId;
    private String mDealerId;
    /**
     * Preferred over the three string fields whenever non-null.
     */
    private M764Request mRequest;

    /**
     * 构造函数
     */
    public WinProtocol764(Context ctx, M764Request model) {
        super(ctx);
        PID = 764;
        mRequest = model;
    }

    /**
     * 构造函数
     */
    public WinProtocol764(Context ctx, String userId,String prodId,String dealerId) {
        super(ctx);
        PID = 764;
        this.mUserId = userId;
        this.mProdId = prodId;
        this.mDealerId = dealerId;
    }


    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put("userid", mRequest.getUserId());
                json.put("prodId", mRequest.getProdId());
                json.put("dealerId", mRequest.getDealerId());
            } else {
                // Fallback path. Both branches write the same keys (userid, prodId and dealerId),
                // so the body's shape does not depend on the constructor.
                json.put("userid", mUserId);
                json.put("prodId", mProdId);
                json.put("dealerId", mDealerId);
            }
        } catch (JSONException e) {
            // On a JSON error the partly built body is still returned.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

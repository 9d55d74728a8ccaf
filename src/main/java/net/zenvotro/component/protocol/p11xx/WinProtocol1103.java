/*
 * Builds the request body for protocol 1103 from an M1103Request, copying its user, coupon, amount
 * and time fields, and adding teamId only when it has text; onResult ignores the reply.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p11xx.model.M1103Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1103 extends WinProtocolBase {

    private M1103Request mRequst;

    public WinProtocol1103(Context context, M1103Request request) {
        super(context);

        PID = 1103;

        mRequst = request;
    }



    @Override
    public void onResult(int type, Response response, String message) {

    }

    @Override
    public String getRequestInfo() {
        JSONObject object = new JSONObject();

        // A null request gives the body {}.
        if (mRequst != null) {
            // All puts share one try, so if one throws, the later keys are skipped and the partly
            // filled object is still returned.
            try {
                object.put("userId", mRequst.getUserId());
                object.put("couponId", mRequst.getCouponId());
                object.put("amount", mRequst.getAmount());
                object.put("startTime", mRequst.getStartTime());
                object.put("endTime", mRequst.getEndTime());
                String teamId = mRequst.getTeamId();
                // Both null and "" leave teamId out of the body.
                if (!TextUtils.isEmpty(teamId)) {
                    object.put("teamId", teamId);
                }
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }

        return object.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

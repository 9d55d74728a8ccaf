/*
 * Builds the protocol 763 body: user id, dealer id, a carList array and a fixed payinfo of "3".
 * Values come from an M763Request, which may also add lat and lon, or from the fields of the other
 * two constructors.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p1xx.model.g133.M763Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol763 extends WinProtocolBase {
    
    private String mUserId;
    private String mDealerId;
    private JSONArray mJson;
    private M763Request mRequest;

    /**
     * 构造函数
     */
    public WinProtocol763(Context ctx, M763Request request) {
        super(ctx);
        PID = 763;
        mRequest = request;
    }

    /**
     * 构造函数
     */
    public WinProtocol763(Context ctx, String userid, String dealerid) {
        // With this constructor mJson stays null. Because putting a null value removes a
        // JSONObject key, the body then has no carList.
        super(ctx);
        PID = 763;
        mUserId = userid;
        mDealerId = dealerid;
    }

        /**
         * 构造函数
         */
        public WinProtocol763(Context ctx, String userid, String dealerid, JSONArray json) {
            super(ctx);
            PID = 763;
            mUserId = userid;
            mDealerId = dealerid;
            mJson = json;
        }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put("userid", mRequest.getmUserId());
                json.put("dealerid", mRequest.getmDealerId());
                json.put("carList", mRequest.getmJson());
                json.put("payinfo", "3");
                // Position is added only in the model path and only when non-empty. The
                // constructor paths never send lat or lon.
                if (!TextUtils.isEmpty(mRequest.getmLat())) {
                    json.put("lat", mRequest.getmLat());
                }
                if (!TextUtils.isEmpty(mRequest.getmLon())) {
                    json.put("lon", mRequest.getmLon());
                }
            } else {
                // Reached when no model was set. A model constructor given null also lands here
                // with every field null, leaving only payinfo in the body.
                json.put("userid", mUserId);
                json.put("dealerid", mDealerId);
                json.put("carList", mJson);
                json.put("payinfo", "3");
            }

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

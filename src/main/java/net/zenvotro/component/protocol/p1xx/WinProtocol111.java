/*
 * Builds the JSON request body for protocol 111 with a customer id and a password, plus optional
 * coordinates. Values come from an M111Request when one is given, and from the two loose arguments
 * otherwise.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p1xx.model.g133.M111Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol111 extends WinProtocolBase {

    private static final String CUSTOMERID = "customerId";
    private static final String PWD = "pwd";

    private String mCustomId;
    private String mPassword;
    private M111Request mRequest;

    public WinProtocol111(Context context, M111Request request) {
        super(context);
        this.PID = 111;
        mRequest = request;
    }

    public WinProtocol111(Context context, String customid, String password) {
        super(context);
        this.PID = 111;
        mPassword = password;
        mCustomId = customid;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            if(mRequest != null) {
                rqRoot.put(WinProtocol111.PWD, mRequest.getmPassword());
                rqRoot.put(WinProtocol111.CUSTOMERID, mRequest.getmCustomId());
                // lat and lon are added only when non-empty and only on the request path; the
                // loose-argument constructor cannot supply them.
                if (!TextUtils.isEmpty(mRequest.getmLat())) {
                    rqRoot.put("lat", mRequest.getmLat());
                }
                if (!TextUtils.isEmpty(mRequest.getmLon())) {
                    rqRoot.put("lon", mRequest.getmLon());
                }
            } else {
                // JSONObject.put adds no key for a null argument, so if both loose values are null
                // the body is "{}".
                rqRoot.put(WinProtocol111.PWD, mPassword);
                rqRoot.put(WinProtocol111.CUSTOMERID, mCustomId);
            }
        } catch (Exception ex) {
            // Any exception is logged and the partly built JSON is still returned.
            WinLog.e(ex);
        }
        return rqRoot.toString();
    }

    @Override
    public void onResult(int index, Response resp, String requestInfo) {

    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

/*
 * Builds the body of protocol 138. The constructor loads the salesperson's mobile, the owner's
 * mobile and the latitude and longitude into an M138Request. getRequestInfo then reads them back
 * through its getters into a JSON object of four keys. onResult does nothing here, and
 * getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.p1xx.model.g133.M138Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 138: a salesperson's invitation (by QR code or typed mobile) for a store
 * owner, sent with the owner's location.
 */
public class WinProtocol138 extends WinProtocolBase {

    private static final String SRMOBILE = "srMobile";
    private static final String PREUSERMOBILE = "preUserMobile";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    private M138Request mRequest;

    public WinProtocol138(Context context, String srMobile, String preUserMobile, String latitude,
            String longitude) {
        super(context);
        this.PID = 138;
        // A new request model per instance, so two WinProtocol138 objects never share values.
        mRequest = new M138Request();
        mRequest.setSrMobile(srMobile);
        mRequest.setPreUserMobile(preUserMobile);
        mRequest.setLatitude(latitude);
        mRequest.setLongitude(longitude);
    }

    @Override
    public String getRequestInfo() {
        // The coordinates are sent as the strings passed in; nothing here parses or checks them. A
        // null value removes its key.
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol138.SRMOBILE, mRequest.getSrMobile());
            rqRoot.put(WinProtocol138.PREUSERMOBILE, mRequest.getPreUserMobile());
            rqRoot.put(WinProtocol138.LATITUDE, mRequest.getLatitude());
            rqRoot.put(WinProtocol138.LONGITUDE, mRequest.getLongitude());
        } catch (Exception ex) {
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

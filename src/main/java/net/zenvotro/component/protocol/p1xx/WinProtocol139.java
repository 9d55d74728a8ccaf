/*
 * Builds the body of protocol 139: latitude as "lat", longitude as "lon" and the store information
 * as "preUserInfo". The constructor keeps the three values, and getRequestInfo writes them into a
 * new JSON object on each call. onResult does nothing here, and getProtocalType returns 1.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 139: tells the server the store owner has confirmed the store information
 * and activates the store. The reply holds token, timeout, customer and preUserInfo.
 */
public class WinProtocol139 extends WinProtocolBase {

    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String PREUSERINFO = "preUserInfo";

    private String mLat;
    private String mLon;
    /**
     * Only the reference is kept, so changes made to this object before getRequestInfo runs are
     * sent.
     */
    private JSONObject mStoreInfo;

    public WinProtocol139(Context context, String lat, String lon, JSONObject storeInfo) {
        super(context);
        this.PID = 139;
        mLat = lat;
        mLon = lon;
        mStoreInfo = storeInfo;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            rqRoot.put(WinProtocol139.LAT, mLat);
            rqRoot.put(WinProtocol139.LON, mLon);
            // Put as a nested JSON object, not as quoted text; a null storeInfo leaves the key
            // out.
            rqRoot.put(WinProtocol139.PREUSERINFO, mStoreInfo);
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

/*
 * Builds the body of protocol 152 from an M152Request filled by the caller. getRequestInfo copies
 * eleven of its values into a JSON object, under key names that differ in part from the getter
 * names. onResult does nothing here. Unlike the other requests in this package, which return 1,
 * getProtocalType returns 0.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * Request for protocol 152: adds, edits, sets as default or deletes a delivery address. The keys
 * of the address follow the address book of protocol 111.
 */
public class WinProtocol152 extends WinProtocolBase {

    private static final String CUSTOMERID = "customerId";
    private static final String OPTYPE = "opType";
    private static final String ADDRESSID = "addressId";
    private static final String REGIONCODE = "regionCode";
    private static final String PHONE = "phone";
    private static final String NAME = "name";
    private static final String MOBILE = "mobile";
    private static final String ADDRESS = "address1";
    private static final String ZIP = "zip";
    private static final String LAT = "lat";
    private static final String LON = "lon";

    private M152Request mRequest;

    /**
     * The caller's request object is kept by reference, so later changes to it before
     * getRequestInfo still reach the body.
     */
    public WinProtocol152(Context context, M152Request request) {
        super(context);
        this.PID = 152;
        mRequest = request;
    }

    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            // The model's user id goes out as "customerId".
            rqRoot.put(WinProtocol152.CUSTOMERID, mRequest.getUserId());
            rqRoot.put(WinProtocol152.OPTYPE, mRequest.getOpType());
            // Each key is written whatever the operation type; a null value, such as a missing
            // address id, drops its key because JSONObject.put removes keys set to null.
            rqRoot.put(WinProtocol152.ADDRESSID, mRequest.getAddressId());
            rqRoot.put(WinProtocol152.REGIONCODE, mRequest.getRegionCode());
            rqRoot.put(WinProtocol152.PHONE, mRequest.getPhone());
            rqRoot.put(WinProtocol152.NAME, mRequest.getName());
            rqRoot.put(WinProtocol152.MOBILE, mRequest.getMobile());
            // The address goes out as "address1" and the zip code as "zip".
            rqRoot.put(WinProtocol152.ADDRESS, mRequest.getAddress());
            rqRoot.put(WinProtocol152.ZIP, mRequest.getZipCode());
            // Latitude and longitude come from getmLat and getmLon and go out as "lat" and "lon".
            rqRoot.put(WinProtocol152.LAT, mRequest.getmLat());
            rqRoot.put(WinProtocol152.LON, mRequest.getmLon());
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
        return 0;
    }
}

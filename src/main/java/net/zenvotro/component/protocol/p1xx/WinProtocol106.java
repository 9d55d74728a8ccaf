/*
 * Builds the JSON request body for protocol 106 with a user id, an area number and product ids,
 * plus an optional cart list and coordinates. Three constructors feed it: an M106Request, loose
 * user, area and product ids, or a cart array with a user id. getRequestInfo uses the request when
 * present and the loose fields otherwise.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p1xx.model.g133.M106Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinProtocol106 extends WinProtocolBase {

    public static final String USERID = "userid";
    public static final String AREASYSNO = "areaSysNo";
    public static final String PRODIDS = "prodIds";

    private String mUserId;

    private String mAreaSysNo;

    private String mProdIds;

    private JSONArray mCartList;

    private M106Request mRequest;

    public WinProtocol106(Context context, M106Request m106Request) {
        super(context);
        this.PID = 106;
        mRequest = m106Request;
    }

    public WinProtocol106(Context context, String userId, String areaSysNo, String prodIds) {
        super(context);
        this.PID = 106;
        this.mAreaSysNo = areaSysNo;
        this.mUserId = userId;
        this.mProdIds = prodIds;
    }

    public WinProtocol106(Context context, JSONArray cartList, String userid) {
        super(context);
        this.PID = 106;
        // This constructor leaves area and product ids null, so JSONObject.put adds no key for
        // them and the body holds only userid and carList.
        this.mUserId = userid;
        this.mCartList = cartList;
    }


    @Override
    public String getRequestInfo() {
        JSONObject rqRoot = new JSONObject();
        try {
            if(mRequest != null) {
                rqRoot.put(WinProtocol106.USERID, mRequest.getmUserId());
                rqRoot.put(WinProtocol106.AREASYSNO, mRequest.getmAreaSysNo());
                rqRoot.put(WinProtocol106.PRODIDS, mRequest.getmProdIds());
                // The cart array is embedded as a nested JSON array under "carList" only when it
                // has at least one element; an empty or null array adds nothing.
                if (mRequest.getmCartList() != null && mRequest.getmCartList().length() > 0) {
                    rqRoot.put("carList", mRequest.getmCartList());
                }
                // lat and lon can only come from the request path, since none of the loose-field
                // constructors sets them.
                if (!TextUtils.isEmpty(mRequest.getmLat())) {
                    rqRoot.put("lat", mRequest.getmLat());
                }
                if (!TextUtils.isEmpty(mRequest.getmLon())) {
                    rqRoot.put("lon", mRequest.getmLon());
                }
            } else {
                rqRoot.put(WinProtocol106.USERID, mUserId);
                rqRoot.put(WinProtocol106.AREASYSNO, mAreaSysNo);
                rqRoot.put(WinProtocol106.PRODIDS, mProdIds);
                if (mCartList != null && mCartList.length() > 0) {
                    rqRoot.put("carList", mCartList);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the keys added so far are still returned.
            WinLog.e(e);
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

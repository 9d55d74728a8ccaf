/*
 * Builds the protocol 217 request body from an M217Request. It copies the user, time type, start
 * and end date, area code and page under the keys declared as constants. Replies are ignored by
 * the empty onResult.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.component.protocol.p2xx.modle.M217Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol217 extends WinProtocolBase {

    private M217Request mRequest;

    public static final String USER_ID = "userid";
    public static final String TIME_TYPE = "timeType";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String AREA_CODE = "areaCode";
    public static final String PAGE = "page";
    /**
     * The request object is stored as given and its getters are read each time getRequestInfo
     * runs.
     */
    public WinProtocol217(Context context, M217Request request) {
        super(context);
        PID = 217;
        mRequest = request;
    }

    @Override
    public void onResult(int type, Response response, String msg) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        // Any exception, including one from a null request, is logged. Keys put before the failure
        // stay in the returned string.
        try {
            obj.put(USER_ID, mRequest.getUserId());
            obj.put(TIME_TYPE, mRequest.getTimeType());
            obj.put(START_DATE, mRequest.getStartDate());
            obj.put(END_DATE, mRequest.getEndDate());
            obj.put(AREA_CODE, mRequest.getAreaCode());
            obj.put(PAGE, mRequest.getPage());
        } catch (Exception e) {
            WinLog.e(e);
        }
        return obj.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

}

/*
 * Builds the protocol 218 request body from an M218Request. It carries the user, time type, a
 * single unit date instead of a date range, the area code and the page. The empty onResult keeps
 * nothing from the reply.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;

import net.zenvotro.component.protocol.p2xx.modle.M218Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol218 extends WinProtocolBase {

    private M218Request mRequest;

    public static final String USER_ID = "userid";
    public static final String TIME_TYPE = "timeType";
    public static final String UNIT_DATE = "unitDate";
    public static final String AREA_CODE = "areaCode";
    public static final String PAGE = "page";
    /**
     * The request is kept by reference and read only when getRequestInfo builds the body.
     */
    public WinProtocol218(Context context, M218Request request) {
        super(context);
        PID = 218;
        mRequest = request;
    }

    @Override
    public void onResult(int type, Response response, String msg) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject obj = new JSONObject();
        // Catches any exception, logs it, and returns whatever keys were put before it. A null
        // getter value drops its key.
        try {
            obj.put(USER_ID, mRequest.getUserId());
            obj.put(TIME_TYPE, mRequest.getTimeType());
            obj.put(UNIT_DATE, mRequest.getUnitDate());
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

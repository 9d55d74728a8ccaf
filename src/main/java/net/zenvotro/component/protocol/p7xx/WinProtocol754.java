/*
 * Serialises an M754Request into the protocol 754 body: brand code, user id, coordinates, dealer
 * id, and a filtertype chosen from the request's flags.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M754Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol754 extends WinProtocolBase {
    private M754Request mRequest;
    
    public WinProtocol754(Context context, M754Request request) {
        super(context);
        PID = 754;
        mRequest = request;
    }

    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brandCode", mRequest.getBrandCode());
            json.put("userid", mRequest.getUserId());
            json.put("longitude", mRequest.getLongtitude());
            json.put("latitude", mRequest.getLatitude());
            json.put("dealerId", mRequest.getDealerId());
            // filtertype precedence works in order. A non-empty explicit filter type wins.
            // Otherwise isUpdateDft forces "2". Otherwise isDft gives "1" when true and "0" when
            // false. For example, filterType "" with both isUpdateDft and isDft true still sends
            // "2".
            if (!TextUtils.isEmpty(mRequest.getFilterType())) {
                json.put("filtertype", mRequest.getFilterType());
            } else {
                boolean isDft = mRequest.isUpdateDft();
                if (isDft) {
                    json.put("filtertype", "2");
                } else {
                    json.put("filtertype", mRequest.isDft() ? "1" : "0");
                }
            }

        } catch (JSONException e) {
            // A JSON error is only logged, so the keys put before it stay in the returned body.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 1;
    }
}

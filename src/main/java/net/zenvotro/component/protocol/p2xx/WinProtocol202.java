/*
 * Protocol 202 sends one customer id as JSON. On a successful reply it reads the same body twice:
 * once into an M202Result through Json.from, and once into an Mgfit whose children become the gift
 * list. The result object is created with the instance and reused, while the gift list is replaced
 * on each successful parse.
 */
package net.zenvotro.component.protocol.p2xx;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.Mgfit;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.p.M202Result;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol202 extends WinProtocolBase {

    private String mUserId;
    private M202Result mResult = new M202Result();
    private List<Mgfit.Extension> mGifts; 

    public WinProtocol202(Context cxt, String userid) {
        super(cxt);
        this.PID = 202;
        mUserId = userid;
    }

    public M202Result getResult() {
        return mResult;
    }

    public List<Mgfit.Extension> getGifts() {
        return mGifts;
    }

    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int type, Response response, String requestInfo) {

        // Only a reply with mError equal to 0 and a non-empty body is parsed; otherwise both
        // mResult and mGifts keep their earlier values.
        if (response != null && response.mError == 0 && !TextUtils.isEmpty(response.mContent)) {

            try {

                Json.from(response.mContent, mResult);
                JSONObject jo = new JSONObject(response.mContent);
                Mgfit m = new Mgfit(jo);
                mGifts = m.getChilds();

            } catch (Exception e) {

                // Any exception from either parse lands here and is only logged, so mGifts keeps
                // its previous value when the Mgfit step fails.
                WinLog.e(e);
            }
        }
    }

    @Override
    public String getRequestInfo() {

        JSONObject jo = new JSONObject();

        try {

            jo.put("customerId", mUserId);
        } catch (JSONException e) {

            WinLog.e(e);
        }

        return jo.toString();
    }
}

/*
 * Wraps a list of M765Prod items for protocol 765 as an object whose "records" key holds them as a
 * JSONArray. The conversion is done by Json.to.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M765Prod;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Winprotocol765 extends WinProtocolBase{
    private List<M765Prod> mReq;

    public Winprotocol765(Context context, List<M765Prod> req) {
        super(context);
        PID = 765;
        mReq = req;
    }

    @Override
    public void onResult(int requestId, Response resp, String status) {

    }

    @Override
    public String getRequestInfo() {
		JSONArray mJArr = null;
		JSONObject item = new JSONObject();
		// Conversion and put sit in separate try blocks, so a failed conversion still reaches the
		// put. mJArr then stays null, and putting null removes the key, giving "{}".
		try {
			mJArr = Json.to(mReq);
		} catch (Exception e) {
			WinLog.e(e);
		}
		try {
			item.put("records", mJArr);
		} catch (JSONException e) {
			WinLog.e(e);
		}

        return item.toString();
    }

    @Override
    public int getProtocalType() {
        // Type 0 here, unlike the 1 returned by most protocols in this package.
        return 0;
    }

}

/*
 * Builds the request body for protocol 1101 as a JSON object holding only the user id given to the
 * constructor; onResult does nothing with the reply.
 */
package net.zenvotro.component.protocol.p11xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1101 extends WinProtocolBase {

    private static final String USERID = "userId";
    private String mUserId;

	public WinProtocol1101(Context context, String userId) {
		super(context);
		PID = 1101;
		mUserId = userId;
	}

	@Override
    public void onResult(int type, Response response, String message) {

    }
	@Override
    public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			// With a null user id, org.json drops the key and the body is {}.
			jsonObject.put(USERID, mUserId);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return jsonObject.toString();
	}
	@Override
	public int getProtocalType() {
		return 1;
	}
}

/*
 * Builds protocol 729's body from an M729Request's city code, bank code and keyword, and sends
 * "{}" when no request was given.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M729Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol729 extends WinProtocolBase {
	/**
	 * Key names sent in the body.
	 */
	private static final String CITYCODE = "cityCode";
	private static final String BANKCODE = "bankCode";
	private static final String KEYWORD = "keyword";

	private M729Request mRequest;

	/**
	 * Without a request, getRequestInfo sends "{}".
	 */
	public WinProtocol729(Context context) {
		super(context);

		PID = 729;
	}

	public WinProtocol729(Context context, M729Request req) {
		super(context);
		PID = 729;
		mRequest = req;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

	@Override
	public void onResult(int protocolId, Response response, String status) {

	}

	/**
	 * A failure is printed to standard error rather than passed to WinLog, and the object is
	 * returned with any keys already put.
	 */
	private JSONObject requestToJson(M729Request req) {

		JSONObject object = new JSONObject();
		try {
			object.put(CITYCODE, req.getCityCode());
			object.put(BANKCODE, req.getBankCode());
			object.put(KEYWORD, req.getKeyWord());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public String getRequestInfo() {
		JSONObject object;
		// The null check makes the one-argument constructor usable.
		if (mRequest != null)
			object = requestToJson(mRequest);
		else
			object = new JSONObject();

		return object.toString();
	}

}

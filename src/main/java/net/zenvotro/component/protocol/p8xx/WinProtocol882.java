/*
 * Runs protocol 882 on the shared Protocol base. The M882Request is copied into the outgoing JSON
 * arguments, and the reply is parsed into an M882Result that getResult returns after onJsonResult
 * has run.
 */
package net.zenvotro.component.protocol.p8xx;

import net.zenvotro.component.protocol.Protocol;
import net.zenvotro.component.protocol.datamodle.M882Request;
import net.zenvotro.component.protocol.datamodle.M882Result;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol882 extends Protocol {
	
	private M882Request mRequest;
	/**
	 * Pre-built, so getResult returns a non-null object even before any reply.
	 */
	private M882Result mResult = new M882Result();

	public WinProtocol882(M882Request request) {
		super(882, false);
		mRequest = request;
	}

	public M882Result getResult() {
		return mResult;
	}

	@Override
	protected void onRequestArgs(JSONObject args) throws Exception {
		Json.to(mRequest, args);

	}

	@Override
	protected void onJsonResult(int errcode, String content, String msg) {
		if (errcode == 0) {
			try {
				// A parse failure is only logged and leaves the previous mResult and its success
				// flag unchanged.
				mResult  = Json.from(content, M882Result.class);
				mResult.success = true;
			} catch (Exception e) {
				WinLog.e(e);
			}
		} else {
			// Errors reuse the existing result object when there is one and just clear success.
			if (mResult  == null) {
				mResult  = new M882Result();
			}
			mResult.success = false;
		}
	}

}

/*
 * Runs protocol 883 on the shared Protocol base. onRequestArgs serializes the M883Request into the
 * request arguments, and onJsonResult fills the M883Result that getResult hands back.
 */
package net.zenvotro.component.protocol.p8xx;

import net.zenvotro.component.protocol.Protocol;
import net.zenvotro.component.protocol.datamodle.M883Request;
import net.zenvotro.component.protocol.datamodle.M883Result;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol883 extends Protocol {
	
	private M883Request mRequest;
	/**
	 * Initialized up front, so callers can read getResult before or without a successful reply.
	 */
	private M883Result mResult = new M883Result();

	public WinProtocol883(M883Request request) {
		super(883, false);
		mRequest = request;
	}

	public M883Result getResult() {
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
				// When Json.from throws, the exception is logged and the old result stays, with
				// success not set to true.
				mResult  = Json.from(content, M883Result.class);
				mResult.success = true;
			} catch (Exception e) {
				WinLog.e(e);
			}
		} else {
			// On an error code the result is marked failed, with a new object made only if the
			// current one is null.
			if (mResult  == null) {
				mResult  = new M883Result();
			}
			mResult.success = false;
		}
	}
}

/*
 * Runs protocol 881 on the shared Protocol base. onRequestArgs copies the M881Request fields into
 * the outgoing JSON. onJsonResult turns the reply into an M881Result, which callers read through
 * getResult once the reply has been handled.
 */
package net.zenvotro.component.protocol.p8xx;

import net.zenvotro.component.protocol.Protocol;
import net.zenvotro.component.protocol.datamodle.M881Request;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.p.M881Result;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol881 extends Protocol{
	
	private M881Request mRequest;
	/**
	 * Starts as an empty result, so getResult has an object to return before any reply arrives.
	 */
	private M881Result mResult = new M881Result();
	
	public WinProtocol881(M881Request req) {
		super(881, false);
		this.mRequest = req;
	}
	
	public M881Result getResult() {
		return this.mResult;
	}

	@Override
	protected void onJsonResult(int errcode, String content, String msg) {
		if (errcode == 0) {
			try {
				// If parsing throws, the assignment does not happen: mResult keeps its earlier
				// object and success is not set to true.
				this.mResult = Json.from(content, M881Result.class);
				this.mResult.success = true;
			} catch (Exception e) {
				WinLog.e(e);
			}
		} else {
			// On a non-zero code the result is marked failed. A fresh object is created only when
			// the current one is null.
			if (this.mResult == null) {
				this.mResult = new M881Result();
			}
			this.mResult.success = false;
		}
	}

	@Override
	protected void onRequestArgs(JSONObject args) throws Exception {
		Json.to(this.mRequest, args);
	}

}

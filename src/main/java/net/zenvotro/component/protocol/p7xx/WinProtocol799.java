/*
 * Defines protocol 799, whose request carries no parameters. The constructor only sets PID, and
 * getRequestInfo always returns "{}".
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONObject;

/**
 * 获取版本更新
 *
 */
public class WinProtocol799 extends WinProtocolBase{
	 public WinProtocol799(Context context) {
	        super(context);
	        PID = 799;
	    } 

	@Override
	public void onResult(int requestId, Response resp, String status) {
		
	}

	@Override
	public String getRequestInfo() {
		// A new empty object is built on each call, so the body is always "{}".
		JSONObject object=new JSONObject();
		return object.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

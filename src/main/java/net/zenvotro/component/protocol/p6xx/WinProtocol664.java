/*
 * Sends protocol 664 with a body the caller has already serialised. getRequestInfo returns the
 * constructor's info string unchanged, so the caller owns its format.
 */
package net.zenvotro.component.protocol.p6xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

/**
 *
 * 获取当前订单地址
 *
 *
 */
public class WinProtocol664 extends WinProtocolBase {

    private String mInfo;

	public WinProtocol664(Context context, String info) {
		super(context);
		PID = 664;
        mInfo = info;
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

    @Override
	public String getRequestInfo() {
		return mInfo.toString();
	}

	@Override
	public void onResult(int statusCode, Response response, String sourceInfo) {

	}



}

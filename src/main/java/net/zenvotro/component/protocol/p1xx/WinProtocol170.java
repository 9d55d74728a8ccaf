/*
 * Builds the request body for protocol 170 from an M171Response record and an operation code:
 * OPT_ADD, OPT_UPD or OPT_DEL. getRequestInfo copies the record's fields with putOpt, which skips
 * null values, so absent fields are left out of the JSON.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.component.protocol.datamodle.M171Response;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 员工增加，修改，删除
 */
public class WinProtocol170 extends WinProtocolBase {
	
	public static final int OPT_ADD = 1;
	public static final int OPT_UPD = 2;
	public static final int OPT_DEL = 3;

	public WinProtocol170(Context context, M171Response employer, String userId, int opt) {
		
		super(context);
		
		PID = 170;
		
		mEmployer = employer;
		mUserId = userId;
		mOpt = opt;
	}
	
	private M171Response mEmployer;
	private String mUserId;
	private int mOpt;

	@Override
	public String getRequestInfo() {
		
		JSONObject json = new JSONObject();
		try {
			json.putOpt("address", mEmployer.getAddress());
			json.putOpt("identity", mEmployer.getIdentity());
			json.putOpt("mobile", mEmployer.getMobile());
			json.putOpt("nickname", mEmployer.getNickname());
			// The operation code is sent as text; for example, OPT_DEL 3 becomes "3".
			json.putOpt("operflag", Integer.toString(mOpt));
			json.putOpt("address", mEmployer.getAddress());
			json.putOpt("firstName", mEmployer.getFirstName());
			json.putOpt("middleName", mEmployer.getMiddleName());
			json.putOpt("lastName", mEmployer.getLastName());
			
			// For an add, the given user id is sent as insteadcustomerid. For update, delete and
			// any other code, the record's own id is sent as customerid.
			if (mOpt == OPT_ADD)
				json.putOpt("insteadcustomerid", mUserId);
			else
				json.putOpt("customerid", mEmployer.getId());
			
		} catch(Exception e) {
			// A null employer throws NullPointerException at the first getter. It is caught and
			// logged here, and "{}" is returned.
			WinLog.e(e);
		}
		return json.toString();
	}

	@Override
	public void onResult(int protocolType, Response result, String jsonContent) {
		
	}

	@Override
	public int getProtocalType() {
		
		return 1;
	}

}

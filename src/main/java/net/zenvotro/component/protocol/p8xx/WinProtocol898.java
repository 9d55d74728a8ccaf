/*
 * Abstract base for protocol 898, which either lists a user's pictures or adds one, depending on
 * the operation code. getRequestInfo writes opcode and userid, adds bstype only for
 * business-license requests, and adds belongsid when it is set. It then calls addArgs so each
 * subclass appends its own fields to the same object. The reply handling is left to subclasses.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class WinProtocol898 extends WinProtocolBase{
	public static final String OP_GET = "getpicsbyuserid";
	public static final String OP_ADD = "addpics";
	
	protected String mUserId;
	
	/**
	 * Defaults to the get operation, but the constructor overwrites it with the caller's code.
	 */
	protected String mOpCode = OP_GET;
	
	protected String mBelongsId; 
	
	/**
	 * Only when this is true is mBstype written by getRequestInfo. Otherwise any bstype key comes
	 * from a subclass's addArgs.
	 */
	protected boolean isBusinessLicenses = false;
	
	protected String mBstype;
	
	public static final String IMAGE_IDFACE = "salerIdentityFace";
	public static final String IMAGE_IDBACK = "salerIdentityBack";
	public static final String IMAGE_BUSIN = "salerBusinessLicenses";
	
	public WinProtocol898(Context context, String userid, String opcode){
		super(context);
		PID = 898;
		mUserId = userid;
		mOpCode = opcode;
	}
	
	@Override
	public void onResult(int errcode, Response response, String content) {
		
	}

	@Override
	public int getProtocalType() {
		return 0;
	}

	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		
		try {
			json.put("opcode", mOpCode);
			json.put("userid", mUserId);
			if (isBusinessLicenses && !TextUtils.isEmpty(mBstype)) {
				json.put("bstype", mBstype);
			}
			
			if (!TextUtils.isEmpty(mBelongsId)) {
				json.put("belongsid", mBelongsId);
			}
			
			// Called last, so a subclass that puts a key already written above, such as bstype or
			// belongsid, replaces that value.
			addArgs(json);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		
		return json.toString();
	}
	/**
	 * Subclasses put their extra fields into the passed object. A JSONException thrown here is
	 * caught and logged by getRequestInfo, which still returns what was built.
	 */
	protected abstract void addArgs(JSONObject json) throws JSONException;
}

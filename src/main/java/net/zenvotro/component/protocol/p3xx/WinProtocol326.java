/*
 * Builds the friend-operation request, whose operation code selects invite, accept invitation or
 * remove friend. The body comes from an M326Request when one was given, otherwise from the
 * separate constructor arguments. onResult keeps nothing from the response.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;

import net.zenvotro.component.protocol.p3xx.model.M326Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol326 extends WinProtocolBase {

	public static final int TYPE_INVITE_FRIEND = 0;
	public static final int TYPE_APPLY_FRIEND_INVITE = 1;
	public static final int TYPE_REMOVE_FRIEND = 2;

	private static final String SENDERID = "senderid";
	private static final String USERID = "userid";
	private static final String USER_GRP = "user_grp";
	private static final String OPERATION = "operation";
	private static final String MSG = "msg";
	
	/**
	 * Named server error codes exposed for callers; no code in this class compares against them.
	 */
	public static final int ERROR_ALREADY_FRIENDS = 32605;
	public static final int ERROR_FRIENDS_EXCEED_LIMIT = 32601;

	private M326Request mRequest;
	
	private String mSenderId;
	private String mUserId;	
	private String mUserGrp;
	private int mOperationType;
	private String mMsg;

	public WinProtocol326(Context context, String userId,
			String senderId, String usergrp, int operationType, String msg) {
		super(context);
		mSenderId = senderId;
		mUserId = userId;
		mUserGrp = usergrp;
		mOperationType = operationType;
		mMsg = msg;	
		
		PID = 326;
	}

	/**
	 * Leaves every field null or zero, so getRequestInfo sends operation 0 and drops the other
	 * keys, because JSONObject.put removes a key given null.
	 */
	public WinProtocol326(Context context) {
		super(context);
		PID = 326;
	}

	public WinProtocol326(Context mCt, M326Request request) {
		super(mCt);
		
		mRequest = request;	
		
		PID = 326;
	}

	@Override
	public void onResult(int error, Response response, String resultInfo) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject jObj = new JSONObject();
		try {
			// A non-null request object takes precedence, and the separate fields are then
			// ignored.
			if (this.mRequest != null) {
				jObj.put(SENDERID, this.mRequest.getSenderId());
				jObj.put(USERID, this.mRequest.getUserId());
				jObj.put(USER_GRP, this.mRequest.getUserGrp());
				jObj.put(OPERATION, this.mRequest.getOperationType());
				jObj.put(MSG, this.mRequest.getMsg());
			}else{
				jObj.put(SENDERID, mSenderId);
				jObj.put(USERID, mUserId);
				jObj.put(USER_GRP, mUserGrp);
				jObj.put(OPERATION, mOperationType); 
				jObj.put(MSG, mMsg); 
			}
		} catch (Exception e) {
			WinLog.e(e);
		}
		
		return jObj.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

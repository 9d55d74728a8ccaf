/*
 * Builds the JSON body for protocol 425 with the keys userid, targetid, targettype and share_src.
 * Values come from an M425Request when one was given, otherwise from the class's own fields,
 * filled by the four-argument constructor or the setters.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.component.protocol.p4xx.model.M425Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol425 extends WinProtocolBase {
	private static final String USERID = "userid";
	private static final String TARGETID = "targetid";
	private static final String TARGETTYPE = "targettype";
	private static final String SHARE_SRC = "share_src";
	
	private M425Request mRequest = null;
	private String mUserid;
	private String mTargetid;
	private String mTargettype;
	private String mShareSrc;
	
	public WinProtocol425(Context context, M425Request request) {
		super(context);
		PID = 425;
		mRequest = request;
	}
	
	/**
	 * Leaves every field null; call the setters before the body is built, because org.json drops a
	 * key whose value is put as null.
	 */
	public WinProtocol425(Context context) {
	    super(context);
	    PID = 425;
	}
	
	public WinProtocol425(Context context, String userId, String targetid, String targettype, 
			String shareSrc) {
		// Chains to the context-only constructor so PID is set before the four values are stored.
		this(context);
		this.mUserid = userId;
		this.mTargetid=targetid;
		this.mTargettype=targettype;
		this.mShareSrc = shareSrc;
	}

	@Override
	public void onResult(int errorNo, Response data, String errMsg) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		try {
			// A non-null request wins: values set through the setters are then ignored.
			if (mRequest != null) {
				obj.put(USERID, mRequest.getUserid());
				obj.put(TARGETID, mRequest.getTargetid());
				obj.put(TARGETTYPE, mRequest.getTargettype());
				obj.put(SHARE_SRC, mRequest.getShareSrc());
			} else {
				obj.put(USERID, this.mUserid);
				obj.put(TARGETID, this.mTargetid);
				obj.put(TARGETTYPE, this.mTargettype);
				obj.put(SHARE_SRC, this.mShareSrc);
			}
		} catch (Exception e) {
			// On a JSON error the partly filled object is still returned.
			WinLog.e(e);
		}
		return obj.toString();
	}

	@Override
    public int getProtocalType() {
		return 0;
    }
	
	/**
	 * @param mUserid
	 *            the mUserid to set
	 */
	public void setUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	/**
	 * @param mTargetid
	 *            the mTargetid to set
	 */
	public void setTargetid(String mTargetid) {
		this.mTargetid = mTargetid;
	}

	/**
	 * @param mTargettype
	 *            the mTargettype to set
	 */
	public void setTargettype(String mTargettype) {
		this.mTargettype = mTargettype;
	}

	/**
	 * @param mShareSrc
	 *            the mShareSrc to set
	 */
	public void setShare_src(String mShareSrc) {
		// Feeds the share_src key, which reads this field only when no M425Request was supplied.
		this.mShareSrc = mShareSrc;
	}

}

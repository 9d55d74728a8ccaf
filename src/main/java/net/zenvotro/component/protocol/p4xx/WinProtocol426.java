/*
 * Builds the JSON body for protocol 426 with six keys: userid, targetid, targettype, votetype,
 * comment and parentId. When an M426Request was supplied its getters provide every value;
 * otherwise the six setters fill private fields that are read instead, and any left null has its
 * key dropped by org.json.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.component.protocol.p4xx.model.M426Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol426 extends WinProtocolBase {
	private static final String USERID = "userid";
	private static final String TARGETID = "targetid";
	private static final String TARGETTYPE = "targettype";
	private static final String VOTETYPE = "votetype";
	/**
	 * Spelled with a capital I, unlike the all-lowercase keys beside it, so the exact case must be
	 * kept.
	 */
	private static final String PARENTID = "parentId";
	private static final String COMMENT = "comment";
	
	private M426Request mRequest = null;
	private String mUserid;
	private String mTargetid;
	private String mTargettype;
	private String mVotetype;
	private String mParentId;
	private String mComment;
	
	public WinProtocol426(Context context, M426Request request) {
		super(context);
		PID = 426;
		mRequest = request;
	}
	
	/**
	 * With this constructor mRequest stays null, so getRequestInfo reads only the values given to
	 * the setters.
	 */
	public WinProtocol426(Context context) {
	    super(context);
	    PID = 426;
	}

	@Override
	public void onResult(int errorNo, Response data, String errMsg) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		try {
			// The request, when present, takes priority; setter values are never merged into it.
			if (mRequest != null) {
				obj.put(USERID, mRequest.getUserid());
				obj.put(TARGETID, mRequest.getTargetid());
				obj.put(TARGETTYPE, mRequest.getTargettype());
				obj.put(VOTETYPE, mRequest.getVotetype());
				obj.put(COMMENT, mRequest.getComment());
				obj.put(PARENTID, mRequest.getParentId());
			}else{
				obj.put(USERID, this.mUserid);
				obj.put(TARGETID, this.mTargetid);
				obj.put(TARGETTYPE, this.mTargettype);
				obj.put(VOTETYPE, this.mVotetype);
				obj.put(COMMENT, this.mComment);
				obj.put(PARENTID, this.mParentId);
			}
		} catch (Exception e) {
			// Errors are logged and the object built so far is still returned as text.
			WinLog.e(e);
		}
		return obj.toString();
	}

	@Override
    public int getProtocalType() {
        return 0;
    }

	/**
	 * @param mUserid the mUserid to set
	 */
	public void setUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	/**
	 * @param mTargetid the mTargetid to set
	 */
	public void setTargetid(String mTargetid) {
		this.mTargetid = mTargetid;
	}

	/**
	 * @param mTargettype the mTargettype to set
	 */
	public void setTargettype(String mTargettype) {
		this.mTargettype = mTargettype;
	}

	/**
	 * @param mVotetype the mVotetype to set
	 */
	public void setVotetype(String mVotetype) {
		this.mVotetype = mVotetype;
	}

	/**
	 * @param mComment the mComment to set
	 */
	public void setComment(String mComment) {
		this.mComment = mComment;
	}

	/**
	 * @param mParentId the mParentId to set
	 */
	public void setParentId(String mParentId) {
		// Read only on the branch without an M426Request.
		this.mParentId = mParentId;
	}

}

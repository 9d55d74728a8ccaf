/*
 * Builds the request body for protocol 188, the details of one article. It sends articleid, userid
 * and the group string from WinBase.getGroupString. The ids come from the three-argument
 * constructor or the setters and are read when getRequestInfo runs. A null id is left out, because
 * put with null removes the key.
 */
package net.zenvotro.component.protocol.p1xx;

import android.content.Context;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * 单篇咨询(文章详情)
 */
public class WinProtocol188 extends WinProtocolBase
{
    public static final String USERID = "userid";
    public static final String GRP = "grp";
	private static final String ARTICLEID = "articleid"; //文章ID
	
	private String mArticleId;
	private String mUserid;
	
	public WinProtocol188(Context context) {

        super(context);
        PID = 188;
    }
	
	public WinProtocol188(Context context, String articleid, String userid) {
	    this(context);
	    mArticleId = articleid;
	    mUserid = userid;
	}
	
	@Override
	public String getRequestInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put(ARTICLEID, mArticleId);
			json.put(USERID, mUserid);
			// The group string is fetched on every build, so it reflects the value at send time,
			// not at construction.
			json.put(GRP,  WinBase.getGroupString());
		} catch (Exception e) {
			WinLog.e(e);
		}
		return json.toString();
	}
	
	public void setArticleId(String articleId) {
		mArticleId = articleId;
	}

    public void setUserid(String userid) {
        mUserid = userid;
    }
	
	
	@Override
	public void onResult(int protocolType, Response result, String jsonContent) {
		

	}
	
	@Override
	public int getProtocalType() {
		return 1;
	}

}

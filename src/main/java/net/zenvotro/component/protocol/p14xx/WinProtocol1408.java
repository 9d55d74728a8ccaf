/*
 * Builds request 1408, whose JSON body holds a single picture id.
 */
package net.zenvotro.component.protocol.p14xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol1408 extends WinProtocolBase {

	private static final String S_PICID = "picId";
	
	/**
	 * Kept as passed, with no check; a null or empty value is handled only when the body is built.
	 */
	private String mPicId;
	
	public WinProtocol1408(Context context,String mPicId) {
		super(context);
		// 协议号
		PID = 1408;
		
		this.mPicId=mPicId;
	}

	@Override
	public void onResult(int iErrorCode, Response response, String sProtocolInfo) {

	}

	@Override
	public String getRequestInfo() {
		JSONObject mJSONObject = new JSONObject();
		// A null or empty id is left out, so the body becomes {} rather than carrying an empty
		// picId.
		if(!TextUtils.isEmpty(mPicId)){
			try {
				mJSONObject.put(S_PICID, mPicId);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return mJSONObject.toString();
	}

	@Override
	public int getProtocalType() {
		return 1;
	}

}

/*
 * Builds the category query for protocol 702 from a code and a level. Both are normalised in the
 * constructor, so getRequestInfo sends them without further checks.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol702 extends WinProtocolBase
{

	private String mCatCode;

	private int mCatLevel;

	public WinProtocol702(Context context, String catCode, int catLevel)
	{
		super(context);

		mCatCode = catCode;
		// A null or empty code is replaced with "-1".
		if (TextUtils.isEmpty(catCode))
		{
			mCatCode = "-1";
		}
		mCatLevel = catLevel;
		// Levels below 1 are raised to 1, so 0 or -3 become 1, while 2 stays 2.
		if (mCatLevel < 1)
		{
			mCatLevel = 1;
		}
		PID = 702;
	}

	@Override
	public int getProtocalType()
	{
		return 1;
	}

	@Override
	public void onResult(int protocolId, Response response, String status)
	{
	}

	@Override
	public String getRequestInfo()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("catCode", mCatCode);
			// The level is sent as text, for example "catLevel":"1".
			json.put("catLevel", Integer.toString(mCatLevel));
		}
		catch (JSONException e)
		{
			WinLog.e(e);
		}
		return json.toString();
	}
}

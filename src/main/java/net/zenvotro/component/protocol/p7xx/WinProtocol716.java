/*
 * Builds protocol 716's paged listing query from an M716Request: category, store, paging and sort
 * fields, plus a brand code when one is present.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M716Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol716 extends WinProtocolBase
{
	private M716Request mRequest;
	
	public WinProtocol716(Context context,M716Request request)
	{
		super(context);
		
		PID = 716;
		mRequest=request;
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
		JSONObject object=new JSONObject();
		
		try {
			// mRequest is read without a null check, so the constructor must receive a request.
			object.put("cateCode", mRequest.getCateCode());
			object.put("cateType", mRequest.getCateType());
			object.put("storeId", mRequest.getStoreId());
			// Page number and size are turned into text by string concatenation, so 3 becomes "3".
			object.put("pageNo", mRequest.getPageNo()+"");
			object.put("pageSize", mRequest.getPageSize()+"");
			// brandCode is the only optional key, and it is left out when null or empty.
			if (!TextUtils.isEmpty(mRequest.getBrandCode())) {
				object.put("brandCode", mRequest.getBrandCode());
			}
			object.put("sortType", mRequest.getSortType());
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return object.toString();
	}

}

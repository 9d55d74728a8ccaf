/*
 * Sends a dictionary request holding the given identity value under dictid; the response is not
 * kept. The public string constants are not referenced anywhere in this class.
 */
package net.zenvotro.component.protocol.p3xx;

import android.content.Context;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol350 extends WinProtocolBase {

	/**
	 * Store and brand attribute names exposed as constants; none of them is part of the request
	 * body built here.
	 */
	public static final String BUNS_CATEGORY = "brandCatalog";
	public static final String BRANDCHANNEL = "brandChannel";
	public static final String TRADING_AREA = "storeBusinessArea";
	public static final String ACREAGE = "storeArea";
	public static final String COUNTERQUANTITY = "counterQuantity";
	public static final String MANAGER_NUM = "storeManagerNum";
	public static final String MANAGER_CHAIN = "storeMonomerChain";
	public static final String MANAGER_FORM = "storeManagementForm";
	public static final String GENDER= "gender";
	public static final String PAY_MOBILE = "storeMobilePay";
	public static final String MANAGER_RANGE = "storeManageRange";
	private String mPersonalIdentity;

	public WinProtocol350(Context context, String personalIdentity) {
		super(context);
		mPersonalIdentity = personalIdentity;	
		
		PID = 350;
	}

	@Override
	public String getRequestInfo() {
		JSONObject jObj = new JSONObject();
		try {
			// A null identity removes the key, so the body becomes an empty JSON object.
			jObj.put("dictid", mPersonalIdentity);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return jObj.toString();
	}

	@Override
	public void onResult(int error, Response response, String resultInfo) {
		
		
	}

	@Override
	public int getProtocalType() {
		return 1;
	}
}

/*
 * Builds the JSON body for a 399 protocol request used in chat user lookups. The constructors
 * store a data source and ids, and getRequestInfo turns them into the request string.
 */
package net.zenvotro.component.libadapter.hxhelper;

import android.content.Context;

import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信对应的399协议
 */
public class WinProtocol399Hx extends WinProtocol399 {
	private String mCustomerId;
	private String mDataSrc;
	private String mSalerOrDealerId;

	/**
	 * With this constructor every field stays null, and JSONObject.put with a null value stores no
	 * key, so the body comes out as {}.
	 */
	public WinProtocol399Hx(Context context) {
		super(context);
	}
	
	/**
	 * 
	 * @param context
	 * @param dataSrc  -  poiInfoBycustId
	 * @param customerId	- 客户id
	 */
	public WinProtocol399Hx(Context context, String dataSrc, String customerId) {
		this(context);
		this.mCustomerId = customerId;
		this.mDataSrc = dataSrc;
	}
	
	public WinProtocol399Hx(Context context, String dataSrc, String customerId, String salerOrDealerId) {
		this(context);
		this.mCustomerId = customerId;
		this.mDataSrc = dataSrc;
		this.mSalerOrDealerId = salerOrDealerId;
	}

	@Override
	public String getRequestInfo() {
		JSONObject j = new JSONObject();
		try {
			j.put("datasrc", mDataSrc);
			j.put("customer_id", mCustomerId);
			// Only the dealer data source adds dealerId and type. For example, DATA_SRC_DEALER_ID
			// with id "A1" on a retail-dealer build gives datasrc, customer_id "A1", dealerId "A1"
			// and type "saler".
			if (HxUserUtils.DATA_SRC_DEALER_ID.equals(this.mDataSrc)) {
				j.put("dealerId", mSalerOrDealerId);
				
				if(Project.isWinretaildealer() || Project.isWinretailsr()) {
					j.put("type", "saler");	// 要查询的类型: saler是营养顾问，dealer是经销商
				}else if(Project.isFenvitra()) {
					j.put("type", "dealer");
				}
			}
		} catch (JSONException e) {
			// On a JSON error the keys already put are still returned.
			WinLog.e(e);
		}
		return j.toString();
	}

}

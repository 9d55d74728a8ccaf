/*
 * Converts an M770Request into the JSON body for protocol 770 by reading its public fields
 * directly. m770Req2Json copies 21 scalar fields under keys of the same names, then builds a
 * selectdBrand array from the brand list. getRequestInfo wraps that call so that a JSONException
 * yields an empty object.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import net.zenvotro.component.protocol.p7xx.model.M770Request;
import net.zenvotro.component.protocol.p7xx.model.SelectdBrand;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交经销商申请开户
 *
 */
public class Winprotocol770 extends WinProtocolBase {

	private M770Request mReq;
	public static final String BRANDCODE = "brandCode";
	public static final String BRANDNAME = "brandName";

	public Winprotocol770(Context context, M770Request req) {
		super(context);
		PID = 770;
		mReq = req;
	}

	@Override
	public void onResult(int requestId, Response resp, String status) {

	}

	/**
	 * Lets JSONException reach the caller instead of catching each put, so one failed put discards
	 * the whole object rather than returning it half filled.
	 */
	private JSONObject m770Req2Json(M770Request req) throws JSONException {
		JSONObject item = new JSONObject();
		item.put("opType", req.opType);
		item.put("orgId", req.orgId);
		item.put("bid", req.bid);
		item.put("blankName", req.blankName);
		item.put("blankSmartName", req.blankSmartName);
		item.put("buserName", req.buserName);
		item.put("bussinessRegName", req.bussinessRegName);
		item.put("crcId", req.crcId);
		item.put("legalPerson", req.legalPerson);
		item.put("poiId", req.poiId);
		item.put("customerId", req.customerId);
		item.put("zhangHao", req.zhangHao);
		item.put("carPopulation", req.carPopulation);
		item.put("busAccessNameNum", req.busAccessNameNum);
		item.put("provinceName", req.provinceName);
		item.put("provinceCode", req.provinceCode);
		item.put("cityName", req.cityName);
		item.put("cityCode", req.cityCode);
		item.put("bankCode", req.bankCode);
		item.put("validateStatus", req.validateStatus);
		item.put("blankSmartCode", req.blankSmartCode);
		// A null brand list leaves the selectdBrand key out, while an empty list sends [].
		if (req.selectdBrand != null) {
			JSONArray brandArray = new JSONArray();
			for (int i = 0; i < req.selectdBrand.size(); i++) {
				SelectdBrand b = req.selectdBrand.get(i);
				boolean isAdd = b.isAdd;
				JSONObject brandItem = new JSONObject();
				brandItem.put(BRANDCODE, b.brandCode);
				brandItem.put(BRANDNAME, b.brandName);
				// Brands flagged isAdd are skipped. With three brands where only the second has
				// isAdd true, the array holds the first and third in their list order.
				if (!isAdd)
					brandArray.put(brandItem);
			}
			item.put("selectdBrand", brandArray);
		}
		return item;
	}
	@Override
	public String getRequestInfo() {
		// Starting from an empty object means a failed conversion returns "{}", since mJson is
		// reassigned only when m770Req2Json returns normally.
		JSONObject mJson = new JSONObject();
		try {
			mJson = m770Req2Json(mReq);
		} catch (JSONException e) {
			WinLog.e(e);
		}
		return mJson.toString();
	}

	@Override
	public int getProtocalType() {
		// Returns 0, the same as protocol 765 and unlike the others in this package.
		return 0;
	}

}

/*
 * Parses a paged JSON reply into a total count, a page value and a list of UnitDateTurnover
 * entries built from the "unitDateTurnoverList" array, each with order count, order money and
 * saler name. Parsing happens once in the constructor, and the setters let callers overwrite any
 * field afterwards.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.BaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M218Response extends BaseResponse{

	private final static String NODE_RESULTS = "results";
	/**
	 * 总记录数
	 */
	private String mTotal;
	/**
	 * 页数
	 */
	private String mPage;
	/**
	 * 每个单元每天的营业额
	 */
	private List<UnitDateTurnover>mUnitDateTurnoverList;


	public M218Response(String json){

		try {
			JSONObject jo = new JSONObject(json);
			JSONObject jos = optResponseJsonObject(jo, NODE_RESULTS);
			mTotal = optResponse(jos, "total");
			mPage = optResponse(jos, "page");
			// The list is created before the array is read, so a JSONException on element i keeps
			// elements 0 to i-1; an earlier failure leaves the list null.
			mUnitDateTurnoverList = new ArrayList<UnitDateTurnover>();

			JSONArray jsonArray = optResponseArray(jos, "unitDateTurnoverList");

			for(int i=0; i<jsonArray.length(); i++) {

			    UnitDateTurnover udt = new UnitDateTurnover();

				// getJSONObject throws JSONException when element i is not an object, which ends
				// the loop through the catch below.
				JSONObject jorder = jsonArray.getJSONObject(i);

				udt.setOrderCount(optResponse(jorder,"orderCount"));
				udt.setOrderMoney(optResponse(jorder,"orderMoney"));
				udt.setSalerName(optResponse(jorder,"salerName"));
				mUnitDateTurnoverList.add(udt);
			}

		} catch (JSONException ex) {
			WinLog.e(ex);
		}
	}

	public String getTotal() {
		return mTotal;
	}

	public void setTotal(String total) {
		this.mTotal = total;
	}

	public String getPage() {
		return mPage;
	}

	public void setPage(String page) {
		this.mPage = page;
	}

	public List<UnitDateTurnover> getUnitDateTurnoverList() {
		return mUnitDateTurnoverList;
	}

	public void setUnitDateTurnoverList(
			List<UnitDateTurnover> unitDateTurnoverList) {
		this.mUnitDateTurnoverList = unitDateTurnoverList;
	}
}

/*
 * Parses a paged trade-history JSON reply. The "results" object gives the total record count, the
 * page and a "tradesList" array, and each element of that array becomes a Trade holding date,
 * order count, order stores and turnover, all as strings.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.BaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M217Response extends BaseResponse{

	private static final String NODE_RESULTS = "results";

	/**
	 * 总记录数
	 */
	private String mTotal;

	/**
	 * 页数
	 */
	private String mPage;

	/**
	 * 交易情况列表
	 */
	private List<Trade> mTradesList;

	public M217Response(String json){
		try{
			JSONObject jo = new JSONObject(json);
			JSONObject jos = optResponseJsonObject(jo, NODE_RESULTS);
			mTotal = optResponse(jos, "total");
			mPage = optResponse(jos, "page");
			// The list is created before the array is read, so a JSONException on a later element
			// leaves it holding the trades parsed so far; a failure before this point leaves it
			// null.
			mTradesList = new ArrayList<Trade>();

			JSONArray jsonArray = optResponseArray(jos, "tradesList");
			for(int i=0; i<jsonArray.length(); i++) {
				Trade trade = new Trade();
				JSONObject array = jsonArray.getJSONObject(i);
				trade.setDate(optResponse(array, "date"));
				trade.setOrderCount(optResponse(array, "orderCount"));
				trade.setOrderStores(optResponse(array, "orderStores"));
				trade.setTurnover(optResponse(array, "turnover"));
				mTradesList.add(trade);
			}

		} catch (JSONException ex) {
			WinLog.e(ex);
		}
	}

	public List<Trade> getTradesList() {
		return mTradesList;
	}

	public String getTotal() {
		return mTotal;
	}
}

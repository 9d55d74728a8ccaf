/*
 * Parses a JSON reply into six turnover statistics read from its "results" object: total turnover,
 * turnover growth rate, average per-order amount and its growth rate, total SKU count and SKU
 * growth rate. All parsing happens once in the constructor, and the values stay strings, so
 * callers must convert them before doing arithmetic.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import net.zenvotro.component.protocol.datamodle.BaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class M216Response extends BaseResponse{

	private static final String NODE_RESULTS = "results";

	/**
	 * 总营业额(折后payMoney，总实收)
	 */
	private String mTotalTurnover;

	/**
	 * 营业额增长率
	 */
	private String mTurnoverRate;

	/**
	 * 笔单价(平均每单金额)
	 */
	private String mAvgTurnover;

	/**
	 * 笔单价增长率
	 */
	private String mAvgTurnoverRate;

	/**
	 * 总SKU
	 */
	private String mTotalSku;

	/**
	 * SKU增长率
	 */
	private String mSkuRate;

	/**
	 * If the text is not valid JSON, the JSONException is caught and only logged, so construction
	 * still succeeds with every field left null.
	 */
	public M216Response(String json){
		try{
			JSONObject jo = new JSONObject(json);
			JSONObject jos = optResponseJsonObject(jo, NODE_RESULTS);
			mTotalTurnover = optResponse(jos, "totalTurnover");
			mTurnoverRate = optResponse(jos, "turnoverRate");
			mAvgTurnover = optResponse(jos, "avgTurnover");
			mAvgTurnoverRate = optResponse(jos, "avgTurnoverRate");
			// The server key is "totalSKU" with upper-case letters; it differs from the field name
			// and must match the payload exactly.
			mTotalSku = optResponse(jos, "totalSKU");
			mSkuRate = optResponse(jos, "skuRate");

		} catch (JSONException ex) {
			WinLog.e(ex);
		}
	}

	public String getTotalTurnover() {
		return mTotalTurnover;
	}

	public void setTotalTurnover(String totalTurnover) {
		this.mTotalTurnover = totalTurnover;
	}

	public String getTurnoverRate() {
		return mTurnoverRate;
	}

	public void setTurnoverRate(String turnoverRate) {
		this.mTurnoverRate = turnoverRate;
	}

	public String getAvgTurnover() {
		return mAvgTurnover;
	}

	public void setAvgTurnover(String avgTurnover) {
		this.mAvgTurnover = avgTurnover;
	}

	public String getAvgTurnoverRate() {
		return mAvgTurnoverRate;
	}

	public void setAvgTurnoverRate(String avgTurnoverRate) {
		this.mAvgTurnoverRate = avgTurnoverRate;
	}

	public String getTotalSku() {
		return mTotalSku;
	}

	public void setTotalSku(String totalSku) {
		this.mTotalSku = totalSku;
	}

	public String getSkuRate() {
		return mSkuRate;
	}

	public void setSkuRate(String skuRate) {
		this.mSkuRate = skuRate;
	}
}

/*
 * Reads a promotion text and a list of product entries from one JSON object, building an
 * M798ProInfoResponse for each array element in order.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M798Response extends M7xxBaseResponse {

	private List<M798ProInfoResponse> mList;
	
	private String mProdPromotion;
	
	public M798Response(JSONObject json) throws JSONException {
		mProdPromotion = this.getString(json, "prodPromotion");
		JSONArray arr = this.getJSONArray(json, "list");
		// mList stays null, not empty, when "list" is missing or empty, so callers must check it
		// before iterating. A JSONException from any element escapes the constructor, and no
		// response is built.
		if (arr != null && arr.length() > 0) {
			mList = new ArrayList<M798ProInfoResponse>();
			for (int i = 0; i < arr.length(); i++) {
				mList.add(new M798ProInfoResponse(arr.getJSONObject(i)));
			}
		}
	}

	public List<M798ProInfoResponse> getList() {
		return mList;
	}

	public void setList(List<M798ProInfoResponse> list) {
		this.mList = list;
	}

	/**
	 * @return the prodPromotion
	 */
	public String getProdPromotion() {
		return mProdPromotion;
	}

	/**
	 * @param prodPromotion the prodPromotion to set
	 */
	public void setProdPromotion(String prodPromotion) {
		this.mProdPromotion = prodPromotion;
	}

}

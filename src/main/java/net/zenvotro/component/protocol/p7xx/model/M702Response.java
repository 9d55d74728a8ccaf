package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

/**
 * One product category of the 702 reply ("productCategroys").
 */
public class M702Response {

	private String mCatCode;

	private String mCatName;

	/**
	 * catCode and catName default to "" when missing.
	 */
	public M702Response(JSONObject json) {
		mCatCode = json.optString("catCode");
		mCatName = json.optString("catName");
	}
}

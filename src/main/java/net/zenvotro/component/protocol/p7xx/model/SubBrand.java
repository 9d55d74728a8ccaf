/*
 * Wraps one brand and sub-brand entry read from a JSON object: code and name come from optString,
 * while number is read only when its key is present, so a missing number leaves getNumber
 * returning null rather than empty text.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

/**
 * 品牌及子品牌
 */
public class SubBrand {
	private String mSubBrandCode;
	private String mSubBrand;
	private String mNumber;

	public SubBrand(JSONObject json) {
		mSubBrandCode = json.optString("subBrandCode");	
		mSubBrand =json.optString("subBrand");
		if (json.has("number")) {
			mNumber = json.optString("number");
		}
	}

	public String getSubBrandCode() {
		return mSubBrandCode;
	}

	public void setSubBrandCode(String mSubBrandCode) {
		this.mSubBrandCode = mSubBrandCode;
	}

	public String getSubBrand() {
		return mSubBrand;
	}

	public void setSubBrand(String mSubBrand) {
		this.mSubBrand = mSubBrand;
	}

	public String getNumber() {
		return mNumber;
	}

	public void setNumber(String mNumber) {
		this.mNumber = mNumber;
	}
}

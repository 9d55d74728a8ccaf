package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

public class ProdCat {

	private String mCatCode;

	private String mCatName;

	private String mNumber;

	/**
	 * catCode and catName default to "". number stays null when the key is missing, and
	 * MProductBaseResponse then drops the category.
	 */
	public ProdCat(JSONObject json) {
		mCatCode = json.optString("catCode");

		mCatName = json.optString("catName");

		if (json.has("number")) {
			mNumber = json.optString("number");
		}
	}

	/**
	 * @return the catCode
	 */
	public String getCatCode() {
		return mCatCode;
	}

	/**
	 * @param catCode
	 *            the catCode to set
	 */
	public void setCatCode(String catCode) {
		this.mCatCode = catCode;
	}

	/**
	 * @return the catName
	 */
	public String getCatName() {
		return mCatName;
	}

	/**
	 * @param catName
	 *            the catName to set
	 */
	public void setCatName(String catName) {
		this.mCatName = catName;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return mNumber;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		this.mNumber = number;
	}
}

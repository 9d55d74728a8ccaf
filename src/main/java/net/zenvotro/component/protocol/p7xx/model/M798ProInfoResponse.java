/*
 * Holds one product entry read from a JSON object. Name, list price, sell price, count and small
 * image URL are kept as strings, and a hidden-price flag is kept as an int. The JSON constructor
 * reads each key through the base class helpers and then replaces a literal "null" price text with
 * an empty string. The no-argument constructor leaves every field unset for the setters to fill.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONException;
import org.json.JSONObject;

public class M798ProInfoResponse extends M7xxBaseResponse {

	/**
	 * 商品价格隐藏
	 */
	public static final int PRICE_HIDDEN = 1;
	
	/**
	 * 商品价格展示
	 */
	public static final int PRICE_SHOW = 0;
	
	private String mProdName;

	private String mProPrice;

	private String mSellPrice;

	private String mCount;

	private String mProdImgSmallUrl;

	/**
	 * Compared against PRICE_HIDDEN (1) and PRICE_SHOW (0); the constructor passes PRICE_SHOW as
	 * the third argument to getInt.
	 */
	private int mHiddenPrice;

	
	public M798ProInfoResponse() {
		
	}
	
	
	public M798ProInfoResponse(JSONObject json) throws JSONException {
		mProdName = this.getString(json, "prodName");
		mProPrice = this.getString(json, "prodPrice");
		mSellPrice = this.getString(json, "sellPrice");
		mCount = this.getString(json, "count");
		mProdImgSmallUrl = this.getString(json, "prodImgSmallUrl");
		mHiddenPrice = this.getInt(json, "hiddenPrice", PRICE_SHOW);
		
		// Only the two prices get this cleanup; name, count and image URL keep a "null" text as it
		// came.
		if ("null".equals(mProPrice)) {
			mProPrice = "";
		}
		
		if ("null".equals(mSellPrice)) {
			mSellPrice = "";
		}
	}

	public String getProdName() {
		return mProdName;
	}


	public void setProdName(String prodName) {
		this.mProdName = prodName;
	}


	public String getProPrice() {
		return mProPrice;
	}


	public void setProPrice(String proPrice) {
		this.mProPrice = proPrice;
	}


	public String getSellPrice() {
		return mSellPrice;
	}


	public void setSellPrice(String sellPrice) {
		this.mSellPrice = sellPrice;
	}


	public String getCount() {
		return mCount;
	}


	public void setCount(String count) {
		this.mCount = count;
	}


	public String getProdImgSmallUrl() {
		return mProdImgSmallUrl;
	}


	public void setProdImgSmallUrl(String prodImgSmallUrl) {
		this.mProdImgSmallUrl = prodImgSmallUrl;
	}


	/**
	 * @return the hiddenPrice
	 */
	public int getHiddenPrice() {
		return mHiddenPrice;
	}


	/**
	 * @param hiddenPrice the hiddenPrice to set
	 */
	public void setHiddenPrice(int hiddenPrice) {
		this.mHiddenPrice = hiddenPrice;
	}

	

}

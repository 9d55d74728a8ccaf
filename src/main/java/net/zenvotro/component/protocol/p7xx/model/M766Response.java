/*
 * Reads a coupon claim result from a JSONObject: id and url from a nested coupon object, then a
 * top-level url, a button title and a treeCode, each only when its key exists; fields whose keys
 * are absent stay null.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONException;
import org.json.JSONObject;

public class M766Response {
	private String mId; // 优惠券标识或者活动ID
	private String mUrl; // 优惠券下载地址
	private String mTitle;// 领取按钮
	private String mTreeCode;
	
	
	public M766Response (JSONObject json) throws JSONException {
		// getJSONObject throws JSONException when coupon exists but is not an object.
		if (json.has("coupon")) {
			JSONObject coupon = json.getJSONObject("coupon");
			mId = coupon.optString("id", "");
			mUrl = coupon.optString("url", "");
		}
		
		// Checked after the coupon block, so a top-level url replaces the coupon's url when both
		// are present.
		if (json.has("url")) {
			mUrl = json.optString("url", "");
		}
		
		if (json.has("button")) {
			mTitle = json.optString("button", "");
		}
		
		if (json.has("treeCode")) {
			mTreeCode = json.optString("treeCode");
		}
		
	}


	public String getId() {
		return mId;
	}


	public void setId(String id) {
		this.mId = id;
	}


	public String getTitle() {
		return mTitle;
	}


	public void setTitle(String title) {
		this.mTitle = title;
	}


	public String getUrl() {
		return mUrl;
	}


	public void setUrl(String url) {
		this.mUrl = url;
	}


	public String getTreeCode() {
		return mTreeCode;
	}


	public void setTreeCode(String mTreeCode) {
		this.mTreeCode = mTreeCode;
	}
	
}

/*
 * Reads an anti-cheating flag and a store registration distance from the "antiCheatingConfig"
 * object of a JSON string.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class M271Response{
    
	private String mAntiCheating;
	private String mDistanceOfStoreReg;
	/**
	 * Malformed text throws JSONException to the caller. A null string or an absent config object
	 * leaves both fields null, and a missing key inside the object gives an empty string.
	 */
	public M271Response(String jsonObject) throws JSONException{
		JSONObject object;
		if(jsonObject!=null){
			object = new JSONObject(jsonObject);
			JSONObject antiCheatingConfig = object.optJSONObject("antiCheatingConfig");
			if(antiCheatingConfig != null){
				mAntiCheating = antiCheatingConfig.optString("antiCheating");
				mDistanceOfStoreReg = antiCheatingConfig.optString("distanceOfStoreReg");
			}
		}
	}
	
	public String getAntiCheating() {
		return mAntiCheating;
	}
	public void setAntiCheating(String antiCheating) {
		mAntiCheating = antiCheating;
	}
	public String getDistanceOfStoreReg() {
		return mDistanceOfStoreReg;
	}
	public void setDistanceOfStoreReg(String distanceOfStoreReg) {
		mDistanceOfStoreReg = distanceOfStoreReg;
	}
	
}

/*
 * Builds two city lists, all cities and hot cities, from the "cityList" and "hotCityList" arrays
 * of one JSON object, using the same per-entry mapping for both. Both lists start empty and are
 * public, so the getters never return null and hand out the same list objects the fields hold. A
 * JSONException while reading one array is logged and ends only that array's loop, keeping the
 * cities added before it, and the other array is still read.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * note : m799 response model
 */
public class M799Response extends M7xxBaseResponse {
	/**
	 * city list
	 */
	public List<CityList> mCityList = new ArrayList<M799Response.CityList>();

	/**
	 * hot city list
	 */
	public List<CityList> mHotCityList = new ArrayList<M799Response.CityList>();

	/**
	 * 
	 * note : json instance construction
	 * 
	 * @param jsonObject
	 */
	public M799Response(JSONObject jsonObject) {
		super();

		// City
		if (jsonObject.has("cityList")) {
			// A non-array value under "cityList" or a non-object element throws here; entries
			// parsed before the failure stay in mCityList.
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("cityList");
				for (int i=0; i<jsonArray.length(); i++) {
					JSONObject oCityEntity = jsonArray.getJSONObject(i);
					CityList cityList = new CityList();
					// optString with "" as fallback means a missing name, code or province code
					// becomes an empty string, never null.
					cityList.mCityName = oCityEntity.optString("cityName",
							"");
					cityList.mCityCode = oCityEntity.optString("cityCode",
							"");
					cityList.mProvinceCode = oCityEntity.optString("provinceCode",
							"");
					mCityList.add(cityList);
				}
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}

		// hot City
		if (jsonObject.has("hotCityList")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("hotCityList");
				for (int i=0; i<jsonArray.length(); i++) {
					JSONObject oCityEntity = jsonArray.getJSONObject(i);
					CityList cityList = new CityList();
					cityList.mCityName = oCityEntity.optString("cityName",
							"");
					cityList.mCityCode = oCityEntity.optString("cityCode",
							"");
					cityList.mProvinceCode = oCityEntity.optString("provinceCode",
							"");
					mHotCityList.add(cityList);
				}
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
	}

	/**
	 * 
	 * note : get city list
	 * 
	 * @return
	 */
	public List<CityList> getCityList() {
		return mCityList;
	}

	/**
	 * 
	 * note : get hot city list
	 * 
	 * @return
	 */
	public List<CityList> getHotCityList() {
		return mHotCityList;
	}

	/**
	 * 
	 * note : city list
	 */
	public static class CityList implements Serializable {

		private String mCityName;
		private String mCityCode;
		private String mProvinceCode;
		/**
		 * Not read from JSON by the constructor; only setSortLetters fills it, so it is null on
		 * freshly parsed cities.
		 */
		private String mSortLetters;

		public String getSortLetters() {
			return mSortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.mSortLetters = sortLetters;
		}

		public String getCityName() {
			return mCityName;
		}

		public void setCityName(String cityName) {
			this.mCityName = cityName;
		}

		public String getCityCode() {
			return mCityCode;
		}

		public void setCityCode(String cityCode) {
			this.mCityCode = cityCode;
		}

		public String getProvinceCode() {
			return mProvinceCode;
		}

		public void setProvinceCode(String provinceCode) {
			this.mProvinceCode = provinceCode;
		}
	}
}

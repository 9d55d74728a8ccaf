/*
 * Holds one area row (region code, name and p, the value WinAreaManager looks up as a parent's
 * region code), built from a server JSON object, from the three-argument constructor, or by
 * setters.
 */
package net.zenvotro.winlocatearea.areadatadb;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Province_cities entity class
 */
public class AreaDataEntity implements Serializable {

	public static final String KEY_REGIONCODE = "regionCode";
	public static final String KEY_NAME = "name";
	public static final String KEY_P = "p";
	public static final String KEY_UPDATE = "update";

	public String mRegionCode;
	public String mName;
	public String mP;
	public String mUpdate;

	public AreaDataEntity() {
		mRegionCode = getmRegionCode();
		mName = getmName();
		mP = getmP();
	}

	public AreaDataEntity(String areaCode, String name, String p) {
		this.mRegionCode = areaCode;
		this.mName = name;
		this.mP = p;
	}

	/**
	 * Missing keys become empty strings through optString, not null; mUpdate is left unset here
	 * and by both constructors, and a null jsonObject throws NullPointerException.
	 */
	public static AreaDataEntity creatByJson(JSONObject jsonObject) {
		AreaDataEntity areaDataEntity = new AreaDataEntity();
		areaDataEntity.mRegionCode = jsonObject.optString(KEY_REGIONCODE);
		areaDataEntity.mName = jsonObject.optString(KEY_NAME);
		areaDataEntity.mP = jsonObject.optString(KEY_P);
		return areaDataEntity;
	}

	public String getmRegionCode() {
		return mRegionCode;
	}

	public void setmRegionCode(String areaCode) {
		this.mRegionCode = areaCode;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String name) {
		this.mName = name;
	}

	public String getmP() {
		return mP;
	}

	public void setmP(String p) {
		this.mP = p;
	}
}

/*
 * Holds one pre-registration record as string fields that all start empty. It covers the clerk's
 * mobile, id and name, the pre-registered person's name and mobile, the store's location, type and
 * operating details, and the ids and URLs of the avatar, business-licence and identity-card
 * images. The constructor fills the fields from JSON text, and the static toJson writes them back.
 * Together the two define the key names, several of which differ from the field names: userAge
 * travels as "age" and managerFrom as "storeManagementForm". Between parsing and serialising,
 * callers edit the record through plain getters and setters.
 */
package net.zenvotro.component.usermgr;

import android.app.Activity;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String or an int, so implementing Serializable needs no extra code.
 */
public class PreUserInfo implements Serializable {

	/**店员手机号*/
	String srMobile = "";
	/**店员ID*/
	String srCustomerId = "";
	/**店员姓名*/
	String srName = "";
	/**预注册用户姓名*/
	String preUserName = "";
	/**预注册用户手机号*/
	String preUserMobile = "";
	/**所在地区*/
	String regionCode = "";
	/**所在地区*/
	String regionAddress = "";
	/**详细地址*/
	String detailAddress = "";
	/**店铺名称*/
	String storeName = "";
	/**店铺类型*/
	String storeType = "";
	/**标志建筑*/
	String signBuilding = "";
	/**门牌号*/
	String houseNum = "";
	/**柜台数量*/
	String counterQuantity = "";
	/**头像ID*/
	String picId = "";
	/**头像URL*/
	String picUrl = "";
	/**预注册code*/
	String preUserCode = "";
	/**年龄段*/
	String userAge = "";
	/**性别*/
	String userSex = "";
	/**店铺经营形态*/
	String managerFrom = "";
	/**店铺人员编制*/
	String managerNum = "";
	/**店铺经营范围*/
	String managerRange = "";
	/**店铺单体连锁*/
	String managerChain = "";
	/**店铺营业时间*/
	String managerOpenTime = "";
	/**店铺歇业时间*/
	String managerCloseTime = "";
	/**营业执照主营品目*/
	String bunsCategroy = "";
	/**店铺营业面积*/
	String salerArea = "";
    /**店铺商圈*/
    String bunsTra = "";
	/**移动支付*/
	String payMobile = "";
	/**营业执照图片URL*/
	String bunsPicUrl = "";
	/**营业执照图片ID*/
	String bunsPicId = "";
	/**店员身份证正面图片ID*/
	String idFaceId = "";
	/**店员身份证正面图片URL*/
	String idFaceUrl = "";
	/**店员身份证反面图片ID*/
	String idBackId = "";
	/**店员身份证反面图片URL*/
	String idBackUrl = "";

	/**预注册用户状态*/
	int preUserStatus;

	/**
	 * Parses jsonData into a new record. A null text, malformed text or empty object leaves every
	 * string at "" and preUserStatus at 0. Keys read with has/getString change a field only when
	 * present, and keys read with optString fall back to "". Either way, an absent key gives the
	 * same "" as the field's initial value.
	 */
	public PreUserInfo(Activity ac, String jsonData) {
		if (jsonData != null) {
			try {
				JSONObject data = new JSONObject(jsonData);
				// An empty object {} skips every assignment, so all fields keep their initial
				// values.
				if (data.length() >= 1) {
					if (data.has("counterQuantity"))
						counterQuantity = data.getString("counterQuantity");
					if (data.has("detailAddress"))
						detailAddress = data.getString("detailAddress");
					// srName is read from the same key that toJson writes.
					if (data.has("srName"))
						srName = data.getString("srName");
					if (data.has("srCustomerId")) {
						srCustomerId = data.getString("srCustomerId");
					}
					if (data.has("houseNum"))
						houseNum = data.getString("houseNum");
					if (data.has("picId"))
						picId = data.getString("picId");
					if (data.has("picUrl"))
						picUrl = data.getString("picUrl");
					if (data.has("preUserCode"))
						preUserCode = data.getString("preUserCode");
					if (data.has("preUserMobile"))
						preUserMobile = data.getString("preUserMobile");
					if (data.has("preUserName"))
						preUserName = data.getString("preUserName");
					// getInt throws a JSONException when the value cannot be read as a number,
					// e.g. "preUserStatus":"abc". The catch below then ends parsing. Fields
					// assigned above keep their parsed values, while regionAddress, regionCode,
					// signBuilding, srMobile, storeName, storeType and every optString field stay
					// "".
					if (data.has("preUserStatus"))
						preUserStatus = data.getInt("preUserStatus");
					if (data.has("regionAddress"))
						regionAddress = data.getString("regionAddress");
					if (data.has("regionCode"))
						regionCode = data.getString("regionCode");
					if (data.has("signBuilding"))
						signBuilding = data.getString("signBuilding");
					if (data.has("srMobile")) {
						srMobile = data.getString("srMobile");
					}
					if (data.has("storeName"))
						storeName = data.getString("storeName");
					if (data.has("storeType"))
						storeType = data.getString("storeType");
					// From here on, fields come from keys unlike their field names (age, gender,
					// storeManagementForm and so on). optString does not throw, so a missing key
					// just yields "" and cannot cut parsing short.
					userAge = data.optString("age", "");
					userSex = data.optString("gender", "");
					managerFrom = data.optString("storeManagementForm", "");
					managerNum = data.optString("storeEmployeeNum", "");
					managerRange = data.optString("storeManageRange", "");
					managerChain = data.optString("storeMonomerChain", "");
					managerOpenTime = data.optString("storeOpenTime", "");
					managerCloseTime = data.optString("storeCloseTime", "");
					bunsCategroy = data.optString("majorBusinessCategory", "");
					salerArea = data.optString("storeArea", "");
                    bunsTra = data.optString("storeBusinessArea", "");
					payMobile = data.optString("storeMobilePay", "");
					// Image ids and URLs are read as separate keys, so one of a pair can be filled
					// while the other stays "".
					bunsPicUrl = data.optString("businessLicensesPicUrl", "");
					bunsPicId = data.optString("businessLicensesPicId", "");
					idFaceId = data.optString("salerIdentityFacePicId", "");
					idFaceUrl = data.optString("salerIdentityFacePicUrl", "");
					idBackId = data.optString("salerIdentityBackPicId", "");
					idBackUrl = data.optString("salerIdentityBackPicUrl", "");
				}
			} catch (JSONException e) {
				// A parse failure is only logged and the constructor still returns. Callers get a
				// record holding whatever was parsed before the failure, never an exception.
				WinLog.e(e);
			}
		}
	}

	/**
	 * Writes the same keys the constructor reads, so passing this output's text back to the
	 * constructor restores every field written here. regionAddress is not written, so it comes
	 * back "" after such a round trip. info must not be null: the first field access would throw a
	 * NullPointerException, which the catch below does not handle.
	 */
	public static JSONObject toJson(PreUserInfo info) {
		JSONObject json = new JSONObject();
		try {
			// Fields start as "" but setters accept null. A null field is left out of the object,
			// while an empty string is written as "". The same test guards every string field
			// below.
			if (info.srMobile != null)
				json.put("srMobile", info.srMobile);
			if (info.srCustomerId != null)
				json.put("srCustomerId", info.srCustomerId);
			if (info.srName != null)
				json.put("srName", info.srName);
			if (info.preUserName != null)
				json.put("preUserName", info.preUserName);
			if (info.preUserMobile != null)
				json.put("preUserMobile", info.preUserMobile);
			if (info.preUserCode != null)
				json.put("preUserCode", info.preUserCode);
			if (info.regionCode != null)
				json.put("regionCode", info.regionCode);
			if (info.detailAddress != null)
				json.put("detailAddress", info.detailAddress);
			if (info.storeName != null)
				json.put("storeName", info.storeName);
			if (info.storeType != null)
				json.put("storeType", info.storeType);
			if (info.signBuilding != null)
				json.put("signBuilding", info.signBuilding);
			if (info.houseNum != null)
				json.put("houseNum", info.houseNum);
			// preUserStatus is an int and is always written, as 0 if it was never parsed or set.
			json.put("preUserStatus", info.preUserStatus);
			if (info.picId != null)
				json.put("picId", info.picId);
			if (info.picUrl != null)
				json.put("picUrl", info.picUrl);
			if (info.userAge != null)
				json.put("age", info.userAge);
			if (info.userSex != null)
				json.put("gender", info.userSex);
			if (info.managerFrom != null)
				json.put("storeManagementForm", info.managerFrom);
			if (info.managerNum != null)
				json.put("storeEmployeeNum", info.managerNum);
			if (info.managerRange != null)
				json.put("storeManageRange", info.managerRange);
			if (info.managerChain != null)
				json.put("storeMonomerChain", info.managerChain);
			if (info.managerOpenTime != null)
				json.put("storeOpenTime", info.managerOpenTime);
			if (info.managerCloseTime != null)
				json.put("storeCloseTime", info.managerCloseTime);
			if (info.bunsCategroy != null)
				json.put("majorBusinessCategory", info.bunsCategroy);
			if (info.salerArea != null)
				json.put("storeArea", info.salerArea);
            if (info.bunsTra != null)
                json.put("storeBusinessArea", info.bunsTra);
			if (info.payMobile != null)
				json.put("storeMobilePay", info.payMobile);
			if (info.counterQuantity != null)
				json.put("counterQuantity", info.counterQuantity);
			if (info.bunsPicId != null)
				json.put("businessLicensesPicId", info.bunsPicId);
			if (info.bunsPicUrl != null)
				json.put("businessLicensesPicUrl", info.bunsPicUrl);
			if (info.idFaceId != null)
				json.put("salerIdentityFacePicId", info.idFaceId);
			if (info.idFaceUrl != null)
				json.put("salerIdentityFacePicUrl", info.idFaceUrl);
			if (info.idBackId != null)
				json.put("salerIdentityBackPicId", info.idBackId);
			if (info.idBackUrl != null)
				json.put("salerIdentityBackPicUrl", info.idBackUrl);

		} catch (JSONException e) {
			// The exception is logged and the object built so far is returned, so callers always
			// get a non-null JSONObject.
			WinLog.e(e);
		}
		return json;
	}

	/**
	 * regionAddress is filled by the constructor but never by toJson, so a value set here is not
	 * serialised.
	 */
	public String getRegionAddress() {
		return regionAddress;
	}

	public void setRegionAddress(String regionAddress) {
		this.regionAddress = regionAddress;
	}

	public String getPreUserCode() {
		return preUserCode;
	}

	public void setPreUserCode(String preUserCode) {
		this.preUserCode = preUserCode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	/**
	 * Holds the number read by getInt from "preUserStatus". It stays 0 when the key is absent or
	 * parsing failed before that key.
	 */
	public int getPreUserStatus() {
		return preUserStatus;
	}

	public void setPreUserStatus(int preUserStatus) {
		this.preUserStatus = preUserStatus;
	}

	public String getSrCustomerId() {
		return srCustomerId;
	}

	public void setSrCustomerId(String srCustomerId) {
		this.srCustomerId = srCustomerId;
	}

	public String getPreUserName() {
		return preUserName;
	}

	public void setPreUserName(String preUserName) {
		this.preUserName = preUserName;
	}

	public String getSrName() {
		return srName;
	}

	public void setSrName(String srName) {
		this.srName = srName;
	}

	public String getPreUserMobile() {
		return preUserMobile;
	}

	public void setPreUserMobile(String preUserMobile) {
		this.preUserMobile = preUserMobile;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getSignBuilding() {
		return signBuilding;
	}

	public void setSignBuilding(String signBuilding) {
		this.signBuilding = signBuilding;
	}

	public String getHouseNum() {
		return houseNum;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public String getCounterQuantity() {
		return counterQuantity;
	}

	/**
	 * Any text is accepted; toJson writes it unchanged under "counterQuantity", with no numeric
	 * check.
	 */
	public void setCounterQuantity(String counterQuantity) {
		this.counterQuantity = counterQuantity;
	}

	public String getSrMobile() {
		return srMobile;
	}

	public void setSrMobile(String srMobile) {
		this.srMobile = srMobile;
	}

	/**
	 * Holds the text of the "age" key; no range or format is checked.
	 */
	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	/**
	 * Holds the text of the "gender" key, read and written as-is.
	 */
	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getManagerFrom() {
		return managerFrom;
	}

	public void setManagerFrom(String managerFrom) {
		this.managerFrom = managerFrom;
	}

	public String getManagerNum() {
		return managerNum;
	}

	public void setManagerNum(String managerNum) {
		this.managerNum = managerNum;
	}

	public String getManagerRange() {
		return managerRange;
	}

	public void setManagerRange(String managerRange) {
		this.managerRange = managerRange;
	}

	/**
	 * getManggerChain and setManggerChain read and write managerChain, which travels under the key
	 * "storeMonomerChain".
	 */
	public String getManggerChain() {
		return managerChain;
	}

	public void setManggerChain(String manggerChain) {
		this.managerChain = manggerChain;
	}

	public String getManagerOpenTime() {
		return managerOpenTime;
	}

	public void setManagerOpenTime(String managerOpenTime) {
		this.managerOpenTime = managerOpenTime;
	}

	public String getManagerCloseTime() {
		return managerCloseTime;
	}

	public void setManagerCloseTime(String managerCloseTime) {
		this.managerCloseTime = managerCloseTime;
	}

	/**
	 * Backed by the key "majorBusinessCategory".
	 */
	public String getBunsCategroy() {
		return bunsCategroy;
	}

	public void setBunsCategroy(String bunsCategroy) {
		this.bunsCategroy = bunsCategroy;
	}

	public String getSalerArea() {
		return salerArea;
	}

	public void setSalerArea(String salerArea) {
		this.salerArea = salerArea;
	}

	/**
	 * Backed by the key "storeBusinessArea".
	 */
	public String getBunsTra() {
		return bunsTra;
	}

	public void setBunsTra(String bunsTra) {
		this.bunsTra = bunsTra;
	}

	public String getPayMobile() {
		return payMobile;
	}

	public void setPayMobile(String payMobile) {
		this.payMobile = payMobile;
	}

	public String getBunsPicUrl() {
		return bunsPicUrl;
	}

	public void setBunsPicUrl(String bunsPicUrl) {
		this.bunsPicUrl = bunsPicUrl;
	}

	public String getBunsPicId() {
		return bunsPicId;
	}

	public void setBunsPicId(String bunsPicId) {
		this.bunsPicId = bunsPicId;
	}

	public String getIdFaceId() {
		return idFaceId;
	}

	public void setIdFaceId(String idFaceId) {
		this.idFaceId = idFaceId;
	}

	public String getIdFaceUrl() {
		return idFaceUrl;
	}

	public void setIdFaceUrl(String idFaceUrl) {
		this.idFaceUrl = idFaceUrl;
	}

	public String getIdBackId() {
		return idBackId;
	}

	public void setIdBackId(String idBackId) {
		this.idBackId = idBackId;
	}

	public String getIdBackUrl() {
		return idBackUrl;
	}

	/**
	 * Passing null here makes toJson omit "salerIdentityBackPicUrl".
	 */
	public void setIdBackUrl(String idBackUrl) {
		this.idBackUrl = idBackUrl;
	}
}

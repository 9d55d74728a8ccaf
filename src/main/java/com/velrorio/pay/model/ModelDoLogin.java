/*
 * The caller fills request's fields, and toMap turns them into string parameters for sending.
 * Response.parseResponseParams copies the reply's JSON fields into the nested ResponseLogin, whose
 * getters are the only way to read them. Both request and response exist as soon as the model is
 * created, so callers need no null checks.
 */
package com.velrorio.pay.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The BindUserLogin request and its answer. The map and JSON keys are the field names.
 */
public class ModelDoLogin {

	public Request request = new Request();
	public Response response = new Response();

	public static class Request {
		public String userId;
		public String logPwd;
		public String logTyp;
		public String merchantId;
		public String mercUserNo;
		public String gestureFlg;

		/**
		 * Fields that are still null go into the map as null values rather than being left out;
		 * HashMap allows this.
		 */
		public Map<String, String> toMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", userId);
			map.put("logPwd", logPwd);
			map.put("logTyp", logTyp);
			map.put("merchantId", merchantId);
			map.put("mercUserNo", mercUserNo);
			map.put("gestureFlg", gestureFlg);
			return map;
		}
	}

	public static class Response {
		public ResponseLogin ResponseLogin = new ResponseLogin();

		public void parseResponseParams(JSONObject response) {
			// optString returns an empty string for a missing key, so after parsing a getter gives
			// empty text when the reply lacked that field; before any parsing the getters return
			// null.
			ResponseLogin.mobileNo = response.optString("mobileNo");
			ResponseLogin.userName = response.optString("userName");
			ResponseLogin.authenFlg = response.optString("authenFlg");
			ResponseLogin.accLevel = response.optString("accLevel");
			ResponseLogin.payAccBal = response.optString("payAccBal");
			ResponseLogin.idNo = response.optString("idNo");
			ResponseLogin.userNo = response.optString("userNo");
		}
	}

	public static class ResponseLogin {
		private String mobileNo;
		private String userName;
		private String authenFlg;
		private String accLevel;
		private String payAccBal;
		private String idNo;
		private String userNo;

		public String getMobileNo() {
			return mobileNo;
		}

		public String getUserName() {
			return userName;
		}

		public String getAuthenFlg() {
			return authenFlg;
		}

		public String getAccLevel() {
			return accLevel;
		}

		public String getPayAccBal() {
			return payAccBal;
		}

		public String getIdNo() {
			return idNo;
		}

		public String getUserNo() {
			return userNo;
		}
	}
}

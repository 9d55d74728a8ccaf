/*
 * Keeps payment merchant settings, an app id, a partner id and two keys, as plain strings set
 * either through the setters or by instance. instance parses the given text as JSON and copies
 * each of the four values only when its key is present, so an absent key leaves the earlier value
 * in place. A text that cannot be parsed is logged and changes nothing.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付商户信息
 *
 */
public class WeiXinPayModel implements Serializable {
	
	private static final String TAG = WeiXinPayModel.class.getSimpleName();
	
	private String mAppid;
	private String mPartnerid;
	private String mPartnerKey;
	private String mPaySignKey;

	public WeiXinPayModel() {
		
	}
	
	public String getAppid() {
		return mAppid;
	}

	public void setAppid(String appid) {
		this.mAppid = appid;
	}
	
	public String getPartnerid() {
		return mPartnerid;
	}

	public void setPartnerid(String partnerid) {
		this.mPartnerid = partnerid;
	}
	
	public String getPartner_key() {
		return mPartnerKey;
	}

	public void setPartner_key(String partner_key) {
		this.mPartnerKey = partner_key;
	}
	
	public String getPay_sign_key() {
		return mPaySignKey;
	}

	public void setPay_sign_key(String pay_sign_key) {
		this.mPaySignKey = pay_sign_key;
	}
	
	/** 使用字符串数据初始化 */
	public void instance(String data) {
		// Any JSONException is logged and not rethrown, so the caller gets no error; values
		// assigned before the failing step stay set.
		try {
			// 从字符串数据解析出json对象
			JSONObject jo = new JSONObject(data);
			// 判断获得的json数据中是否包含appid
			if (jo.has("appid")) {
				// 获得appid值
				this.mAppid = jo.getString("appid");
			}
			if (jo.has("partnerid")) {
				this.mPartnerid = jo.getString("partnerid");
			}
			
			if (jo.has("partner_key")) {
				this.mPartnerKey = jo.getString("partner_key");
			}
			
			if (jo.has("pay_sign_key")) {
				this.mPaySignKey = jo.getString("pay_sign_key");
			}
		} catch (JSONException ex) {
			WinLog.e(ex);
		}
	}
}

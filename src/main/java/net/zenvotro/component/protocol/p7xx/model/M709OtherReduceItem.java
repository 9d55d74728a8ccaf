/*
 * Holds one payment-reduction entry from a JSON response: a discount amount, a pay type and a
 * reduction type, plus constants for pay-type codes. instance fills the three public fields, which
 * are also reachable through getters and setters.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class M709OtherReduceItem extends M7xxBaseResponse implements Serializable {

	/**
	 * Codes are held as strings, so comparisons must use equals on the parsed String values.
	 */
	public static final String UNITPAYPRICE = "10";//集体支付
	public static final String SCANCODEPRICE = "11";//扫码支付
	public static final String POSTPRICE = "12";//邮政支付
	public static final String ZHIFUBAOPRICE = "13";//支付宝支付
	public static final String ONESELFPRICE = "15";//自提支付
	
	public String payDiscount;//支付立减金额
	public String payType;//减项支付类型
	public String reduceType;//优惠类型
	
	public String getPayDiscount() {
		return payDiscount;
	}
	public void setPayDiscount(String payDiscount) {
		this.payDiscount = payDiscount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getReduceType() {
		return reduceType;
	}
	public void setReduceType(String reduceType) {
		this.reduceType = reduceType;
	}
	
	/**
	 * Malformed JSON is logged through WinLog and not rethrown, so the fields keep their earlier
	 * values.
	 */
	@Override
    public void instance(String json) {
        
        try {
            
            final JSONObject jo = new JSONObject(json);
            this.payDiscount = getString(jo, "payDiscount");
            // reduceType is read from the "payType" key and payType from the "reduceType" key
            this.reduceType = getString(jo, "payType");
            this.payType = getString(jo, "reduceType");
            
        } catch (JSONException ex) {
            
            WinLog.e(ex);
        }
    }
}

/*
 * Holds one record of six string values, each with a plain getter and setter and no parsing,
 * checks or defaults, so a field that was never set reads as null.
 */
package net.zenvotro.component.protocol.p10xx.model;

public class RecordListModel {
	private String mBid;
	private String mApplyCode;
	private String mBillingAmount;
	private String mApplyTime;
	private String mState;
	private String mAuditId;

	/** 提现申请单号 */
	public String getmBid() {
		return mBid;
	}

	/** 提现申请单号 */
	public void setmBid(String bid) {
		this.mBid = bid;
	}

	public String getApplyCode() {
		return mApplyCode;
	}

	public void setApplyCode(String applyCode) {
		this.mApplyCode = applyCode;
	}

	/** 提现金额 */
	public String getBillingAmount() {
		return mBillingAmount;
	}

	/** 提现金额 */
	public void setBillingAmount(String billingAmount) {
		this.mBillingAmount = billingAmount;
	}

	/** 申请提现时间 */
	public String getApplyTime() {
		return mApplyTime;
	}

	/** 申请提现时间 */
	public void setApplyTime(String applyTime) {
		this.mApplyTime = applyTime;
	}

	/** 提现申请状态 */
	public String getState() {
		return mState;
	}

	/** 提现申请状态 */
	public void setState(String state) {
		this.mState = state;
	}

	/** 审核id */
	public String getAuditId() {
		return mAuditId;
	}

	/** 审核id */
	public void setAuditId(String auditId) {
		this.mAuditId = auditId;
	}
}

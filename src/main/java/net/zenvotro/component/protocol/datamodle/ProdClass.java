/*
 * Holds one order's products, promotions, payment types and discounts, with the chosen pay mode as
 * shared state. setDealerInfo picks the pay mode from the dealer. getPayDiscounts then copies the
 * reduce entry matching that pay mode into the stored PayDiscounts. The dealer or pay mode should
 * therefore be set before the discounts are read.
 */
package net.zenvotro.component.protocol.datamodle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;

public class ProdClass {
	private String mRemark;
	private String mInviter;
	private String mNum;
	private List<ProdInfo> mProdInfos;
	private List<PromotionProduct> mPromotionProdList;
	private List<PayTypesInfo> mPayTypes;
	private PayDiscounts mPayDiscounts;
	private double mPromotionProdTotal;
	private double mRebateMoney;
	private String mErrorInfo;
	//支付方式
	private String mPayMode = "1";

	private DealerInfo mDealerInfo;
	
	public DealerInfo getDealerInfo() {
		return mDealerInfo;
	}

	/**
	 * The pay mode is chosen in this order: a non-empty paySelect from the dealer, else "10" when
	 * the dealer is online, else "1". A null dealer also gives "1", and any earlier setPayMode
	 * value is overwritten.
	 */
	public void setDealerInfo(DealerInfo dealerInfo) {
		this.mDealerInfo = dealerInfo;
        if(dealerInfo != null && !TextUtils.isEmpty(dealerInfo.getPaySelect())){
			mPayMode = dealerInfo.getPaySelect();
		}else if(dealerInfo != null && dealerInfo.getIsOnline()){
			mPayMode = "10";
		} else {
            mPayMode = "1";
        }
	}

	public double getPromotionProdTotal() {
		return mPromotionProdTotal;
	}

	public void setPromotionProdTotal(double promotionProdTotal) {
		this.mPromotionProdTotal = promotionProdTotal;
	}

	/**
	 * A list that UtilsCollections.isEmpty reports as empty is replaced by a new ArrayList stored
	 * in the field, so callers get a list they can add to. An empty list set earlier by a caller
	 * is dropped.
	 */
	public List<PromotionProduct> getPromotionProdList() {
		if (UtilsCollections.isEmpty(mPromotionProdList)) {
			mPromotionProdList = new ArrayList<PromotionProduct>();
		}
		return mPromotionProdList;
	}

	public void setPromotionProdList(
			List<PromotionProduct> promotionProdList) {
		this.mPromotionProdList = promotionProdList;
	}

	public List<ProdInfo> getProdInfos() {
		return mProdInfos;
	}

	public void setProdInfos(List<ProdInfo> prodInfos) {
		this.mProdInfos = prodInfos;
	}

	public String getInviter() {
		return mInviter;
	}

	public void setInviter(String inviter) {
		this.mInviter = inviter;
	}

	public String getErrorInfo() {
		return mErrorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.mErrorInfo = errorInfo;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		this.mRemark = remark;
	}

	public String getNum() {
		return mNum;
	}

	public void setNum(String num) {
		this.mNum = num;
	}

	public String getPayMode() {
		return mPayMode;
	}

	public void setPayMode(String payMode) {
		this.mPayMode = payMode;
	}

	public double getRebateMoney() {
		return mRebateMoney;
	}

	public void setRebateMoney(double rebateMoney) {
		this.mRebateMoney = rebateMoney;
	}

	/**
	 * Reading also rewrites mPayDiscounts. Each reduce entry whose payType equals mPayMode
	 * overwrites the discount, type, occurrence discount and preorder id. With several matches the
	 * last one wins, and with none the earlier values stay. mPayMode must not be null here, since
	 * equals is called on it.
	 */
	public PayDiscounts getPayDiscounts() {
		if (mPayDiscounts != null && mPayDiscounts.getReduceInfos() != null && mPayDiscounts.getReduceInfos().size() > 0) {
			for (ReduceInfos reduce : mPayDiscounts.getReduceInfos()) {
				if (mPayMode.equals(reduce.getPayType())) {
					mPayDiscounts.setPayDiscount(reduce.getPayDiscount());
					mPayDiscounts.setPayDiscountType(reduce.getPayDiscountType());
					mPayDiscounts.setPayOccurrenceDiscount(reduce.getPayOccurrenceDiscount());
					mPayDiscounts.setPreOrderId(reduce.getPreOrderId());
				}
			}
		}
		return this.mPayDiscounts;
	}

	public void setPayDiscounts(PayDiscounts payDiscounts) {
		this.mPayDiscounts = payDiscounts;
	}

    public List<PayTypesInfo> getPayTypes() {
        return this.mPayTypes;
    }

    public void setPayTypes(List<PayTypesInfo> payTypes) {
        this.mPayTypes = payTypes;
    }

}

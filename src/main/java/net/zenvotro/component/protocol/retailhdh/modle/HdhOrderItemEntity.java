/*
 * Gson model for one order row on an order-list page. Each field is bound to the JSON key in its
 * @SerializedName, and the accessors do no conversion or checks. Most values, money amounts and
 * times included, stay strings as received. receiptStatus is a short, and typeNum and totalProdNum
 * are ints, so a missing key leaves those three at 0 rather than null. productList holds lists
 * nested in a list, each inner list of HdhProductEntity.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HdhOrderItemEntity {

    /*收据状态,0代表未确认，1代表已确认*/
    @Expose
    @SerializedName("receiptStatus")
    private short mReceiptStatus;

    /*订单主键*/
    @Expose
    @SerializedName("id")
    private String mId;

    /*活动id*/
    @Expose
    @SerializedName("activityId")
    private String mActivityId;

    /*活动名称*/
    @Expose
    @SerializedName("activityName")
    private String mActivityName;

    /*门店code*/
    @Expose
    @SerializedName("storeCode")
    private String mStoreCode;

    /*门店名称*/
    @Expose
    @SerializedName("storeName")
    private String mStoreName;

    /*门店电话*/
    @Expose
    @SerializedName("storeMobile")
    private String mStoreMobile;

    /*经销商名称*/
    @Expose
    @SerializedName("dealerName")
    private String mDealerName;

    /*经销商联系电话*/
    @Expose
    @SerializedName("dealerMobile")
    private String mDealerMobile;

    /*订单编号*/
    @Expose
    @SerializedName("orderNo")
    private String mOrderNo;

    /*经销商编码*/
    @Expose
    @SerializedName("dealerCode")
    private String mDealerCode;

    /*订单状态*/
    @Expose
    @SerializedName("status")
    private String mStatus;

    /*订单总金额*/
    @Expose
    @SerializedName("totalMoney")
    private String mTotalMoney;

    /*支付随机串*/
    @Expose
    @SerializedName("payRandCode")
    private String mPayRandCode;

    /*外部支付订单的订单号*/
    @Expose
    @SerializedName("paymentNo")
    private String mPaymentNo;

    /*会员ID*/
    @Expose
    @SerializedName("customerId")
    private String mCustomerId;

    /*实收金额*/
    @Expose
    @SerializedName("receivableMoney")
    private String mReceivableMoney;

    /*已支付金额*/
    @Expose
    @SerializedName("paidMoney")
    private String mPaidMoney;

    /*本次支付金额*/
    @Expose
    @SerializedName("payableMoney")
    private String mPayableMoney;

    /*优惠券金额(特指现金券)*/
    @Expose
    @SerializedName("discount")
    private String mDiscount;

    /*IMEI*/
    @Expose
    @SerializedName("imei")
    private String mImei;

    /*结束时间*/
    @Expose
    @SerializedName("endDate")
    private String mEndDate;

    /* 订单时间 */
    @Expose
    @SerializedName("orderTime")
    private String mOrderTime;

    /*截止时间*/
    @Expose
    @SerializedName("endOrderTime")
    private String mEndOrderTime;

    /*订单来源*/
    @Expose
    @SerializedName("orderSource")
    private String mOrderSource;

    /*支付方式*/
    @Expose
    @SerializedName("payType")
    private String mPayType;

    /*订单版本*/
    @Expose
    @SerializedName("orderVersion")
    private String mOrderVersion;

    /*DID*/
    @Expose
    @SerializedName("did")
    private String mDid;

    /*地址*/
    @Expose
    @SerializedName("address")
    private String mAddress;

    /*快递id*/
    @Expose
    @SerializedName("deliverCustomerId")
    private String mDeliverCustomerId;

    /*快递联系人*/
    @Expose
    @SerializedName("deliverContact")
    private String mDeliverContact;

    /*快递联系电话*/
    @Expose
    @SerializedName("deliverTel")
    private String mDeliverTel;

    /*公司编号*/
    @Expose
    @SerializedName("grp")
    private String mGrp;

    /*创建日期*/
    @Expose
    @SerializedName("created")
    private String mCreated;

    /*创建人*/
    @Expose
    @SerializedName("createdBy")
    private String mCreatedBy;

    /*更新日期*/
    @Expose
    @SerializedName("updated")
    private String mUpdated;

    /*更新人*/
    @Expose
    @SerializedName("updatedBy")
    private String mUpdatedBy;

    /*OrderImage*/
    @Expose
    @SerializedName("orderImage")
    private String mOrderImage;


    /*备注*/
    @Expose
    @SerializedName("remark")
    private String mRemark;

    /*页数*/
    @Expose
    @SerializedName("pageNo")
    private String mPageNo;

    /*页面大小*/
    @Expose
    @SerializedName("pageSize")
    private String mPageSize;

    /**
     * pageStart and pageEnd are read from the reply like the rest. Nothing in this class derives
     * them from pageNo and pageSize or checks that they agree.
     */
    @Expose
    @SerializedName("pageStart")
    private String mPageStart;

    @Expose
    @SerializedName("pageEnd")
    private String mPageEnd;

    /*银行卡号*/
    @Expose
    @SerializedName("bankCardNo")
    private String mBankCardNo;

    /*
    产品列表
    * */
    @Expose
    @SerializedName("productList")
    private List<List<HdhProductEntity>> mProductList;

    /*种类数目*/
    @Expose
    @SerializedName("typeNum")
    private int mTypeNum;

    /* 总的产品数量*/
    @Expose
    @SerializedName("totalProdNum")
    private int mTotalProdNum;

    /**
     * Returns the nested lists as deserialized, so reaching each HdhProductEntity takes two loops,
     * outer list then inner list. Returns null when the reply has no productList key.
     */
    public List<List<HdhProductEntity>> getProductList() {
        return mProductList;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setProductList(List<List<HdhProductEntity>> ids) {
        this.mProductList = ids;
    }

    /**
     * A short field defaults to 0, so a reply without receiptStatus returns 0 here, which cannot
     * be told apart from a sent 0.
     */
    public short getReceiptStatus() {
        return mReceiptStatus;
    }

    /**
     * Status is a short here but a string in HdhCertificateEntity, so copying it between the two
     * needs a conversion such as Short.parseShort.
     */
    public void setReceiptStatus(short mReceiptStatus) {
        this.mReceiptStatus = mReceiptStatus;
    }

    public String getOrderImage() {
        return mOrderImage;
    }

    public void setOrderImage(String mOrderImage) {
        this.mOrderImage = mOrderImage;
    }

    /**
     * Read from the key id, which is stored separately from orderNo. Nothing here links or checks
     * the two identifiers.
     */
    public String getId() {
        return mId;

    }

    /**
     * Like every setter in this class, it overwrites the field without checks, so null or an empty
     * string is accepted.
     */
    public void setId(String mId) {
        this.mId = mId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String mActivityId) {
        this.mActivityId = mActivityId;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public void setActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }

    public String getStoreCode() {
        return mStoreCode;
    }

    public void setStoreCode(String mStoreCode) {
        this.mStoreCode = mStoreCode;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getStoreMobile() {
        return mStoreMobile;
    }

    public void setStoreMobile(String mStoreMobile) {
        this.mStoreMobile = mStoreMobile;
    }

    public String getDealerName() {
        return mDealerName;
    }

    public void setDealerName(String mDealerName) {
        this.mDealerName = mDealerName;
    }

    public String getDealerMobile() {
        return mDealerMobile;
    }

    public void setDealerMobile(String mDealerMobile) {
        this.mDealerMobile = mDealerMobile;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    /**
     * status is free text. This class checks it against no set of values, so callers must match
     * the server's strings.
     */
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * totalMoney, receivableMoney, paidMoney, payableMoney and discount are all strings, so any
     * sum or comparison needs parsing first. BigDecimal keeps 0.10 plus 0.20 at exactly 0.30,
     * where double arithmetic gives 0.30000000000000004.
     */
    public String getTotalMoney() {
        return mTotalMoney;
    }

    public void setTotalMoney(String mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    /**
     * Returned as received; this class neither creates nor checks the value.
     */
    public String getPayRandCode() {
        return mPayRandCode;
    }

    /**
     * The same dealerCode key is mapped in HdhActivityEntity, so an order row and an activity
     * record can be compared on this string.
     */
    public String getDealerCode() {
        return mDealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.mDealerCode = dealerCode;
    }

    public void setPayRandCode(String mPayRandCode) {
        this.mPayRandCode = mPayRandCode;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    /**
     * No relation between receivableMoney, paidMoney and payableMoney is enforced here; each holds
     * whatever the reply carried.
     */
    public String getReceivableMoney() {
        return mReceivableMoney;
    }

    public void setReceivableMoney(String mReceivableMoney) {
        this.mReceivableMoney = mReceivableMoney;
    }

    public String getPayableMoney() {
        return mPayableMoney;
    }

    public void setPayableMoney(String mPayableMoney) {
        this.mPayableMoney = mPayableMoney;
    }

    public String getPaidMoney() {
        return mPaidMoney;
    }

    public void setPaidMoney(String mPaidMoney) {
        this.mPaidMoney = mPaidMoney;
    }

    /**
     * discount is a string like the other amounts, so a missing key leaves null, not zero.
     */
    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getImei() {
        return mImei;
    }

    public void setImei(String mImei) {
        this.mImei = mImei;
    }

    /**
     * endDate, orderTime, endOrderTime, created and updated are raw strings, and no format is
     * parsed or checked. Comparing two of them as text orders them correctly only if the server
     * uses one fixed-width pattern.
     */
    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }


    public String getOrderSource() {
        return mOrderSource;
    }

    public void setOrderSource(String mOrderSource) {
        this.mOrderSource = mOrderSource;
    }

    /**
     * Stored exactly as sent; this class does no mapping from code to display name.
     */
    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getBankCardNo() {
        return mBankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.mBankCardNo = bankCardNo;
    }

    public String getOrderVersion() {
        return mOrderVersion;
    }

    public void setOrderVersion(String mOrderVersion) {
        this.mOrderVersion = mOrderVersion;
    }


    public String getDid() {
        return mDid;
    }

    public void setDid(String mDid) {
        this.mDid = mDid;
    }


    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    /**
     * The three deliver fields are independent strings; setting one does not clear or fill the
     * others.
     */
    public String getDeliverCustomerId() {
        return mDeliverCustomerId;
    }

    public void setDeliverCustomerId(String mDeliverCustomerId) {
        this.mDeliverCustomerId = mDeliverCustomerId;
    }

    public String getDeliverContact() {
        return mDeliverContact;
    }

    public void setDeliverContact(String mDeliverContact) {
        this.mDeliverContact = mDeliverContact;
    }

    public String getDeliverTel() {
        return mDeliverTel;
    }

    public void setDeliverTel(String mDeliverTel) {
        this.mDeliverTel = mDeliverTel;
    }


    public String getGrp() {
        return mGrp;
    }

    public void setGrp(String mGrp) {
        this.mGrp = mGrp;
    }


    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String mCreated) {
        this.mCreated = mCreated;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String mUpdated) {
        this.mUpdated = mUpdated;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String mUpdatedBy) {
        this.mUpdatedBy = mUpdatedBy;
    }


    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }


    public String getPaymentNo() {
        return mPaymentNo;
    }

    public void setPaymentNo(String mPaymentNo) {
        this.mPaymentNo = mPaymentNo;
    }


    /**
     * Each row carries its own pageNo and pageSize as strings, alongside the page-level pair in
     * HdhOrderEntity. Nothing in this class ties the two sets together or uses them.
     */
    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String mPageNo) {
        this.mPageNo = mPageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String mPageSize) {
        this.mPageSize = mPageSize;
    }

    public String getPageStart() {
        return mPageStart;
    }

    public void setPageStart(String mPageStart) {
        this.mPageStart = mPageStart;
    }

    public String getPageEnd() {
        return mPageEnd;
    }

    public void setPageEnd(String mPageEnd) {
        this.mPageEnd = mPageEnd;
    }

    /**
     * An int field, so an absent typeNum reads as 0. It is stored as sent and never counted from
     * productList.
     */
    public int getTypeNum() {
        return mTypeNum;
    }

    public void setTypeNum(int mTypeNum) {
        this.mTypeNum = mTypeNum;
    }

    /**
     * Also 0 when absent. The class never sums the inner lists of productList to check them
     * against this total.
     */
    public int getTotalProdNum() {
        return mTotalProdNum;
    }

    public void setTotalProdNum(int mTotalProdNum) {
        this.mTotalProdNum = mTotalProdNum;
    }


    /**
     * orderTime and endOrderTime come from separate keys. The class does not compare them or check
     * that one comes before the other.
     */
    public String getOrderTime() {
        return mOrderTime;
    }

    public void setOrderTime(String mOrderTime) {
        this.mOrderTime = mOrderTime;
    }

    public String getEndOrderTime() {
        return mEndOrderTime;
    }

    public void setEndOrderTime(String mEndOrderTime) {
        this.mEndOrderTime = mEndOrderTime;
    }

}

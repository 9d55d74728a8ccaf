/*
 * Holds one coupon record from JSON, with its brand, dealer, pricing, validity and sender fields,
 * and carries it between Android components as a Parcelable. The JSON constructor fills every
 * field and uses defaults for absent keys. The Parcel constructor and writeToParcel move the same
 * fields in one fixed order, and plain getters and setters expose them. The display and selection
 * flags live only in memory, so an instance rebuilt from a Parcel has both at false.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class M1101Response implements Parcelable {
    public static final String BRAND = "1";         //品牌直营店
    public static final String DEALER = "2";        //普通店
    public static final String HUIXIADAN = "3";     //粉丝汇锦囊

    public static final String USETSCOPE_OFFLINE = "1";
    public static final String USETSCOPE_ONLINE = "2";
    public static final String USETSCOPE_ALL = "3";

    private int mCount;               //tn 'tn'表示该会员拥有的优惠券数;amount只有优惠券派发时才有;'amount'表示派发红包
    private String mConfigId;
    private String mCouponId;               //优惠券ID
    private String mCouponTitle;            //优惠券标题
    private String mGiftDesc;
    private String mRuleCode;
    private String mCouponType;             //优惠券类型：空表示打折，1 表示满减
    private int mCouponConditionType;       //优惠券类型：0 打折 1.满减 2 随机 3，免费,不映射关系
    private String mPoiName;
    private String mCouponSubType;
    private double mScore;
    /**
     * From JSON an absent key gives an empty string here and in mCouponEndTime. Null reaches these
     * fields only through a setter or from a Parcel that carried null.
     */
    private String mCouponStartTime;        //有效开始时间，可能为null
    private String mCouponEndTime;          //有效结束时间，可能为null
    private String mDiscount;
    private double mMaxDis;
    private int mBonusType;                 //1优惠8005；0云闪付
    private String mImgUrl;
    private String mDetail;
    private String mSrc;
    private String mCouponLabel;
    private String mExclusiveCategory;
    private String mLabelColor;
    private String mBrandCode;              //品牌编号
    private String mBrandName;              //品牌名称
    private String mBrandLogo;
    private String mDealerId;               //经销商编号
    private int mStatType;                  //汇锦囊状态:1: 不带发送公式 2：公式未发送 3：公式已发送
    private String mRate;                   //折扣率,为0-10间的数字
    private int mHasFormula;                //定义：0无公式，1有公式
    private double mMarketPrice;            //市场售价
    private int mStatus;                    //定义：-1:无此项
    private int mReceivedAmount;            //已领取红包金额
    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel, including
     * when M1105Response reads its nested coupon.
     */
    public static final Creator<M1101Response> CREATOR = new Creator<M1101Response>() {
        @Override
        public M1101Response createFromParcel(Parcel in) {
            return new M1101Response(in);
        }

        @Override
        public M1101Response[] newArray(int size) {
            return new M1101Response[size];
        }
    };
    private String mSenderIcon;             //发口令的人头像
    private String mSenderName;             //发口令的人名字

    //mIsInfo和mIsSelected是不需要封装成Parcelable的，只在对象中用于标示
    private boolean mIsInfo = false;        //对象是否为优惠券信息展示。true为信息展示，false为优惠券列表
    private boolean mIsSelected = false;    //对象是否为被选中状态。false为正常状态，true为选中状态

    /**
     * Reads exactly the 34 values writeToParcel writes, in the same order. Ints, doubles and
     * strings are interleaved, so adding, removing or reordering a field on one side only shifts
     * every later read onto the wrong value or type.
     */
    protected M1101Response(Parcel in) {
        this.mCount = in.readInt();
        this.mConfigId = in.readString();
        this.mCouponId = in.readString();
        this.mCouponTitle = in.readString();
        this.mGiftDesc = in.readString();
        this.mRuleCode = in.readString();
        this.mCouponType = in.readString();
        this.mCouponConditionType = in.readInt();
        this.mPoiName = in.readString();
        this.mCouponSubType = in.readString();
        this.mScore = in.readDouble();
        this.mCouponStartTime = in.readString();
        this.mCouponEndTime = in.readString();
        this.mDiscount = in.readString();
        this.mMaxDis = in.readDouble();
        this.mBonusType = in.readInt();
        this.mImgUrl = in.readString();
        this.mDetail = in.readString();
        this.mSrc = in.readString();
        this.mCouponLabel = in.readString();
        this.mExclusiveCategory = in.readString();
        this.mLabelColor = in.readString();
        this.mBrandCode = in.readString();
        this.mBrandName = in.readString();
        this.mBrandLogo = in.readString();
        this.mDealerId = in.readString();
        this.mStatType = in.readInt();
        this.mRate = in.readString();
        this.mHasFormula = in.readInt();
        // In the Parcel order, market price comes after mHasFormula, although the JSON constructor
        // reads it earlier. Only the Parcel order has to match writeToParcel.
        this.mMarketPrice = in.readDouble();
        this.mStatus = in.readInt();
        this.mReceivedAmount = in.readInt();
        this.mSenderIcon = in.readString();
        this.mSenderName = in.readString();
    }

    /**
     * Uses opt lookups throughout, so an absent key does not throw. Absent strings become empty
     * strings, absent ints 0 unless a fallback is given, and absent doubles NaN.
     */
    public M1101Response(JSONObject jsonObject) {
        // Prefers "tn" over "amount", and isNull treats an absent key and a JSON null alike. For
        // example, {"tn":3,"amount":50} gives 3, {"tn":null,"amount":50} gives 50, and an object
        // with neither key leaves mCount at 0.
        if (!jsonObject.isNull("tn")) {
            mCount = jsonObject.optInt("tn");
        } else if (!jsonObject.isNull("amount")) {
            mCount = jsonObject.optInt("amount");
        }
        mConfigId = jsonObject.optString("configId");
        mCouponId = jsonObject.optString("couponId");
        mCouponTitle = jsonObject.optString("memo");
        mGiftDesc = jsonObject.optString("giftDesc");
        mRuleCode = jsonObject.optString("ruleCode");
        mCouponType = jsonObject.optString("couponType");
        mCouponConditionType = jsonObject.optInt("couponConditionType");
        mPoiName = jsonObject.optString("poiName");
        mCouponSubType = jsonObject.optString("couponSubType");
        // optDouble with no fallback gives NaN for an absent or non-numeric value. The same
        // applies to "maxdis" and "marketPrice".
        mScore = jsonObject.optDouble("score");
        mCouponStartTime = jsonObject.optString("couponStartTime");
        mCouponEndTime = jsonObject.optString("couponEndTime");
        mDiscount = jsonObject.optString("discount");
        mMaxDis = jsonObject.optDouble("maxdis");
        mBonusType = jsonObject.optInt("bonusType");
        mImgUrl = jsonObject.optString("webUrl");
        mDetail = jsonObject.optString("detail");
        mSrc = jsonObject.optString("src");
        mCouponLabel = jsonObject.optString("couponLabel");
        mExclusiveCategory = jsonObject.optString("exclusiveCategory");
        mMarketPrice = jsonObject.optDouble("marketPrice");
        mLabelColor = jsonObject.optString("labelColor");
        mBrandCode = jsonObject.optString("brandCode");
        mBrandName = jsonObject.optString("brandName");
        mBrandLogo = jsonObject.optString("brandLogo");
        mDealerId = jsonObject.optString("dealerId");
        // From here on, explicit fallbacks of 0, "10", 0, -1 and 0 apply when the key is absent. A
        // missing status therefore reads as -1 rather than the 0 the other int fields get.
        mStatType = jsonObject.optInt("conponStatType", 0);
        mRate = jsonObject.optString("rate", "10");
        mHasFormula = jsonObject.optInt("hasFormula", 0);
        mStatus = jsonObject.optInt("status", -1);
        mReceivedAmount = jsonObject.optInt("receivedAmount", 0);
        // Plain optString, so both sender fields are empty strings when the JSON names no sender.
        mSenderIcon = jsonObject.optString("senderIcon");
        mSenderName = jsonObject.optString("senderName");
    }

    public int getHasFormula() {
        return mHasFormula;
    }

    public void setHasFormula(int hasFormula) {
        this.mHasFormula = hasFormula;
    }

    public int getStatType() {
        return mStatType;
    }

    /**
     * The rate stays text, so callers must parse it. It is "10" when the JSON had no rate.
     */
    public String getRate() {
        return mRate;
    }

    public void setStatType(int statType) {
        this.mStatType = statType;
    }

    public void setRate(String rate) {
        this.mRate = rate;
    }

    /**
     * Holds whichever of "tn" or "amount" the JSON constructor found, or 0 if neither.
     */
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public void setConfigId(String configId) {
        this.mConfigId = configId;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public void setCouponId(String couponId) {
        this.mCouponId = couponId;
    }

    public String getCouponTitle() {
        return mCouponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.mCouponTitle = couponTitle;
    }

    public String getGiftDesc() {
        return mGiftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.mGiftDesc = giftDesc;
    }

    public String getRuleCode() {
        return mRuleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.mRuleCode = ruleCode;
    }

    public String getCouponType() {
        return mCouponType;
    }

    public void setCouponType(String couponType) {
        this.mCouponType = couponType;
    }

    public int getCouponConditionType() {
        return mCouponConditionType;
    }

    public void setCouponConditionType(int couponConditionType) {
        this.mCouponConditionType = couponConditionType;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public void setPoiName(String poiName) {
        this.mPoiName = poiName;
    }

    public String getCouponSubType() {
        return mCouponSubType;
    }

    public void setCouponSubType(String couponSubType) {
        this.mCouponSubType = couponSubType;
    }

    /**
     * Boxes the primitive, so the result is never null. An absent JSON score comes back as a
     * Double holding NaN.
     */
    public Double getScore() {
        return mScore;
    }

    /**
     * The argument is unboxed into a primitive field, so it must not be null. The same holds for
     * setMaxDis and setMarketPrice.
     */
    public void setScore(Double score) {
        this.mScore = score;
    }

    public String getCouponStartTime() {
        return mCouponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.mCouponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return mCouponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.mCouponEndTime = couponEndTime;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        this.mDiscount = discount;
    }

    /**
     * Boxed like getScore. Holds NaN when "maxdis" was absent.
     */
    public Double getMaxDis() {
        return mMaxDis;
    }

    public void setMaxDis(Double maxDis) {
        this.mMaxDis = maxDis;
    }

    public int getBonusType() {
        return mBonusType;
    }

    public void setBonusType(int bonusType) {
        this.mBonusType = bonusType;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String src) {
        this.mSrc = src;
    }

    public String getCouponLabel() {
        return mCouponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        this.mCouponLabel = couponLabel;
    }

    public String getExclusiveCategory() {
        return mExclusiveCategory;
    }

    public void setExclusiveCategory(String exclusiveCategory) {
        this.mExclusiveCategory = exclusiveCategory;
    }

    /**
     * Boxed like getScore. Holds NaN when "marketPrice" was absent.
     */
    public Double getMarketPrice() {
        return mMarketPrice;
    }

    public void setMarketPrice(Double marketPrice) {
        this.mMarketPrice = marketPrice;
    }

    public String getLabelColor() {
        return mLabelColor;
    }

    public void setLabelColor(String labelColor) {
        this.mLabelColor = labelColor;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        this.mBrandName = brandName;
    }

    public String getBrandLogo() {
        return mBrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.mBrandLogo = brandLogo;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    /**
     * A copy rebuilt from a Parcel returns false here, whatever the sending side had set.
     */
    public boolean isShowInfo() {
        return mIsInfo;
    }

    public void setIsInfo(boolean info) {
        mIsInfo = info;
    }

    /**
     * A copy rebuilt from a Parcel starts unselected.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getReceivedAmount() {
        return mReceivedAmount;
    }

    public void setReceivedAmount(int receivedAmount) {
        this.mReceivedAmount = receivedAmount;
    }

    public String getSenderIcon() {
        return mSenderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.mSenderIcon = senderIcon;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setmSenderName(String senderName) {
        this.mSenderName = senderName;
    }

    /**
     * No file descriptors are written, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same 34 values, in the same order, that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCount);
        dest.writeString(this.mConfigId);
        dest.writeString(this.mCouponId);
        dest.writeString(this.mCouponTitle);
        dest.writeString(this.mGiftDesc);
        dest.writeString(this.mRuleCode);
        dest.writeString(this.mCouponType);
        dest.writeInt(this.mCouponConditionType);
        dest.writeString(this.mPoiName);
        dest.writeString(this.mCouponSubType);
        dest.writeDouble(this.mScore);
        dest.writeString(this.mCouponStartTime);
        dest.writeString(this.mCouponEndTime);
        dest.writeString(this.mDiscount);
        dest.writeDouble(this.mMaxDis);
        dest.writeInt(this.mBonusType);
        dest.writeString(this.mImgUrl);
        dest.writeString(this.mDetail);
        dest.writeString(this.mSrc);
        dest.writeString(this.mCouponLabel);
        dest.writeString(this.mExclusiveCategory);
        dest.writeString(this.mLabelColor);
        dest.writeString(this.mBrandCode);
        dest.writeString(this.mBrandName);
        dest.writeString(this.mBrandLogo);
        dest.writeString(this.mDealerId);
        dest.writeInt(this.mStatType);
        dest.writeString(this.mRate);
        dest.writeInt(this.mHasFormula);
        dest.writeDouble(this.mMarketPrice);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mReceivedAmount);
        dest.writeString(this.mSenderIcon);
        dest.writeString(this.mSenderName);
    }
}

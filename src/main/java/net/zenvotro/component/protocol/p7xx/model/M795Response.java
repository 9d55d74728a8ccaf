/*
 * Item model that moves in three forms. It is built from a JSON object, written back to one by
 * toJsonObject with the same keys, and passed through an Android Parcel by writeToParcel and the
 * private Parcel constructor. The JSON keys match the field names without the m prefix, except
 * selected, which fills mIsSelected. equals and hashCode key on the id and fall back to the config
 * id when both ids are empty. mIsInfo lives only in memory: neither the JSON nor the Parcel form
 * carries it, so it resets to false after either trip.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/**
 * M795Response Protocol model
 */
public class M795Response implements Parcelable{

    public static final String BRAND = "1";
    private String mId;
    private String mDesc;
    private double mReducePrice;
    private double mAddPrice;
    private String mTitle;
    private String mPic;
    private int mType;
    private String mStartdate;
    private String mEnddate;
    private String mUseScope;
    private int mIsSelected;
    private boolean mIsInfo = false;
    private String mConditionAmount;
    private String mSponsor;
    /**
     * This field and mDealerId have no getter or setter, so they only travel through the JSON and
     * Parcel forms.
     */
    private String mSponsorName;
    private String mDealerId;
    private String mBrandName;
    private int mStatType;
    private String mDiscount;
    private String mRate;
    private String mGiftDesc;
    private int mHasFormula;
    private int mCouponType;
    private String mSubType;
    private String mNumber;
    private String mConfigId;
    private String mCouponLabel;
    private String mExclusiveCategory;
    private String mBrandLogo;
    private String mLabelColor;
    private String mWebUrl;
    private String mPoiName;
    private String mDetail;

    /**
     * Leaves every string null and every number 0, unlike the JSON constructor's defaults. Calling
     * toJsonObject on such an object omits the null strings, because JSONObject.put with a null
     * value removes the key.
     */
    public M795Response(){

    }

    /**
     * Sets only the id, which is enough for equals and hashCode to match any item with the same
     * non-empty id.
     */
    public M795Response(String id) {
        this.mId = id;
    }

    /**
     * Missing keys fall back to the given defaults, and optString without a default gives an empty
     * string. For example, {"id":"a"} yields type 1, statType 2, discount "0", rate "10", number
     * "1", both prices 0.0, selected 0, and "" for the other strings. A null topicJSON throws a
     * NullPointerException.
     */
    public M795Response(JSONObject topicJSON) {
        // A missing id becomes an empty string rather than null, and equals treats both the same
        // way, as no id.
        this.mId = topicJSON.optString("id");
        this.mType = topicJSON.optInt("type", 1);
        this.mDesc = topicJSON.optString("desc");
        this.mReducePrice = topicJSON.optDouble("reducePrice", 0);
        this.mAddPrice = topicJSON.optDouble("addPrice", 0);
        this.mTitle = topicJSON.optString("title");
        this.mPic = topicJSON.optString("pic");
        this.mStartdate = topicJSON.optString("startdate");
        this.mEnddate = topicJSON.optString("enddate");
        this.mUseScope = topicJSON.optString("useScope");
        // The JSON key is selected, not isSelected, and toJsonObject writes it back under the same
        // key.
        this.mIsSelected = topicJSON.optInt("selected");
        this.mConditionAmount = topicJSON.optString("conditionAmount");
        this.mSponsor = topicJSON.optString("sponsor");
        this.mSponsorName = topicJSON.optString("sponsorName");
        this.mDealerId = topicJSON.optString("dealerId");
        this.mBrandName = topicJSON.optString("brandName");
        this.mStatType = topicJSON.optInt("statType", 2);
        this.mDiscount = topicJSON.optString("discount", "0");
        this.mRate = topicJSON.optString("rate", "10");
        this.mGiftDesc = topicJSON.optString("giftDesc", "");
        this.mHasFormula = topicJSON.optInt("hasFormula", 0);
        this.mCouponType = topicJSON.optInt("couponType", 0);
        this.mSubType = topicJSON.optString("subType", "");
        this.mNumber = topicJSON.optString("number", "1");
        // The config id is the fallback equality key when both ids are empty.
        this.mConfigId = topicJSON.optString("configId", "");
        this.mCouponLabel = topicJSON.optString("couponLabel", "");
        this.mExclusiveCategory = topicJSON.optString("exclusiveCategory", "");
        this.mBrandLogo = topicJSON.optString("brandLogo", "");
        this.mLabelColor = topicJSON.optString("labelColor", "");
        this.mPoiName = topicJSON.optString("poiName", "");
        this.mWebUrl = topicJSON.optString("webUrl", "");
        this.mDetail = topicJSON.optString("detail", "");
    }



    /**
     * Writes the same keys the JSON constructor reads, so feeding the result back in rebuilds
     * every field except mIsInfo; null strings come back as empty strings. Any exception from put
     * is logged, and the object built so far is returned. For example, a NaN reducePrice makes
     * that put throw, leaving only id, type and desc.
     */
    public JSONObject toJsonObject() {

        JSONObject topicJSON = new JSONObject();
        try {
            topicJSON.put("id", this.mId);
            topicJSON.put("type", this.mType);
            topicJSON.put("desc", this.mDesc);
            topicJSON.put("reducePrice", this.mReducePrice);
            topicJSON.put("addPrice", this.mAddPrice);
            topicJSON.put("title", this.mTitle);
            topicJSON.put("pic", this.mPic);
            topicJSON.put("startdate", this.mStartdate);
            topicJSON.put("enddate", this.mEnddate);
            topicJSON.put("useScope", this.mUseScope);
            topicJSON.put("selected", this.mIsSelected);
            topicJSON.put("conditionAmount", this.mConditionAmount);
            topicJSON.put("sponsor", this.mSponsor);
            topicJSON.put("sponsorName", this.mSponsorName);
            topicJSON.put("dealerId", this.mDealerId);
            topicJSON.put("brandName", this.mBrandName);
            topicJSON.put("statType", this.mStatType);
            topicJSON.put("discount", this.mDiscount);
            topicJSON.put("rate", this.mRate);
            topicJSON.put("giftDesc", this.mGiftDesc);
            topicJSON.put("hasFormula", this.mHasFormula);
            topicJSON.put("couponType", this.mCouponType);
            topicJSON.put("subType", this.mSubType);
            topicJSON.put("number", this.mNumber);
            topicJSON.put("configId", this.mConfigId);
            topicJSON.put("couponLabel", this.mCouponLabel);
            topicJSON.put("exclusiveCategory", this.mExclusiveCategory);
            topicJSON.put("brandLogo", this.mBrandLogo);
            topicJSON.put("labelColor", this.mLabelColor);
            topicJSON.put("webUrl", this.mWebUrl);
            topicJSON.put("poiName", this.mPoiName);
            topicJSON.put("detail", this.mDetail);
        } catch (Exception e) {
            WinLog.e(e);
        }

        // The object is created before the try block, so the result is never null, even when a put
        // fails.
        return topicJSON;
    }


    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * value. The order differs from the JSON order and starts with desc.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDesc);
        dest.writeString(mId);
        dest.writeString(mPic);
        dest.writeString(mTitle);
        dest.writeInt(mType);
        dest.writeDouble(mAddPrice);
        dest.writeDouble(mReducePrice);
        dest.writeString(mStartdate);
        dest.writeString(mEnddate);
        dest.writeString(mUseScope);
        dest.writeInt(mIsSelected);
        dest.writeString(mConditionAmount);
        dest.writeString(mSponsor);
        dest.writeString(mSponsorName);
        dest.writeString(mDealerId);
        dest.writeString(mBrandName);
        dest.writeInt(mStatType);
        dest.writeString(mDiscount);
        dest.writeString(mRate);
        dest.writeString(mGiftDesc);
        dest.writeInt(mHasFormula);
        dest.writeInt(mCouponType);
        dest.writeString(mSubType);
        dest.writeString(mNumber);
        dest.writeString(mConfigId);
        dest.writeString(mCouponLabel);
        dest.writeString(mExclusiveCategory);
        dest.writeString(mBrandLogo);
        dest.writeString(mLabelColor);
        dest.writeString(mWebUrl);
        dest.writeString(mPoiName);
        dest.writeString(mDetail);

    }

    /**
     * Reads in exactly the writeToParcel order. mIsInfo is not read, so it keeps its false
     * initializer.
     */
    private M795Response(Parcel eq) {

        mDesc = eq.readString();
        mId = eq.readString();
        mPic = eq.readString();
        mTitle = eq.readString();
        mType = eq.readInt();
        mAddPrice = eq.readDouble();
        mReducePrice = eq.readDouble();
        mStartdate = eq.readString();
        mEnddate = eq.readString();
        mUseScope = eq.readString();
        mIsSelected = eq.readInt();
        mConditionAmount = eq.readString();
        mSponsor = eq.readString();
        mSponsorName = eq.readString();
        mDealerId = eq.readString();
        mBrandName = eq.readString();
        mStatType = eq.readInt();
        mDiscount = eq.readString();
        mRate = eq.readString();
        mGiftDesc = eq.readString();
        mHasFormula = eq.readInt();
        mCouponType = eq.readInt();
        mSubType = eq.readString();
        mNumber = eq.readString();
        mConfigId = eq.readString();
        mCouponLabel = eq.readString();
        mExclusiveCategory = eq.readString();
        mBrandLogo = eq.readString();
        mLabelColor = eq.readString();
        mWebUrl = eq.readString();
        mPoiName = eq.readString();
        mDetail = eq.readString();

    }

    /**
     * Android locates this factory through the CREATOR field name when unparceling, and newArray
     * only allocates an array of nulls.
     */
    public static final Creator<M795Response> CREATOR = new Creator<M795Response>() {
        @Override
        public M795Response createFromParcel(Parcel source) {
            // Delegates to the private constructor, so the read order is kept in one place.
            return new M795Response(source);
        }

        @Override
        public M795Response[] newArray(int size) {
            return new M795Response[size];
        }
    };

    public String getId() {
        return mId;
    }

    /**
     * Changing the id changes hashCode, so change it only while the item is outside hash-based
     * collections such as a HashSet.
     */
    public void setId(String id) {
        this.mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getUseScope() {
        return mUseScope;
    }

    public void setUseScope(String useScope) {
        this.mUseScope = useScope;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public double getReducePrice() {
        return mReducePrice;
    }

    public void setReducePrice(double reducePrice) {
        this.mReducePrice = reducePrice;
    }

    public double getAddPrice() {
        return mAddPrice;
    }

    public void setAddPrice(double addPrice) {
        this.mAddPrice = addPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        this.mPic = pic;
    }

    public String getStartdate() {
        return mStartdate;
    }

    public void setStartdate(String startdate) {
        this.mStartdate = startdate;
    }

    public String getEnddate() {
        return mEnddate;
    }

    public void setEnddate(String enddate) {
        this.mEnddate = enddate;
    }

    /**
     * 0 declares that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * statType, rate, discount, brand name, condition amount, gift description, hasFormula, coupon
     * type, sub type, number and config id have no setter. Only the JSON or Parcel constructor
     * fills them, and that includes the config id that equals relies on.
     */
    public int getStatType() {
        return mStatType;
    }

    public String getRate() {
        return mRate;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public int getIsSelected() {
        return mIsSelected;
    }

    /**
     * Changes the value written under the selected key and parceled as an int.
     */
    public void setIsSelected(int isSelected) {
        this.mIsSelected = isSelected;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getConditionAmount() {
        return mConditionAmount;
    }

    public String getGiftDesc() {
        return mGiftDesc;
    }

    public int getHasFormula() {
        return mHasFormula;
    }

    public int getCouponType() {
        return mCouponType;
    }

    public String getSubType() {
        return mSubType;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public boolean isIsInfo() {
        return mIsInfo;
    }

    /**
     * The only way to set this flag. toJsonObject and parceling both drop it, so set it again
     * after either.
     */
    public void setIsInfo(boolean isInfo) {
        this.mIsInfo = isInfo;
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

    public String getBrandLogo() {
        return mBrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.mBrandLogo = brandLogo;
    }

    public String getLabelColor() {
        return mLabelColor;
    }

    public void setLabelColor(String labelColor) {
        this.mLabelColor = labelColor;
    }

    public String getSponsor() {
        return mSponsor;
    }

    public void setSponsor(String sponsor) {
        this.mSponsor = sponsor;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public void setPoiName(String poiName) {
        this.mPoiName = poiName;
    }

    /**
     * super.equals is identity. Otherwise a non-empty mId must equal the other's id; with both ids
     * empty, a non-empty mConfigId must equal the other's config id; anything else is unequal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an item equals itself even when its id and config id
        // are both empty, while two distinct items with both values empty never match.
        boolean isEqual = super.equals(o);
        // A null argument fails the instanceof test, so the result stays false.
        if (!isEqual && o instanceof M795Response) {
            M795Response that = (M795Response)o;
            if (!TextUtils.isEmpty(mId) && mId.equals(that.getId())) {
                isEqual = true;
            } else if (TextUtils.isEmpty(mId) && TextUtils.isEmpty(that.getId())
                    && !TextUtils.isEmpty(mConfigId) && mConfigId.equals(that.mConfigId)) {
                isEqual = true;
            } else {
                // Also reached when both ids are non-empty but differ, or when this id is empty
                // and the other's is not: mId "" against "x" gives false.
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals. Items matched by id share the id's hash, and items matched
        // by config id both have empty ids, so both hash their config id. With both values empty
        // the hash is 0.
        return !TextUtils.isEmpty(mId) ? mId.hashCode() : (mConfigId == null ? 0 : mConfigId.hashCode());
    }

}

/*
 * Holds one coupon or promotion entry and moves it between three forms: a server JSONObject read
 * by the JSON constructor, a JSONObject written back by toJsonObject under the same key names, and
 * an Android Parcel written by writeToParcel and read back through CREATOR and the private Parcel
 * constructor. The nested investor list travels as a JSON array in both JSON directions: the
 * constructor builds InvestorList objects from it and list2Json turns them back into JSON. Two
 * entries are equal when they share a non-empty id, or when both lack an id and share a non-empty
 * configId, and hashCode keys on the same values so equal entries hash alike. The mIsInfo flag
 * lives only in memory.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券返回值封装
 *
 */
public class M763Response implements Parcelable {

    private String mDesc; // 描述
    private String mId; // 优惠券标识或者活动ID
    private String mPic; // 优惠券显示图片
    private String mTitle;// 优惠券名称
    private String mStartdate; // 开始时间
    private String mEnddate; // 结束时间
    private int mType;  // 类型
    private double mAddPrice; // 加价
    private double mReducePrice; // 减价
    /**
     * Kept as a string, so compare it with the USETSCOPE_ constants using equals; besides 1 and 2
     * the constants also define 3.
     */
    private String mUseScope; // 1 线下，2 线上
    private int mIsSelected;  // 0 未选中，1选中
    private String mConditionAmount; // 开始使用金额
    private String mSponsor;
    private String mSponsorName;
    private String mDealerId;
    private String mBrandName; // 品牌名称
    private int mStatType;  //优惠券统计的分类
    private String mDiscount; // 折扣券的折数
    private String mRate;  //0代表免单，对应搭售券       10代表全场
    private String mGiftDesc; // 赠品描述
    private int mHasFormula; //是否有公式     1:是
    /**
     * Uses the same values as TYPE_FULL_CUT and TYPE_FULL_GIFTS, and is 0 when the JSON has no
     * couponType key.
     */
    private int mCouponType;    //券类型    1:满减券  2:满赠券
    private String mSubType;     //券子类型  折扣券
    private String mNumber;    //券可用余额
    private String mConfigId;  //优惠券唯一标识进行组装
    private String mCouponLabel;  //优惠券上标签
    private String mExclusiveCategory; //专属分类
    private String mBrandLogo;  //专属专营券需要品牌logo
    private String mLabelColor; //专属专营券需要专营标签色
    private String mWebUrl;
    private String mDetail;
    private int mFillExclude ;//是否支持凑单不可用
    private String mFillExcludeList ; //分需支持的商品 1有效  0无效
    private String mPoiName;
    private String mInvestor;  //投资商
    /**
     * Never null after the JSON or Parcel constructors; the no-arg and id-only constructors leave
     * it null until setInvestorList is called.
     */
    private List<InvestorList> mInvestorList; //多投资商
    /**
     * Not read from or written to JSON or a Parcel, so any copy rebuilt from either starts as
     * false.
     */
    private boolean mIsInfo = false;

    //券类型
    public static final int TYPE_FULL_CUT = 1; // 满减
    public static final int TYPE_FULL_GIFTS = 2; // 满赠

    //券使用范围
    public static final String USETSCOPE_OFFLINE = "1";
    public static final String USETSCOPE_ONLINE = "2";
    public static final String USETSCOPE_ALL = "3";

    //专属专营
    public static final String DEALER = "2";
    public static final String BRAND = "1";
    public static final String HUIXIADAN = "3";

    /**
     * constructor
     */
    public M763Response() {
    }

    /**
     * constructor
     *
     * @param json
     */
    public M763Response(JSONObject json) {

        // Every field is read with opt methods, so a missing or wrongly typed key never throws
        // here; strings without a stated default become an empty string, and ints without one
        // become 0.
        mId = json.optString("id");
        mType = json.optInt("type", 1);
        mDesc = json.optString("desc");
        mReducePrice = json.optDouble("reducePrice", 0);
        mAddPrice = json.optDouble("addPrice",0);
        mTitle = json.optString("title");
        mPic = json.optString("pic");
        mStartdate = json.optString("startdate");
        mEnddate = json.optString("enddate");
        mUseScope = json.optString("useScope");
        mIsSelected = json.optInt("selected");
        mConditionAmount = json.optString("conditionAmount");
        mSponsor = json.optString("sponsor");
        mSponsorName = json.optString("sponsorName");
        mDealerId = json.optString("dealerId");
        mBrandName = json.optString("brandName");
        // Absent keys in this group take non-empty defaults: statType 2, discount "0", rate "10"
        // and number "1".
        mStatType = json.optInt("statType", 2);
        mDiscount = json.optString("discount", "0");
        mRate = json.optString("rate", "10");
        mGiftDesc = json.optString("giftDesc", "");
        mHasFormula = json.optInt("hasFormula", 0);
        mCouponType = json.optInt("couponType", 0);
        mSubType = json.optString("subType", "");
        mNumber = json.optString("number", "1");
        mConfigId = json.optString("configId", "");
        mCouponLabel = json.optString("couponLabel", "");
        mExclusiveCategory = json.optString("exclusiveCategory", "");
        mBrandLogo = json.optString("brandLogo", "");
        mLabelColor = json.optString("labelColor", "");
        mPoiName = json.optString("poiName", "");
        mWebUrl = json.optString("webUrl", "");
        mDetail = json.optString("detail", "");
        mInvestor = json.optString("investor","");
        mFillExclude = json.optInt("fillExclude", 0);
        mFillExcludeList = json.optString("fillExcludeList", "");

        // The list is created before parsing, so an absent, empty or malformed investorList still
        // leaves a list rather than null; on a JSONException the list keeps only the entries added
        // before the failure.
        try {
            mInvestorList = new ArrayList();
            // optString also returns the JSON text of a nested array, so investorList may arrive
            // either as a real array or as a string holding one; both are parsed here.
            String investorTemp = json.optString("investorList", "");
            if(!TextUtils.isEmpty(investorTemp)){
                JSONArray jsonArray = new JSONArray(investorTemp);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into text and parsed again, so an element that
                    // is not a JSON object (including a JSON null) throws JSONException and ends
                    // the loop in the catch below.
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    InvestorList il = new InvestorList(jsonObject);
                    mInvestorList.add(il);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets only the id, which is enough for equals and hashCode to match a fully parsed entry with
     * the same non-empty id; every other field keeps its Java default and the investor list stays
     * null.
     */
    public M763Response(String id) {
        mId = id;
    }

    /**
     * Writes the same key names the JSON constructor reads, so passing the result back to that
     * constructor restores the scalar fields. A null string field is left out, because
     * JSONObject.put with a null value removes the key; the constructor then falls back to its
     * default. The catch wraps every put, so an exception skips all keys after it.
     */
    public JSONObject toJsonObject() { // To json object
        JSONObject json = new JSONObject();
        try {
            json.put("id", mId);
            json.put("type", mType);
            json.put("desc", mDesc);
            json.put("reducePrice", mReducePrice);
            json.put("addPrice", mAddPrice);
            json.put("title", mTitle);
            json.put("pic", mPic);
            json.put("startdate", mStartdate);
            json.put("enddate", mEnddate);
            json.put("useScope", mUseScope);
            json.put("selected", mIsSelected);
            json.put("conditionAmount", mConditionAmount);
            json.put("sponsor", mSponsor);
            json.put("sponsorName", mSponsorName);
            json.put("dealerId", mDealerId);
            json.put("brandName", mBrandName);
            json.put("statType", mStatType);
            json.put("discount", mDiscount);
            json.put("rate", mRate);
            json.put("giftDesc", mGiftDesc);
            json.put("hasFormula", mHasFormula);
            json.put("couponType", mCouponType);
            json.put("subType", mSubType);
            json.put("number", mNumber);
            json.put("configId", mConfigId);
            json.put("couponLabel", mCouponLabel);
            json.put("exclusiveCategory", mExclusiveCategory);
            json.put("brandLogo", mBrandLogo);
            json.put("labelColor", mLabelColor);
            json.put("webUrl", mWebUrl);
            json.put("poiName", mPoiName);
            json.put("detail", mDetail);
            json.put("investor", mInvestor);
            json.put("fillExclude", mFillExclude);
            json.put("fillExcludeList",mFillExcludeList);
            // list2Json throws NullPointerException on a null list, as left by the no-arg and
            // id-only constructors; the catch below logs it and the result then lacks
            // investorList.
            json.put("investorList", list2Json(mInvestorList));
        } catch (Exception e) {
            WinLog.e(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read values in exactly this order and with the same types; a
     * field added in one place but not at the same position in the other shifts every later value.
     * This order is not the JSON key order, and mIsInfo is not written.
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
        dest.writeString(mInvestor);
        dest.writeInt(mFillExclude);
        dest.writeString(mFillExcludeList);
        // The list goes last, matching the final readList in the Parcel constructor.
        dest.writeList(mInvestorList);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel; it
     * delegates to the private Parcel constructor.
     */
    public static final Creator<M763Response> CREATOR = new Creator<M763Response>() {

        @Override
        public M763Response createFromParcel(Parcel in) {
            return new M763Response(in);
        }

        @Override
        public M763Response[] newArray(int size) {
            return new M763Response[size];
        }

    };

    /**
     * Reads values in the same order and with the same types as writeToParcel wrote them.
     */
    private M763Response(Parcel in) {
        mDesc = in.readString();
        mId = in.readString();
        mPic = in.readString();
        mTitle = in.readString();
        mType = in.readInt();
        mAddPrice = in.readDouble();
        mReducePrice = in.readDouble();
        mStartdate = in.readString();
        mEnddate = in.readString();
        mUseScope = in.readString();
        mIsSelected = in.readInt();
        mConditionAmount = in.readString();
        mSponsor = in.readString();
        mSponsorName = in.readString();
        mDealerId = in.readString();
        mBrandName = in.readString();
        mStatType = in.readInt();
        mDiscount = in.readString();
        mRate = in.readString();
        mGiftDesc = in.readString();
        mHasFormula = in.readInt();
        mCouponType = in.readInt();
        mSubType = in.readString();
        mNumber = in.readString();
        mConfigId = in.readString();
        mCouponLabel = in.readString();
        mExclusiveCategory = in.readString();
        mBrandLogo = in.readString();
        mLabelColor = in.readString();
        mWebUrl = in.readString();
        mPoiName = in.readString();
        mDetail = in.readString();
        mInvestor = in.readString();
        mFillExclude = in.readInt();
        mFillExcludeList = in.readString();
        // readList fills a freshly made list, so the field is never null after unparceling; this
        // class's class loader is used to load the InvestorList elements.
        mInvestorList = new ArrayList<InvestorList>();
        in.readList(mInvestorList,getClass().getClassLoader());
    }

    public String getId() {
        return mId;
    }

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

    public String getInvestor() {
        return mInvestor;
    }

    public void setInvestor(String investor) {
        this.mInvestor = investor;
    }

    public List<InvestorList> getInvestorList() {
        return mInvestorList;
    }

    public void setInvestorList(List<InvestorList> investorList) {
        mInvestorList = investorList;
    }

    /**
     * 重写equals，通过 id 或者 configId 判断
     */
    @Override
    public boolean equals(Object o) {
        // Object.equals is identity, so the same instance matches without any field checks.
        if (super.equals(o)) {
            return true;
        } else {
            // Two rules, checked against this object's fields. A non-empty id equal to the other's
            // id matches. Only when this id is empty, a non-empty configId equal to the other's
            // configId matches. In the second rule the other's id must be empty as well.
            if (o instanceof M763Response) {
                M763Response r = (M763Response) o;
                //Id不为空且相同
                if((!TextUtils.isEmpty(mId)
                        && mId.equals(r.getId())))
                {
                    return true;
                }
                //Id为空，ConfigId一样
                else if(TextUtils.isEmpty(mId)
                        && TextUtils.isEmpty(r.getId())
                        && !TextUtils.isEmpty(mConfigId)
                        && mConfigId.equals(r.mConfigId))
                {
                       return true;
                }
                else
                {
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Example: two entries with empty ids and configId "c7" both hash to "c7".hashCode(), and
     * equals also treats them as equal.
     */
    @Override
    public int hashCode() {
        // Uses the same key as equals: the id when it is non-empty, otherwise the configId, with a
        // null configId counting as 0.
        return !TextUtils.isEmpty(mId) ? mId.hashCode() : (mConfigId == null ? 0 : mConfigId.hashCode());
    }

    /**
     * 多投资商数据转json
     * @param investorList
     * @return
     */
    public static JSONArray list2Json(List<InvestorList> investorList) {
        // Builds one JSON object per InvestorList, in list order. The ids key is written only when
        // non-empty and the other four keys always, though a null value leaves its key out.
        JSONArray JsonArr = new JSONArray();
        JSONObject json = null;
        try {
            // A null list throws NullPointerException here; the catch below handles only
            // JSONException, so that exception reaches the caller.
            for (InvestorList info : investorList) {
                json = new JSONObject();
                if (!TextUtils.isEmpty(info.getIds())) {
                    json.put("ids", info.getIds());
                }
                json.put("investorId", info.getInvestorId());
                // This key keeps the m prefix, unlike the other keys written here.
                json.put("mInvestorType", info.getInvestorType());
                json.put("names", info.getNames());
                json.put("percent", info.getPercent());
                JsonArr.put(json);
            }
        } catch (JSONException e) {
            // On a JSONException the returned array keeps the entries added before it.
            e.printStackTrace();
        }
        return JsonArr;
    }
}

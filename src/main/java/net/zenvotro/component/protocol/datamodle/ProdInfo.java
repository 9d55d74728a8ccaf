/*
 * Holds one product entry with its prices, order limits, stock state and promotion gifts. It is
 * filled either from a JSON object string by instance() or from an Android Parcel. instance()
 * copies only the keys that are present onto the existing fields, so a second call overwrites just
 * what the new JSON contains, except the four display fields at its end, which are reset on each
 * call that gets that far. writeToParcel() and the Parcel constructor must handle the same fields
 * in the same order, and CREATOR sends Android's unparceling to that constructor. marketPrice,
 * productimage, the promProducts list and the two boolean flags are not carried through a Parcel,
 * so a restored copy holds their defaults.
 */
package net.zenvotro.component.protocol.datamodle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdInfo implements Parcelable {
    private static final String TAG = ProdInfo.class.getSimpleName();
    /**
     * Checked state, written by both setCheck() and setIsCheck(). It travels through the Parcel
     * but is never read from JSON.
     */
    public int isCheck = 0;
    public String prodId;
    public String carId;
    public String price;
    public String prodName;
    public String desc;
    public String imageUrl;
    public String productimage;
    public String prodCode;
    /**
     * Parsed from JSON with Integer.parseInt, so the JSON value must be a plain integer string.
     */
    public int prodNum;
    private String mMinOrderQuantity;
    private String mMaxOrderQuantity;
    private String mMinOrderRatio;
    private String mDealId;
    public String isCheckOut;
    /**
     * Numeric total price parsed from the "tPrice" key after any "￥" sign is stripped.
     */
    public float tPrice;
    public String marketPrice;
    public String memberPrice;
    private int mPoint;
    /**
     * Stays -1 until a setter or a Parcel sets it, because instance() never touches it.
     */
    private int mPromotionPosition = -1;
    private int mIsPromotionShow = 0;
    private String mUsePromSysNo;
    private String mBrandCode;
    private int mQuantity;
    private String mStockStatus;
    private String mStockRemark;
    /**
     * Stays null until a non-empty "promotions" array is parsed; after a Parcel read it is never
     * null.
     */
    private ArrayList<ProdGift> mProdGifts;
    /**
     * Starts as an empty list, so the getter returns a non-null list unless a caller sets null. It
     * is not parceled.
     */
    private ArrayList<ProdGiftAys> mProdGiftsAys = new ArrayList<>();
    private String mRealDealerId;
    private String mSonProd;
    private String mShowType;
    private String mAppShow;
    private String mDetailUrl;
    private String mSysNo;

    /**
     * Set only through setIsRecProd(). It is not parsed or parceled, so a copy restored from a
     * Parcel reads false.
     */
    private boolean mIsRecProd;

    /**
     * Set only through its setter, and not parsed or parceled, so a restored copy reads false.
     */
    private boolean mCheckLocakState = false;

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String showType) {
        mShowType = showType;
    }

    public String getAppShow() {
        return mAppShow;
    }

    public void setAppShow(String appShow) {
        mAppShow = appShow;
    }

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        mDetailUrl = detailUrl;
    }

    public String getSonProd() {
        return mSonProd;
    }

    public void setSonProd(String sonProd) {
        mSonProd = sonProd;
    }

    public String getRealDealerId() {
        return mRealDealerId;
    }

    public void setRealDealerId(String realDealerId) {
        mRealDealerId = realDealerId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getSysNo() {
        return mSysNo;
    }

    public void setSysNo(String sysNo) {
        this.mSysNo = sysNo;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public String getMinOrderQuantity() {
        return mMinOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        this.mMinOrderQuantity = minOrderQuantity;
    }

    public String getMaxOrderQuantity() {
        return mMaxOrderQuantity;
    }

    public void setMaxOrderQuantity(String maxOrderQuantity) {
        this.mMaxOrderQuantity = maxOrderQuantity;
    }

    public String getMinOrderRatio() {
        return mMinOrderRatio;
    }

    public void setMinOrderRatio(String minOrderRatio) {
        this.mMinOrderRatio = minOrderRatio;
    }

    public String getDealId() {
        return mDealId;
    }

    public void setDealId(String dealId) {
        this.mDealId = dealId;
    }

    public String getIsCheckOut() {
        return isCheckOut;
    }

    public void setIsCheckOut(String isCheckOut) {
        this.isCheckOut = isCheckOut;
    }

    public float gettPrice() {
        return tPrice;
    }

    public void settPrice(float price) {
        this.tPrice = price;
    }

    public int getIsCheck() {
        return isCheck;
    }

    /**
     * Writes the same field as setIsCheck().
     */
    public void setCheck(int check) {
        this.isCheck = check;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * Reads the same field as getMemberPrice(); setMemerPrice() likewise writes memberPrice.
     */
    public String getMemerPrice() {
        return memberPrice;
    }

    public void setMemerPrice(String memerPrice) {
        this.memberPrice = memerPrice;
    }

    public String getUsePromSysNo() {
        return mUsePromSysNo;
    }

    public void setUsePromSysNo(String usePromSysNo) {
        mUsePromSysNo = usePromSysNo;
    }

    public int getPoint() {
        return mPoint;
    }

    public void setPoint(int point) {
        mPoint = point;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public String getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(String stockStatus) {
        mStockStatus = stockStatus;
    }

    public String getStockRemark() {
        return mStockRemark;
    }

    public void setStockRemark(String stockRemark) {
        mStockRemark = stockRemark;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public ArrayList<ProdGift> getProdGifts() {
        return mProdGifts;
    }

    public void setProdGifts(ArrayList<ProdGift> prodGifts) {
        this.mProdGifts = prodGifts;
    }

    public ArrayList<ProdGiftAys> getProdGiftsAys() {
        return mProdGiftsAys;
    }

    public void setProdGiftsAys(ArrayList<ProdGiftAys> prodGiftsAys) {
        this.mProdGiftsAys = prodGiftsAys;
    }

    public boolean isCheckLocakState() {
        return mCheckLocakState;
    }

    public void setCheckLocakState(boolean checkLocakState) {
        mCheckLocakState = checkLocakState;
    }

    public int getPromotionPosition() {
        return mPromotionPosition;
    }

    public void setPromotionPosition(int promotionPosition) {
        mPromotionPosition = promotionPosition;
    }

    public int getIsPromotionShow() {
        return mIsPromotionShow;
    }

    public void setIsPromotionShow(int isPromotionShow) {
        mIsPromotionShow = isPromotionShow;
    }

    public boolean isRecProd() {
        return mIsRecProd;
    }

    public void setIsRecProd(boolean recProd) {
        mIsRecProd = recProd;
    }

    /**
     * Leaves every field at its default; callers fill it afterwards with instance() or the
     * setters.
     */
    public ProdInfo() { }

    public static final Creator<ProdInfo> CREATOR = new Creator<ProdInfo>() {
        public ProdInfo createFromParcel(Parcel parcel) {
            return new ProdInfo(parcel);
        }

        public ProdInfo[] newArray(int i) {
            return new ProdInfo[i];
        }
    };

    /**
     * Parses jsonObjStr and assigns the fields whose keys exist. A JSONException, including
     * malformed input, is logged and skips every key after the failure. Fields assigned before
     * that point keep their new values.
     */
    public void instance(String jsonObjStr) {
        try {
            JSONObject jobj = new JSONObject(jsonObjStr);
            if (jobj.has("prodId")) {
                this.prodId = jobj.getString("prodId");
            }
            if (jobj.has("carId")) {
                this.carId = jobj.getString("carId");
            }
            if (jobj.has("price")) {
                this.price = jobj.getString("price");
            }
            if (jobj.has("prodName")) {
                this.prodName = jobj.getString("prodName");
            }
            if (jobj.has("dealId")) {
                this.mDealId = jobj.getString("dealId");
            }
            if (jobj.has("brandCode")) {
                this.mBrandCode = jobj.getString("brandCode");
            }
            if (jobj.has("desc")) {
                this.desc = jobj.getString("desc");
            }
            if (jobj.has("imageUrl")) {
                this.imageUrl = jobj.getString("imageUrl");
            }
            // The value is trimmed first, so "  " is skipped and " 15 " becomes 15. A non-numeric
            // value throws NumberFormatException, which the JSONException handler does not catch,
            // so it reaches the caller.
            if (jobj.has("point")) {
                String strPoint = jobj.getString("point");
                if (!TextUtils.isEmpty(strPoint.trim())) {
                    this.mPoint = Integer.parseInt(strPoint.trim());
                }
            }
            if (jobj.has("productimage")) {
                this.productimage = jobj.getString("productimage");
            }
            if (jobj.has("prodCode")) {
                this.prodCode = jobj.getString("prodCode");
            }
            // Unlike "point", this value gets no trim or empty check, so "" or " 3" throws
            // NumberFormatException out of the method.
            if (jobj.has("prodNum")) {
                this.prodNum = Integer.parseInt(jobj.getString("prodNum"));
            }
            if (jobj.has("minOrderQuantity")) {
                this.mMinOrderQuantity = jobj.getString("minOrderQuantity");
            }
            if (jobj.has("maxOrderQuantity")) {
                this.mMaxOrderQuantity = jobj.getString("maxOrderQuantity");
            }
            if (jobj.has("minOrderRatio")) {
                this.mMinOrderRatio = jobj.getString("minOrderRatio");
            }
            if (jobj.has("isCheckOut")) {
                this.isCheckOut = jobj.getString("isCheckOut");
            }
            if (jobj.has("tPrice")) {
                String pri = jobj.getString("tPrice");
                // Example: "￥12.50" becomes "12.50" and then 12.5f. An empty value is not guarded
                // and makes Float.parseFloat throw NumberFormatException to the caller.
                if (!TextUtils.isEmpty(pri) && pri.contains("￥")) {
                    pri = pri.replaceAll("￥", "");
                }

                this.tPrice = Float.parseFloat(pri);
            }
            if (jobj.has("memberPrice")) {
                this.memberPrice = jobj.getString("memberPrice");
            }
            // The JSON key is all lowercase, unlike the field name.
            if (jobj.has("marketprice")) {
                this.marketPrice = jobj.getString("marketprice");
            }
            // Parsed the same way as prodNum, with no empty check.
            if (jobj.has("quantity")) {
                this.mQuantity = Integer.parseInt(jobj.getString("quantity"));
            }
            if (jobj.has("stockStatus")) {
                this.mStockStatus = jobj.getString("stockStatus");
            }
            if (jobj.has("stockRemark")) {
                this.mStockRemark = jobj.getString("stockRemark");
            }
            if (jobj.has("realDealerId")) {
                this.mRealDealerId = jobj.getString("realDealerId");
            }
            if (jobj.has("sonProd")) {
                this.mSonProd = jobj.getString("sonProd");
            }
            // getJSONArray throws JSONException when the value is not an array, which ends parsing
            // at this key. An empty array keeps the previous list, which is null on a fresh
            // object.
            if (jobj.has("promotions")) {
                JSONArray array = jobj.getJSONArray("promotions");
                if (array != null && array.length() > 0) {
                    mProdGifts = new ArrayList<ProdGift>();
                    for (int i = 0; i < array.length(); i++) {
                        ProdGift prodPromotion = new ProdGift();
                        // Each element is turned back into a JSON string because
                        // ProdGift.instance() takes a string.
                        prodPromotion.instance(array.getJSONObject(i).toString());
                        mProdGifts.add(prodPromotion);
                    }
                }
            }
            if (jobj.has("promProducts")) {
                JSONArray array = jobj.getJSONArray("promProducts");
                if (array != null && array.length() > 0) {
                    // Replaces the whole list instead of appending, so gifts from an earlier call
                    // are dropped when the new array is non-empty.
                    mProdGiftsAys = new ArrayList<ProdGiftAys>();
                    for (int i = 0; i < array.length(); i++) {
                        ProdGiftAys prodPromotion = new ProdGiftAys();
                        prodPromotion.instance(array.getJSONObject(i).toString());
                        mProdGiftsAys.add(prodPromotion);
                    }
                }
            }

            // These four are assigned on every call that gets this far, so a missing key resets
            // the field to "0" or "" instead of keeping an earlier value.
            mShowType = jobj.optString("showType", "0");
            mAppShow = jobj.optString("appShow", "0");
            mDetailUrl = jobj.optString("detailUrl", "");
            mSysNo = jobj.optString("sysNo", "");
        }
        catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them. Any change in one method's
     * order shifts every later read in the other.
     */
    public ProdInfo(Parcel in) {
        prodId = in.readString();
        prodName = in.readString();
        desc = in.readString();
        imageUrl = in.readString();
        prodCode = in.readString();
        prodNum = in.readInt();
        mMinOrderQuantity = in.readString();
        mMaxOrderQuantity = in.readString();
        mMinOrderRatio = in.readString();
        isCheckOut = in.readString();
        tPrice = in.readFloat();
        isCheck = in.readInt();
        mPoint = in.readInt();
        memberPrice = in.readString();
        mPromotionPosition = in.readInt();
        mIsPromotionShow = in.readInt();
        price = in.readString();
        mUsePromSysNo = in.readString();
        mDealId = in.readString();
        mBrandCode = in.readString();
        carId = in.readString();
        mQuantity = in.readInt();
        mStockStatus = in.readString();
        mStockRemark = in.readString();
        // A fresh list is filled here, so a restored object always has a non-null mProdGifts.
        mProdGifts = new ArrayList<>();
        in.readList(mProdGifts, getClass().getClassLoader());
        mRealDealerId = in.readString();
        mSonProd = in.readString();
        mShowType = in.readString();
        mAppShow = in.readString();
        mDetailUrl = in.readString();
        mSysNo = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new parceled field must be written at the same position that the Parcel constructor
        // reads it.
        parcel.writeString(prodId);
        parcel.writeString(prodName);
        parcel.writeString(desc);
        parcel.writeString(imageUrl);
        parcel.writeString(prodCode);
        parcel.writeInt(prodNum);
        parcel.writeString(mMinOrderQuantity);
        parcel.writeString(mMaxOrderQuantity);
        parcel.writeString(mMinOrderRatio);
        parcel.writeString(isCheckOut);
        parcel.writeFloat(tPrice);
        parcel.writeInt(isCheck);
        parcel.writeInt(mPoint);
        parcel.writeString(memberPrice);
        parcel.writeInt(mPromotionPosition);
        parcel.writeInt(mIsPromotionShow);
        parcel.writeString(price);
        parcel.writeString(mUsePromSysNo);
        parcel.writeString(mDealId);
        parcel.writeString(mBrandCode);
        parcel.writeString(carId);
        parcel.writeInt(mQuantity);
        parcel.writeString(mStockStatus);
        parcel.writeString(mStockRemark);
        parcel.writeList(mProdGifts);
        parcel.writeString(mRealDealerId);
        parcel.writeString(mSonProd);
        parcel.writeString(mShowType);
        parcel.writeString(mAppShow);
        parcel.writeString(mDetailUrl);
        parcel.writeString(mSysNo);
    }
}

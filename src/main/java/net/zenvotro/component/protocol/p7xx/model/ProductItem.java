/*
 * Holds one product record, filled either through setters or from a JSON object. The JSON
 * constructor copies scalar fields into strings and turns market and member prices into
 * two-decimal text through mDf. It then fills the owner, unit, promotion and price-type lists from
 * arrays, and finally turns a lone promotion text into one gift entry when no promotion list
 * arrived. Fields such as the check flags, default owner and price percent are never parsed and
 * change only through setters. Getters hand out the live lists, and getUnitList searches the owner
 * list by owner id.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdGift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品
 */
public class ProductItem implements Serializable {
	
	/**
	 * Not read by the JSON constructor, so it stays 0 until setProdNum or a direct write assigns
	 * it.
	 */
	public int mProdNum; //商品数量

	private String mBrand;//品牌
	private String mBrandId; //品牌Id
	private String mCatId;//分类ID
	private String mCatCode;//分类编码
	private String mParentCatCode;//父分类编码
	private String mImageUrl;//商品图片地址
	/**
	 * Held as formatted text, never as a number; a missing or non-numeric marketPrice becomes
	 * "0.00".
	 */
	private String mMarketPrice;//市场价格
	/**
	 * Stays null when memberPrice is absent or empty, unlike the market price, which always gets a
	 * value.
	 */
	private String mMemberPrice;//会员价格
	private String mProdName;//商品名称
	private String mMinOrderQuantity;//最小起订量
	private String mMaxOrderQuantity;//最大起订量
	private String mQuantity; //库存量
	private String mOwnerType;//拥有者类型
	private String mMinOrderRatio;//最小递增量
	private String mProdId;//商品ID
	private String mSubHead;//商品副标题
	private String mSysNo;//系统标号
	private String mProdPromotion;//商品促销信息
	private String mProdTrait;//商品特色
	private String mProdSimpleDesc;//商品简要描述
	private String mProdDetailDesc;//商品详细描述
	private String mProdLargeImgUrl;//大图片
	private String mProdSecondImgUrl;//次图片
	private String mProdSmallImgUrl;//小图片
	private String mProdCode;//商品编码
	private String mProdBarCode;//商品条形码
	private String mIsSaled;//是否能够销售
	private String mProdType;//商品类型
	private String mId;
	private String mStockStatus;//库存状态
	private String mStockRemark;//库存状态备注
	private String mDealerId;//经销商ID
	private String mProdSize;//商品规格
	private String mCatName;//种类名称
	private String mProdPrice;//商品价格
	private String mRownumber;//行号
	private String mCreated;
	private String mSort;//商品排序相关参数
	private String mShowType;//是否显示弹窗或跳转页面
	/**
	 * Both show-type constants are matched against mShowType, which the parser defaults to "0", so
	 * a product without showType matches neither.
	 */
	public static final String SHOW_DIALOG = "1";//弹窗
	public static final String SHOW_PAGE = "2";//跳转页面
	private String mAppShow;//产品是否显示到app应用：0不显示；1显示
	/**
	 * mAppShow also defaults to "0" when absent, which does not equal this value.
	 */
	public static final String IS_APP_SHOW = "1";//显示
	private String mDetailUrl;//商品详情地址
	private String mRelDealerId;//关联经销商ID
	private String mSonProd;//搭配商品
	public static final String SHOW_SON_PROD = "1";//显示搭配商品
	/**
	 * Parsed as an int with default 0 and handed out as text by getTeu.
	 */
	private int mTeu;
	private String mProdNameZh;
	
	private List<ProdOwner> mProdOwner = new ArrayList<>(); //商品所有者
	private List<ProductUnity> mProdUnity = new ArrayList<>(); //商品单位

	private List<ProdGift> mProdGifts = new ArrayList<>();//商品赠品信息
	private List<ProdPriceResponse> mPriceList = new ArrayList<>();//商品价格信息
	
	/**
	 * The pattern gives at least one integer digit and exactly two fraction digits with no
	 * grouping, e.g. 5 becomes "5.00", 0.5 becomes "0.50" and 1234.5 becomes "1234.50". As a field
	 * initializer it is set before the constructor body runs, which the price formatting there
	 * relies on.
	 */
	private DecimalFormat mDf = new DecimalFormat("##0.00");
	private boolean mProdIsCheck; //商品选中
	/**
	 * Not filled from JSON; null until setDefaultOwner is called.
	 */
	private ProdOwner mDefaultOwner;
	private String mBrandCode;
	private String mBrandName;
	private boolean mCheckLocakState = false;//订单审核锁定状态
	/**
	 * Null unless the JSON carries categoryIds; an empty array gives a zero-length array instead.
	 */
	private int[] mCategoryIds;

	private boolean mMoreDealer;//是否多选经销商
	private String mDistance;//距离
	private String mPoiName;//所在区域名称

	public ProductItem() {
	}

	/**
	 * Parses a product from json.
	 * @param json	The json data parsed.
	 * @throws JSONException The json exception.
	 */
	public ProductItem(JSONObject json) throws JSONException {

		mBrand = json.optString("brand", "");
		mBrandName = json.optString("brandName", "");
		mBrandId = json.optString("brandId", "");
		mBrandCode = json.optString("brandCode", "");
		mCatId = json.optString("catId", "");
		mCatCode = json.optString("catCode", "");
		mCreated = json.optString("created", "");
		mParentCatCode = json.optString("parentCatCode", "");
		mImageUrl = json.optString("imageUrl", "");
		// optDouble falls back to 0.00 when the key is missing or its value cannot be read as a
		// number, so the stored text is "0.00" in that case.
		double mkp = json.optDouble("marketPrice", 0.00);
		mMarketPrice = mDf.format(mkp);
		// The guard needs the key to exist and its text to be non-empty before formatting; a
		// non-empty value that is not numeric still ends up as "0.00" through the optDouble
		// fallback.
		if (json.has("memberPrice") && !TextUtils.isEmpty(json.getString("memberPrice"))) {
			double mbp = json.optDouble("memberPrice", 0.00);
			mMemberPrice = mDf.format(mbp);
		}
		// Fields read with the one-argument optString get an empty string, not null, when the key
		// is missing.
		mOwnerType = json.optString("ownerType");
		mProdName = json.optString("prodName", "");
		mMinOrderQuantity = json.optString("minOrderQuantity", "");
		mMaxOrderQuantity = json.optString("maxOrderQuantity", "");
		mQuantity = json.optString("quantity", "");
		mMinOrderRatio = json.optString("minOrderRatio", "");
		mProdId = json.optString("prodId", "");
		mSubHead = json.optString("subHead", "");
		mSysNo = json.optString("sysNo", "");
		mProdPromotion = json.optString("prodPromotion", "");
		mProdTrait = json.optString("prodTrait", "");
		mProdSimpleDesc = json.optString("prodSimpleDesc", "");
		mProdDetailDesc = json.optString("prodDetailDesc", "");
		mProdLargeImgUrl = json.optString("prodLargeImgUrl", "");
		mProdSecondImgUrl = json.optString("prodSecondImgUrl", "");
		mProdSmallImgUrl = json.optString("prodSmallImgUrl", "");
		mProdCode = json.optString("prodCode", "");
		mProdBarCode = json.optString("prodBarCode", "");
		mIsSaled = json.optString("isSaled", "");
		mProdType = json.optString("prodType", "");
		mId = json.optString("id", "");
		mStockStatus = json.optString("stockStatus");
		mStockRemark = json.optString("stockRemark");
		mDealerId = json.optString("dealerId");
		mProdSize = json.optString("prodSize");
		mCatName = json.optString("catName");
		mProdPrice = json.optString("prodPrice");
		mRownumber = json.optString("rownumber");
		mSort = json.optString("sort");

		// Defaults of "0" keep mShowType and mAppShow non-null but different from every show
		// constant.
		mShowType = json.optString("showType", "0");
		mAppShow = json.optString("appShow", "0");
		mDetailUrl = json.optString("detailUrl", "");
		mRelDealerId = json.optString("relDealerId", "");
		mSonProd = json.optString("sonProd", "");
		mTeu = json.optInt("teu", 0);
		mProdNameZh = json.optString("prodNameZh");
		
		// A missing moreDealer reads as false.
		mMoreDealer = json.optBoolean("moreDealer");
		mDistance = json.optString("distance");
		mPoiName = json.optString("poiName");
		if (json.has("categoryIds")) {
		// getJSONArray and getInt throw JSONException when categoryIds is not an array or holds a
		// non-integer element, and that exception leaves the constructor, so no ProductItem is
		// created.
		JSONArray jsonaray = json.getJSONArray("categoryIds");
		// Sized to the JSON array so each element lands at the same index, e.g. [3, 7] gives {3,
		// 7}.
		mCategoryIds = new int[jsonaray.length()];
         for ( int i = 0; i < jsonaray.length(); i++ )
          {
        	 mCategoryIds[i] = jsonaray.getInt(i);
          }
		}
		if (json.has("prodOwner")) {
			mProdOwner.clear();
			// optJSONArray returns null for a value that is not an array, so a malformed prodOwner
			// just leaves the owner list empty rather than failing; getJSONObject still throws if
			// an element is not an object.
			JSONArray jsonaray = json.optJSONArray("prodOwner");
			if( jsonaray != null && jsonaray.length() > 0 ) {
		    	JSONObject jsonObject;
		         for ( int i = 0; i < jsonaray.length(); i++ ) {
		             jsonObject = jsonaray.getJSONObject(i);
		             ProdOwner item = new ProdOwner(jsonObject);
		             mProdOwner.add(item);
		         }
		    }
		}
		
    	if (json.has("unitList")) {
    	    mProdUnity.clear();
    	    JSONArray jsonaray = json.optJSONArray("unitList");
            if( jsonaray != null && jsonaray.length() > 0 ) {
                JSONObject jsonObject;
                for ( int i = 0; i < jsonaray.length(); i++ ) {
                    jsonObject = jsonaray.getJSONObject(i);
                    // The element is serialized and parsed again, so ProductUnity receives its own
                    // JSONObject copy rather than the one inside the array.
                    ProductUnity item = new ProductUnity(new JSONObject(jsonObject.toString()));
                    mProdUnity.add(item);
                }
            }
        }
    	    	
    	if (json.has("promotions")) {
    	    // Unlike prodOwner and unitList, a promotions value that is not an array throws here;
    	    // each element is passed on as text for ProdGift.instance to parse.
    	    JSONArray array = json.getJSONArray("promotions");
    	    if( array != null && array.length() > 0 ) {
    	        for (int i = 0; i < array.length(); i++) {
    	            ProdGift prodPromotion = new ProdGift();
    	            prodPromotion.instance(array.getJSONObject(i).toString());
    	            mProdGifts.add(prodPromotion);
    	        }
    	    }
    	}
    	
    	if (json.has("pricetypeList")) {
    	    // Same shape as promotions: each price-type element is turned back into text, parsed
    	    // by ProdPriceResponse.parser and appended in array order.
    	    JSONArray array = json.getJSONArray("pricetypeList");
    	    if( array != null && array.length() > 0 ) {
    	        for (int i = 0; i < array.length(); i++) {
    	            ProdPriceResponse prodPriceResponse = new ProdPriceResponse();
    	            prodPriceResponse.parser(array.getJSONObject(i).toString());
    	            mPriceList.add(prodPriceResponse);
    	        }
    	    }
    	}
    	
    	//如果没有促销列表，有促销信息则将促销信息作为单个促销对象添加到促销列表中
        if (mProdGifts.isEmpty() && !TextUtils.isEmpty(mProdPromotion) ) {
            // Only the promotion name is set on this fallback entry; every other ProdGift field
            // keeps its default.
            ProdGift pg = new ProdGift();
            pg.setPromotionName(mProdPromotion);
            mProdGifts.add(pg);
        }		
	}


	/**
	 * Not parsed from JSON and false until setIsHph is called.
	 */
	private boolean mIsHph = false;
	public boolean isIsHph() {
	    return mIsHph;
	}

	public void setIsHph(boolean mIsHph) {
	    this.mIsHph = mIsHph;
	}

	public String getShowType() {
        return mShowType;
    }

    public void setShowType(String mShowType) {
        this.mShowType = mShowType;
    }

    public String getAppShow() {
        return mAppShow;
    }

    public void setAppShow(String mAppShow) {
        this.mAppShow = mAppShow;
    }

    public boolean isCheckLocakState() {
		return mCheckLocakState;
	}
	public void setCheckLocakState(boolean mCheckLocakState) {
		this.mCheckLocakState = mCheckLocakState;
	}
	public int getProdNum() {
        return mProdNum;
    }

    public void setProdNum(int mProdNum) {
        this.mProdNum = mProdNum;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        this.mBrand = brand;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandId(String brandId) {
        this.mBrandId = brandId;
    }

    public String getCatId() {
        return mCatId;
    }

    public void setCatId(String catId) {
        this.mCatId = catId;
    }

    public String getCatCode() {
        return mCatCode;
    }

    public void setCatCode(String catCode) {
        this.mCatCode = catCode;
    }

    public String getParentCatCode() {
        return mParentCatCode;
    }

    public void setParentCatCode(String parentCatCode) {
        this.mParentCatCode = parentCatCode;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getMarketPrice() {
        return mMarketPrice;
    }

    /**
     * Takes a number and stores its formatted text, e.g. 12.3 is kept as "12.30" and returned that
     * way by getMarketPrice.
     */
    public void setMarketPrice(double marketPrice) {
        this.mMarketPrice = mDf.format(marketPrice);
    }

    public String getMemberPrice() {
        return mMemberPrice;
    }

    /**
     * Uses the same formatting as setMarketPrice, so getMemberPrice no longer returns null after
     * this call.
     */
    public void setMemberPrice(double memberPrice) {
        this.mMemberPrice = mDf.format(memberPrice);
    }

    public String getProdName() {
        return mProdName;
    }

    public void setProdName(String prodName) {
        this.mProdName = prodName;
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

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public String getOwnerType() {
        return mOwnerType;
    }

    public void setOwnerType(String ownerType) {
        this.mOwnerType = ownerType;
    }

    public String getMinOrderRatio() {
        return mMinOrderRatio;
    }

    public void setMinOrderRatio(String minOrderRatio) {
        this.mMinOrderRatio = minOrderRatio;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public String getSubHead() {
        return mSubHead;
    }

    public void setSubHead(String subHead) {
        this.mSubHead = subHead;
    }

    public String getSysNo() {
        return mSysNo;
    }

    public void setSysNo(String sysNo) {
        this.mSysNo = sysNo;
    }

    public String getProdPromotion() {
        return mProdPromotion;
    }

    public void setProdPromotion(String prodPromotion) {
        this.mProdPromotion = prodPromotion;
    }

    public String getProdTrait() {
        return mProdTrait;
    }

    public void setProdTrait(String prodTrait) {
        this.mProdTrait = prodTrait;
    }

    public String getProdSimpleDesc() {
        return mProdSimpleDesc;
    }

    public void setProdSimpleDesc(String prodSimpleDesc) {
        this.mProdSimpleDesc = prodSimpleDesc;
    }

    public String getProdDetailDesc() {
        return mProdDetailDesc;
    }

    public void setProdDetailDesc(String prodDetailDesc) {
        this.mProdDetailDesc = prodDetailDesc;
    }

    public String getProdLargeImgUrl() {
        return mProdLargeImgUrl;
    }

    public void setProdLargeImgUrl(String prodLargeImgUrl) {
        this.mProdLargeImgUrl = prodLargeImgUrl;
    }

    public String getProdSecondImgUrl() {
        return mProdSecondImgUrl;
    }

    public void setProdSecondImgUrl(String prodSecondImgUrl) {
        this.mProdSecondImgUrl = prodSecondImgUrl;
    }

    public String getProdSmallImgUrl() {
        return mProdSmallImgUrl;
    }

    public void setProdSmallImgUrl(String prodSmallImgUrl) {
        this.mProdSmallImgUrl = prodSmallImgUrl;
    }

    public String getProdCode() {
        return mProdCode;
    }

    public void setProdCode(String prodCode) {
        this.mProdCode = prodCode;
    }

    public String getProdBarCode() {
        return mProdBarCode;
    }

    public void setProdBarCode(String prodBarCode) {
        this.mProdBarCode = prodBarCode;
    }

    /**
     * Returns the list object itself, so changes made by the caller show up in this item and in
     * later getUnitList results.
     */
    public List<ProdOwner> getProdOwner() {
        return mProdOwner;
    }

    /**
     * Replaces the list reference; later getUnitList calls search the new list.
     */
    public void setProdOwner(List<ProdOwner> prodOwner) {
        this.mProdOwner = prodOwner;
    }

    public List<ProductUnity> getProductUnity() {
        return mProdUnity;
    }

    public void setProductUnity(List<ProductUnity> productUnity) {
        this.mProdUnity = productUnity;
    }

    public String getIsSaled() {
        return mIsSaled;
    }

    public void setIsSaled(String isSaled) {
        this.mIsSaled = isSaled;
    }
    
    public String getStockRemark(){
    	return mStockRemark;
    }
    
    public void setStockRemark(String stockRemark){
    	this.mStockRemark = stockRemark;
    }

    public String getStockStatus(){
        return mStockStatus;
    }

    public void setStockStatus(String stockStatus){
        this.mStockStatus = stockStatus;
    }

    public int[] getCategoryIds() {
        return mCategoryIds;
    }

    public void setCategoryIds(int[] categoryIds) {
        this.mCategoryIds = categoryIds;
    }

    public boolean isProdIsCheck() {
        return mProdIsCheck;
    }

    public void setProdIsCheck(boolean prodIsCheck) {
        this.mProdIsCheck = prodIsCheck;
    }

    /**
     * Walks the owners in order and returns the unit list of the first one whose id equals
     * ownerId. With no match, including a null ownerId, a new empty list is returned.
     */
    public List<ProductUnity> getUnitList(String ownerId) {
       
        for(int i = 0; i < mProdOwner.size(); i++) {
            ProdOwner item = mProdOwner.get(i);
            if(item.getOwnerId().equals(ownerId)) {
                return item.getUnitList();
            }
        }
        return new ArrayList<>();
    }

    public ProdOwner getDefaultOwner() {
        return mDefaultOwner;
    }

    public void setDefaultOwner(ProdOwner defaultOwner) {
        this.mDefaultOwner = defaultOwner;
    }

	public String getBrandCode() {
		return mBrandCode;
	}

	public void setBrandCode(String brandCode) {
		this.mBrandCode = brandCode;
	}
	
	public List<ProdGift> getProdGifts(){
		return mProdGifts;
	}
	
	public void setProdGifts(List<ProdGift> prodGifts){
		mProdGifts = prodGifts;
	}
    
    public String getBrandName(){
    	return mBrandName;
    }
    
    public void setBrandName(String brandName){
    	this.mBrandName = brandName;
    }

    public String getId(){
        return mId;
    }
    
    public void setId(String id){
        mId = id;
    }

    public String getProdType() {
        return mProdType;
    }
    
    public void setProdType(String prodType) {
       this.mProdType = prodType;
    }

    /**
     * No setter exists; the list is filled only by the constructor or through this returned
     * reference.
     */
    public List<ProdPriceResponse> getPriceList() {
        return mPriceList;
    }

	public String getDealerId() {
		return mDealerId;
	}

	public void setDealerId(String dealerId) {
		this.mDealerId = dealerId;
	}

	/**
	 * Not parsed from JSON; 0 until setPricePercent is called.
	 */
	private float mPricePercent;
	public float getPricePercent() {
		return mPricePercent;
	}
	public void setPricePercent(float pricePercent) {
		this.mPricePercent = pricePercent;
	}

    public String getDetailurl() {
        return mDetailUrl;
    }
    
    public void setDetailUrl(String detailUrl) {
        mDetailUrl = detailUrl;
    }

    public String getProdSize() {
        return mProdSize;
    }

    public String getCatName() {
        return mCatName;
    }

    public String getProdPrice() {
        return mProdPrice;
    }

    public String getRownumber() {
        return mRownumber;
    }

    public void setRownumber(String rownumber) {
        this.mRownumber = rownumber;
    }
    
    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        this.mCreated = created;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public String getRelDealerId() {
        return mRelDealerId;
    }
    
    public void setRelDealerId(String relDealerId) {
        this.mRelDealerId = relDealerId;
    }

    public String getSonProd() {
        return mSonProd;
    }

    public void setSonProd(String sonProd) {
        this.mSonProd = sonProd;
    }
    
    /**
     * Converts the int to decimal text, e.g. a missing teu gives "0".
     */
    public String getTeu(){
        return "" + mTeu;
    }

    public String getProdNameZh(){
        return mProdNameZh;
    }
    
    public void setProdNameZh(String prodNameZh){
        this.mProdNameZh = prodNameZh;
    }

    public boolean isMoreDealer() {
        return mMoreDealer;
    }

    public void setMoreDealer(boolean mMoreDealer) {
        this.mMoreDealer = mMoreDealer;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public void setPoiName(String poiName) {
        this.mPoiName = poiName;
    }
}

/*
 * Parses an order-metadata response from a JSON string into address, coupons, products, dealers,
 * shipping, payment and promotion data, each exposed through a getter and setter. A caller creates
 * the object empty and then calls instance, which fills only the fields whose keys are present.
 * Absent keys leave fields null, so callers must null-check lists and objects. Nested objects and
 * arrays are passed on as JSON text to each child type's own instance method or String
 * constructor. getAllPoint depends on a products list having been set first.
 */
package net.zenvotro.component.protocol.datamodle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetOrderMetaData
 */
public class M106Respone {
    /**
     * All fields start null and are set only by instance or the setters; the setters store the
     * list passed in and the getters hand back that same list, with no copy made here.
     */
    private List<PromotionProduct> mPromotionProdList;
    private List<RebateMoney> mRebateMoneyList;
    private String mPromotionProdTotal;
    private AddressBook mAddressBook;
    private ArrayList<Coupon> mCoupons;
    private List<ProdInfo> mProdInfos;
    private ShipInfo mShipInfo;
    private List<PayInfo> mPayInfos;
    private String mTotalProdPrice;
    private String mOrderTotalPoint;
    private String mOrderTotalPrice;
    private String mTotalPrice;
    private PayTypes mPayTypes;

    private String mShipPrice;
    private List<PayDiscounts> mPayDiscountses;
    private List<DealerInfo> mDealerinfos;
    private static final String TAG = M106Respone.class.getSimpleName();

	public AddressBook getAddressBook() {
		return mAddressBook;
	}

	public void setAddressBook(AddressBook addressBook) {
		this.mAddressBook = addressBook;
	}

	public ArrayList<Coupon> getCoupons() {
		return mCoupons;
	}

	public void setCoupons(ArrayList<Coupon> coupons) {
		this.mCoupons = coupons;
	}

    public List<ProdInfo> getProdInfos() {
		return mProdInfos;
	}
    
    public List<DealerInfo> getDealerinfos() {
        return mDealerinfos;
    }
    
    public void setDealerinfos(List<DealerInfo> delerinfo) {
        this.mDealerinfos = delerinfo;
    }

	public void setProdInfos(List<ProdInfo> prodInfos) {
		this.mProdInfos = prodInfos;
	}

	public ShipInfo getShipInfo() {
		return mShipInfo;
	}

	public void setShipInfo(ShipInfo shipInfo) {
		this.mShipInfo = shipInfo;
	}

	public List<PayInfo> getPayInfos() {
		return mPayInfos;
	}

	public void setPayInfos(List<PayInfo> payInfos) {
		this.mPayInfos = payInfos;
	}

	public String getTotalProdPrice() {
		return mTotalProdPrice;
	}

	public void setTotalProdPrice(String totalProdPrice) {
		this.mTotalProdPrice = totalProdPrice;
	}

	public String getOrderTotalPoint() {
		return mOrderTotalPoint;
	}

	public void setOrderTotalPoint(String orderTotalPoint) {
		this.mOrderTotalPoint = orderTotalPoint;
	}

	public String getOrderTotalPrice() {
		return mOrderTotalPrice;
	}

	public void setOrderTotalPrice(String orderTotalPrice) {
		this.mOrderTotalPrice = orderTotalPrice;
	}

	public String getTotalPrice() {
		return mTotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.mTotalPrice = totalPrice;
	}

	public static String getTag() {
		return TAG;
	}
	public String getShipPrice() {
		return mShipPrice;
	}

	public void setShipPrice(String shipPrice) {
		this.mShipPrice = shipPrice;
	}

	public List<PayDiscounts> getPayDiscountses() {
		return mPayDiscountses;
	}

	public PayTypes getPayTypes() {
		return mPayTypes;
	}

	public void setPayTypes(PayTypes payTypes) {
		this.mPayTypes = payTypes;
	}

	public void setPayDiscountses(List<PayDiscounts> payDiscountses) {
		this.mPayDiscountses = payDiscountses;
	}
	/**
	 * Adds up getPoint of every product, so products worth 2 and 3 points give 5, and an empty
	 * products array gives 0. mProdInfos must be non-null, which holds only after instance saw a
	 * products key or setProdInfos was called; otherwise the loop throws NullPointerException.
	 */
	public int getAllPoint() {
		int point=0;
		for (ProdInfo prodInfo : this.mProdInfos) {
			point+=prodInfo.getPoint();
		}
		return point;
	}

    public String getPromotionProdTotal() {
        return mPromotionProdTotal;
    }

    public void setPromotionProdTotal(String mPromotionProdTotal) {
        this.mPromotionProdTotal = mPromotionProdTotal;
    }

    public List<RebateMoney> getRebateMoneyList() {
        return mRebateMoneyList;
    }

    public void setRebateMoneyList(List<RebateMoney> rebateMoneyList) {
        this.mRebateMoneyList = rebateMoneyList;
    }

    public List<PromotionProduct> getPromotionProdList() {
        return mPromotionProdList;
    }

    public void setPromotionProdList(List<PromotionProduct> promotionProdList) {
        this.mPromotionProdList = promotionProdList;
    }

    /**
     * Keys are handled in a fixed order inside one try block. A JSONException stops at that key: a
     * list already started keeps the items added so far, and every later key is skipped. Fields
     * are not cleared first, so calling instance again on the same object keeps earlier values for
     * keys the new JSON lacks.
     */
    public void instance(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.has("addressBook")) {
				this.mAddressBook = new AddressBook();
				// getString returns a nested object or array as its JSON text, so each child
				// parser, and new JSONArray below, works whether the value is inline or a string
				// that holds JSON.
				this.mAddressBook.instance(jo.getString("addressBook"));
			}
			if (jo.has("coupons")) {
				this.mCoupons = new ArrayList<Coupon>();
				// Each array element is read back as text and handed to the element type's
				// constructor or instance method.
				JSONArray array = new JSONArray(jo.getString("coupons"));
				for (int i = 0; i < array.length(); i++) {
					Coupon coupon = new Coupon(array.getString(i));
					if (coupon != null) {
						mCoupons.add(coupon);
					}
				}				
			}
			if (jo.has("products")) {
				this.mProdInfos = new ArrayList<ProdInfo>();
				JSONArray jarray = new JSONArray(jo.getString("products"));
				for (int i = 0; i < jarray.length(); i++) {
					ProdInfo info = new ProdInfo();
					info.instance(jarray.getString(i));
					if (info != null)
						mProdInfos.add(info);
						
				}					
			}
			if(jo.has("dealerinfo")){
	            this.mDealerinfos = new ArrayList<DealerInfo>();
	            JSONArray jarray = new JSONArray(jo.getString("dealerinfo"));
	            for (int i = 0; i < jarray.length(); i++) {
	                DealerInfo dealerinfo = new DealerInfo();
	                dealerinfo.instance(jarray.getString(i));
	                if (dealerinfo != null)
	                    mDealerinfos.add(dealerinfo);
	                        
	            }
			}
			if(jo.has("shipInfo")){
				this.mShipInfo = new ShipInfo();
				String strShipInfo = jo.getString("shipInfo");
				// A shipInfo key with an empty value still yields a non-null ShipInfo that
				// instance was never called on.
				if (!TextUtils.isEmpty(strShipInfo)) {
					this.mShipInfo.instance(strShipInfo);
				}
				
			}
			if(jo.has("shipPrice")){
				// Prices, totals and points are kept as the strings sent; no number parsing
				// happens here.
				this.mShipPrice =jo.getString("shipPrice");			
			}
			if(jo.has("payInfo")){
				mPayInfos = new ArrayList<PayInfo>();
				JSONArray array = new JSONArray(jo.getString("payInfo"));
				for (int i = 0; i < array.length(); i++) {
					PayInfo info = new PayInfo();
					info.instance(array.getString(i));
					if (info != null)
						mPayInfos.add(info);
						
				}					
			}
			if(jo.has("payDiscounts")){
				mPayDiscountses = new ArrayList<PayDiscounts>();
				JSONArray array = new JSONArray(jo.getString("payDiscounts"));
				for (int i = 0; i < array.length(); i++) {
					PayDiscounts pd = new PayDiscounts(array.getString(i));
					mPayDiscountses.add(pd);
				}			
			}
			if(jo.has("totalProdPrice")){
				this.mTotalProdPrice =jo.getString("totalProdPrice");			
			}
			if(jo.has("orderTotalPoint")){
				this.mOrderTotalPoint =jo.getString("orderTotalPoint");			
			}
			if(jo.has("orderTotalPrice")){
				this.mOrderTotalPrice =jo.getString("orderTotalPrice");			
			}
			if(jo.has("totalPrice")){
				this.mTotalPrice =jo.getString("totalPrice");			
			}
			if(jo.has("payTypes")){
				this.mPayTypes = new PayTypes();
				// As with shipInfo, an empty payTypes value leaves a non-null PayTypes that
				// instance was never called on.
				String payTypesStr = jo.optString("payTypes");
				if(!TextUtils.isEmpty(payTypesStr)){
					this.mPayTypes.instance(payTypesStr);
				}
			
			}
			if(jo.has("promotionProductTotal")){
                this.mPromotionProdTotal =jo.getString("promotionProductTotal");			
			}
			
			if(jo.has("rebateMoneyList")){
			    this.mRebateMoneyList = new ArrayList<RebateMoney>();
	             JSONArray array = new JSONArray(jo.getString("rebateMoneyList"));
	             for (int i = 0; i < array.length(); i++) {
	                 RebateMoney money=new RebateMoney(array.getString(i));
	                 mRebateMoneyList.add(money);
	             }      
            }
			
            if(jo.has("promotionProductList")){
                this.mPromotionProdList = new ArrayList<PromotionProduct>();
                 JSONArray array = new JSONArray(jo.getString("promotionProductList"));
                 for (int i = 0; i < array.length(); i++) {
                     PromotionProduct prod=new PromotionProduct(array.getString(i));
                     mPromotionProdList.add(prod);
                 }      
            }
			
		} catch (JSONException e) {
			WinLog.e(e);
		}
	}

    @Override
    public String toString() {
        // Only payTypes appears in the string form; every other field is left out.
        return "M106Respone{" +
                "payTypes=" + mPayTypes +
                '}';
    }
}

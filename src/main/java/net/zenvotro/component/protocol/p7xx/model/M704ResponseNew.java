/*
 * Parses a response into product groups per dealer, a recommended product list and summary totals.
 * instance reads prodInfosByDealers into ProdClass entries, each pairing a DealerInfo with its
 * ProdInfo items. It then reads recProdInfos and the price and count strings. All parsing happens
 * in that one method; the getters only return what it stored.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M704ResponseNew extends M7xxBaseResponse{
    
    private static final String TAG = M704ResponseNew.class.getSimpleName();
    
    private String mRePrice;
    
    /**
     * Null until instance finds a non-empty prodInfosByDealers array; getProdInfos and
     * setProdInfos expose this list despite their names.
     */
    private List<ProdClass> mProdClasses;
    
    /**
     * Reset to a new list on every instance call, so after parsing it is empty rather than null
     * when recProdInfos is absent.
     */
    private List<ProdInfo> mRecProdInfos;
    
    //选中的优惠券数量
    private String mSelectPromNum;
    
    /**
     * 总价格
     */
    private String mTotalPrice = "0.00";
    /**
     * 产品种类
     */
    private String mTotalProdCate = "0";
    /**
     * 产品总数量
     */
    private String mTotalProdNum = "0";
    
    public List<ProdClass> getProdInfos() {
        return mProdClasses;
    }

    public void setProdInfos(List<ProdClass> prodInfos) {
        this.mProdClasses = prodInfos;
    }
    
    public List<ProdInfo> getRecProdInfos() {
        return mRecProdInfos;
    }

    public void setRecProdInfos(List<ProdInfo> recProdInfos) {
        this.mRecProdInfos = recProdInfos;
    }
    
    public String getRePrice() {
        return mRePrice;
    }

    public void setRePrice(String rePrice) {
        this.mRePrice = rePrice;
    }
    
    public String getSelectPromNum() {
        return mSelectPromNum;
    }

    public void setSelectPromNum(String selectPromNum) {
        mSelectPromNum = selectPromNum;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        mTotalPrice = totalPrice;
    }
    
    /**
     * A JSONException is logged and swallowed, and everything parsed before it stays in place; for
     * example, dealer groups are kept while the totals keep their earlier values.
     */
    @Override
    public void instance(String json) {
        
        try {
            
            final JSONObject jobj = new JSONObject(json);
            
            String prodclassString = getString(jobj, "prodInfosByDealers");
            if (!TextUtils.isEmpty(prodclassString)) {
                
                final JSONArray classObject = new JSONArray(prodclassString);
                // Only a non-empty array replaces mProdClasses; an empty or missing one leaves the
                // previous value, which is null on a fresh object.
                if (null != classObject && classObject.length() > 0) {

                    mProdClasses = new ArrayList<ProdClass>();
                    
                    for (int j = 0; j < classObject.length(); j++) {
                        
                        final ProdClass prodClass = new ProdClass();
                        
                        // Each array element is parsed twice: once whole as a DealerInfo marked
                        // not recommended, and again below for its nested prodInfos array.
                        final DealerInfo dealerInfo = new DealerInfo();
                        dealerInfo.instance(classObject.get(j).toString());
                        dealerInfo.setIsRecommend(false);
                        prodClass.setDealerInfo(dealerInfo);
                        
                        // The element is cast to JSONObject; a non-object element would throw
                        // ClassCastException, which the JSONException handler does not catch.
                        String prodinfoString = getString((JSONObject)classObject.get(j), "prodInfos");
                        if (!TextUtils.isEmpty(prodinfoString)) {
                            
                            JSONArray array = new JSONArray(prodinfoString);
                            
                            if (null != array && array.length() > 0) {
                                List<ProdInfo> infoList = new ArrayList<ProdInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    ProdInfo prodInfo = new ProdInfo();
                                    prodInfo.instance(array.getJSONObject(i).toString());
                                    // This is a string comparison, not a numeric one. "0" and "1"
                                    // compare at or above "0" and set the lock state, while "-1"
                                    // ('-' sorts before '0') and "" do not.
                                    if (prodInfo.getStockStatus().compareTo("0") >= 0) {
                                        prodInfo.setCheckLocakState(true);
                                    }
                                    infoList.add(prodInfo);
                                }
                                
                                // A dealer with an empty or missing prodInfos array is still added
                                // to the list, just without setProdInfos being called.
                                prodClass.setProdInfos(infoList);
                            }
                        }
                        
                        mProdClasses.add(prodClass);
                    }
                }
            }
            
            String recProdString = getString(jobj, "recProdInfos");
            mRecProdInfos = new ArrayList<ProdInfo>();
            if (!TextUtils.isEmpty(recProdString)) {            
                JSONArray array = new JSONArray(recProdString);
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        ProdInfo prodInfo = new ProdInfo();
                        prodInfo.instance(array.getJSONObject(i).toString());
                        // Every recommended product is flagged with setIsRecProd(true); dealer
                        // products are not.
                        prodInfo.setIsRecProd(true);
                        mRecProdInfos.add(prodInfo);
                    }
                }
            }
            
            // These overwrite the field defaults ("0.00", "0") with whatever getString returns, so
            // the defaults hold only if parsing fails before this point.
            mRePrice = getString(jobj, "rePrice");
            mSelectPromNum = getString(jobj, "selectPromNum");
            mTotalPrice = getString(jobj, "totalPrice");
            this.setTotalProdCate(getString(jobj, "prodcatnum"));
            mTotalProdNum = getString(jobj, "totalprodnum");
        } catch (JSONException ex) {
           WinLog.e(ex);
        }
    }

    public String getTotalProdCate() {
        return mTotalProdCate;
    }
    
    public void setTotalProdCate(String totalProdCate) {
        mTotalProdCate = totalProdCate;
    }

    public String getTotalProdNum() {
        return mTotalProdNum;
    }

    public void setTotalProdNum(String totalProdNum) {
        mTotalProdNum = totalProdNum;
    }
}

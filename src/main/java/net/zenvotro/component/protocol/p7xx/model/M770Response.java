/*
 * Turns the JSON text of an m770 reply into typed fields. instance first reads every string field,
 * then rebuilds the selected and unselected brand lists from two arrays, keeping only entries
 * whose parsed brand name is not empty. The string and array lookups go through getString and
 * getJSONArray, which are inherited from M7xxBaseResponse. The getters and setters then expose the
 * stored values as they are, with no copying, so a caller reads whatever instance or a setter
 * wrote last.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * m770 Protocol model
 */
public class M770Response extends M7xxBaseResponse {

    private static final String TAG = M770Response.class.getSimpleName();
    private String mBid;
    private String mBlankSmartName;
    private String mBlankName;
    private String mBuserName;
    private String mBussinessRegName;
    private String mCrcId;
    private String mLegalPerson;
    private String mPoiId;
    private String mZhangHao;
    /**
     * Each list is null until instance finds its array in the reply, and each call that finds the
     * array replaces the list with a new one.
     */
    private List<SelectdBrand> mSelectedBrand;
    private List<SelectdBrand> mUnSelectedBrand;
    private String mCarPopulation;
    private String mBusAccessNameNum;
    private String mProvinceName;
    private String mProvinceCode;
    private String mCityName;
    private String mCityCode;
    private String mBankCode;
    private String mDealerStatus;
    private String mValidateStatus;
    private String mBlankSmartCode;

    /**
     * isFirst and msg are read from the reply but have no counterpart field in M770Request.
     */
    private String mIsFirst;
    private String mMsg;

    /**
     * Parsing stops at the first JSONException, which is only logged, so the caller gets no
     * failure signal. Steps that ran before the failure keep their results. If the text is not
     * valid JSON, the JSONObject constructor throws and no field changes. If a brand element
     * fails, the strings are already set and the list holds the brands added so far.
     */
    @Override
    public void instance(String dataJson) {
        try {
            JSONObject jobj = new JSONObject(dataJson);

            mBid = getString(jobj, "bid");
            mBlankName = getString(jobj, "blankName");
            mBlankSmartName = getString(jobj, "blankSmartName");
            mBlankSmartCode = getString(jobj, "blankSmartCode");
            mBuserName = getString(jobj, "buserName");
            mBussinessRegName = getString(jobj, "bussinessRegName");
            mCrcId = getString(jobj, "crcId");
            mIsFirst = getString(jobj, "isFirst");
            mLegalPerson = getString(jobj, "legalPerson");
            mMsg = getString(jobj, "msg");
            mPoiId = getString(jobj, "poiId");
            mZhangHao = getString(jobj, "zhangHao");
            mCarPopulation = getString(jobj, "carPopulation");
            mBusAccessNameNum = getString(jobj, "busAccessNameNum");
            mProvinceName = getString(jobj, "provinceName");
            mProvinceCode = getString(jobj, "provinceCode");
            mCityName = getString(jobj, "cityName");
            mCityCode = getString(jobj, "cityCode");
            mBankCode = getString(jobj, "bankCode");
            mDealerStatus = getString(jobj, "dealerStatus");
            mValidateStatus = getString(jobj, "validateStatus");

            // A null array is taken as an absent key, so the earlier list (null on a fresh object)
            // is left unchanged rather than cleared.
            JSONArray jarr = getJSONArray(jobj, "selectdBrand");
            if (jarr != null) {
                mSelectedBrand = new ArrayList<>();
                for (int i = 0; i < jarr.length(); i++) {
                    SelectdBrand brand = new SelectdBrand();
                    // Each element is passed to SelectdBrand.instance as text, and the brand name
                    // it returns decides whether the entry is kept.
                    String brandName = brand.instance(jarr.getString(i));
                    // An element whose returned name is null or empty is dropped, so the list can
                    // be shorter than the array: three elements with one blank name give a list of
                    // two.
                    if (!TextUtils.isEmpty(brandName)) {
                        mSelectedBrand.add(brand);
                    }
                }
            }

            // The unselected brands follow the same rules as the selected ones; this loop runs
            // only if the selected loop finished without an exception.
            JSONArray unSelectedBrandArray = getJSONArray(jobj, "unSelectdBrand");
            if (unSelectedBrandArray != null) {
                mUnSelectedBrand = new ArrayList<>();
                for (int i = 0; i < unSelectedBrandArray.length(); i++) {
                    SelectdBrand brand = new SelectdBrand();
                    String brandName = brand.instance(unSelectedBrandArray.getString(i));
                    if (!TextUtils.isEmpty(brandName)) {
                        mUnSelectedBrand.add(brand);
                    }
                }
            }

        } catch (JSONException e) {
            // Logging is the only handling: nothing is rethrown and no field is reset.
            WinLog.e(e);
        }


    }

    public String getBid() {
        return mBid;
    }

    public void setBid(String bid) {
        this.mBid = bid;
    }

    public String getBlankName() {
        return mBlankName;
    }

    public void setBlankName(String blankName) {
        this.mBlankName = blankName;
    }

    public String getBlankSmartName() {
        return mBlankSmartName;
    }

    public void setBlankSmartName(String blankSmartName) {
        this.mBlankSmartName = blankSmartName;
    }

    public String getBuserName() {
        return mBuserName;
    }

    public void setBuserName(String buserName) {
        this.mBuserName = buserName;
    }

    public String getBussinessRegName() {
        return mBussinessRegName;
    }

    public void setBussinessRegName(String bussinessRegName) {
        this.mBussinessRegName = bussinessRegName;
    }

    public String getCrcId() {
        return mCrcId;
    }

    public void setCrcId(String crcId) {
        this.mCrcId = crcId;
    }

    public String getIsFirst() {
        return mIsFirst;
    }

    public void setIsFirst(String isFirst) {
        this.mIsFirst = isFirst;
    }

    public String getLegalPerson() {
        return mLegalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.mLegalPerson = legalPerson;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }


    public String getPoiId() {
        return mPoiId;
    }

    public void setPoiId(String poiId) {
        this.mPoiId = poiId;
    }


    public String getZhangHao() {
        return mZhangHao;
    }

    public void setZhangHao(String zhangHao) {
        this.mZhangHao = zhangHao;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this response. It
     * is null when no array was parsed and nothing was set.
     */
    public List<SelectdBrand> getSelectedBrand() {
        return mSelectedBrand;
    }

    public void setSelectedBrand(List<SelectdBrand> selectedBrand) {
        this.mSelectedBrand = selectedBrand;
    }


    public String getCarPopulation() {
        return mCarPopulation;
    }

    public void setCarPopulation(String carPopulation) {
        this.mCarPopulation = carPopulation;
    }

    public String getBusAccessNameNum() {
        return mBusAccessNameNum;
    }

    public void setBusAccessNameNum(String busAccessNameNum) {
        this.mBusAccessNameNum = busAccessNameNum;
    }

    /**
     * Same sharing rule as getSelectedBrand, for the list built from unSelectdBrand.
     */
    public List<SelectdBrand> getUnSelectedBrand() {
        return mUnSelectedBrand;
    }

    public void setUnSelectedBrand(List<SelectdBrand> unSelectedBrand) {
        this.mUnSelectedBrand = unSelectedBrand;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        this.mProvinceName = provinceName;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.mProvinceCode = provinceCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    public String getDealerStatus() {
        return mDealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.mDealerStatus = dealerStatus;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public void setBankCode(String bankCode) {
        this.mBankCode = bankCode;
    }

    public String getValidateStatus() {
        return mValidateStatus;
    }

    public void setValidateStatus(String validateStatus) {
        this.mValidateStatus = validateStatus;
    }

    public String getBlankSmartCode() {
        return mBlankSmartCode;
    }

    public void setBlankSmartCode(String blankSmartCode) {
        this.mBlankSmartCode = blankSmartCode;
    }
}

/*
 * Holds a request's car type, show flag, operation type, customer ID, a list of ProdReq items, and
 * a latitude and longitude kept as strings. Every value is set and read as is, with no parsing.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdReq;

public class M704Request {

    private String mCarType;
    private String mIsShow;
    private String mOpType;
    private String mCustId;
    /**
     * Public and also exposed through a getter and setter that pass the same list reference, so
     * edits by either side are shared.
     */
    public List<ProdReq> prodInfos;
    private String mLat;
    private String mLon;

    public String getIsShow() {
        return mIsShow;
    }

    public void setIsShow(String isShow) {
        mIsShow = isShow;
    }

    public String getCarType() {
        return mCarType;
    }

    public void setCarType(String carType) {
        mCarType = carType;
    }

    public String getOpType() {
        return mOpType;
    }

    public void setOpType(String type) {
        mOpType = type;
    }

    public String getCustId() {
        return mCustId;
    }

    public void setCustId(String custId) {
        mCustId = custId;
    }

    public List<ProdReq> getProdInfos() {
        return prodInfos;
    }

    public void setProdInfos(List<ProdReq> prodInfos) {
        this.prodInfos = prodInfos;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String mLon) {
        this.mLon = mLon;
    }
}

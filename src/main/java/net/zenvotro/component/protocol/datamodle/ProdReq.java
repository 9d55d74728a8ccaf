/*
 * Carries the string fields of one product request, such as ids, type, quantity, choose flag,
 * owner, brand, unit values, dealer and child product. instance() copies just the car id and
 * product code from a ProdInfo, and every other field is filled through its setter.
 */
package net.zenvotro.component.protocol.datamodle;

public class ProdReq {
    public static final String PROD_CHOOSE_STATE_ZERO = "0";
    public static final String PROD_TYPE_ONE = "1";
    private String mProdId;
    private String mProdType;
    private String mProdCode;
    /**
     * Held as a String here, while ProdInfo keeps prodNum as an int, so a caller copying between
     * them must convert.
     */
    private String mProdNum;
    private String mIsChoose;
    private String mCarId;
    private String mOwnerId;
    private String mBrandId;
    private String mUnityName;
    private String mUnitycount;
    private String mRealDealerId;
    private String mSonProd;

    public String getSonProd() {
        return mSonProd;
    }

    public void setSonProd(String sonProd) {
        this.mSonProd = sonProd;
    }

    public String getRealDealerId() {
        return mRealDealerId;
    }

    public void setRealDealerId(String realDealerId) {
        this.mRealDealerId = realDealerId;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String ownerId) {
        this.mOwnerId = ownerId;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandId(String brandId) {
        this.mBrandId = brandId;
    }

    public String getUnityName() {
        return mUnityName;
    }

    public void setUnityName(String unityName) {
        this.mUnityName = unityName;
    }

    public String getUnitycount() {
        return mUnitycount;
    }

    public void setUnitycount(String unitycount) {
        this.mUnitycount = unitycount;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public String getCarId() {
        return mCarId;
    }

    public void setCarId(String carId) {
        this.mCarId = carId;
    }

    public String getProdType() {
        return mProdType;
    }

    public void setProdType(String prodType) {
        this.mProdType = prodType;
    }

    public String getProdCode() {
        return mProdCode;
    }

    public void setProdCode(String prodCode) {
        this.mProdCode = prodCode;
    }

    public String getProdNum() {
        return mProdNum;
    }

    public void setProdNum(String prodNum) {
        this.mProdNum = prodNum;
    }

    public String getIsChoose() {
        return mIsChoose;
    }

    public void setIsChoose(String isChoose) {
        this.mIsChoose = isChoose;
    }

    /**
     * Copies only carId and prodCode and leaves all other fields as they were. A null prodInfo
     * throws NullPointerException.
     */
    public void instance(ProdInfo prodInfo) {
        this.mCarId = prodInfo.getCarId();
        this.mProdCode = prodInfo.getProdCode();
    }
}

/*
 * Carries the parameters of a coupon list query (7-14): an opcode plus user, brand, dealer and
 * business customer ids. All are strings, stored without checks.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**********优惠券列表查询请求(7-14)***************/
public class M714Request {

    private String mOpcode;
    /** 用户手机号 */
    private String mUserId;
    /** 品牌号 */
    private String mBrandCode;
    /** 门店导购员id（销售商id） */
    private String mDealerId;
    private String mBusCustomerID;

    public String getOpcode() {
        return mOpcode;
    }

    public void setOpcode(String opcode) {
        this.mOpcode = opcode;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    /**
     * Unlike the other getters, this one keeps the field's m prefix in its name. Callers must use
     * getmDealerId, while the matching setter is setDealerId.
     */
    public String getmDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public String getBusCustomerID() {
        return mBusCustomerID;
    }

    public void setBusCustomerID(String busCustomerID) {
        this.mBusCustomerID = busCustomerID;
    }

}

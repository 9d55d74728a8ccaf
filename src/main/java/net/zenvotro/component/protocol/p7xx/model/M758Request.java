/*
 * Request parameters for the brand query used when choosing a dealer: user id, brand code, an
 * optional dealer id and the red-label switch. Instances are built empty or with the first three
 * values, then adjusted through setters.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * 渠道选择经销商-品牌
 */

public class M758Request {

    //红标区分
    public static final String IS_HPH = "1";

    //必填
    private String mUserId;

    //必填
    private String mBrandCode;

    /**dealerId 如果是经销商溯源则传递其绑定的经销商dealerId，非经销商溯源不传
     */
    private String mDealerid;

    /**
     *红标区分: 传1表示需要展示品牌的红标或者蓝标标识；不传，只返回跟分享相关的品牌，不需要品牌的红标标识。
     */
    private String mHph;

    public M758Request() {

    }

    /**
     * Leaves mHph null; call setHph(IS_HPH) when the labels are wanted.
     */
    public M758Request(String userId, String brandCode, String dealerid){
        this.mUserId = userId;
        this.mBrandCode = brandCode;
        this.mDealerid = dealerid;
    }

    public String getHph() {
        return mHph;
    }

    public void setHph(String hph) {
        mHph = hph;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getDealerid() {
        return mDealerid;
    }

    public void setDealerid(String dealerid) {
        mDealerid = dealerid;
    }

}

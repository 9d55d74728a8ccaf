/*
 * Parameter holder for a dealer list query. It carries a user id and brand code, flags for default
 * mode and for changing the default, an optional dealer id, an optional location used for
 * distance, and a filter type. The class only stores what the setters receive: both boolean flags
 * start false and every string starts null.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * 查询经销商列表
 */

public class M754Request {

    /**
     * The only filter code defined in this class; setFilterType accepts any string.
     */
    public static final String FILTER_TYPE_HPH = "3";
    // 必填
    private String mUserId;

    private String mBrandCode;

    // 必填
    private boolean mIsDft;
    // 是否是修改默认模式
    private boolean mIsUpdateDft;

    // 非默认模式时,需要传以下字段
    private String mDealerId;
    // 以上字段为选填,用于获取距离
    private String mLongtitude;
    /**
     * Like mLongtitude, the latitude is kept as a string, and the accessors keep the "Longtitude"
     * spelling.
     */
    private String mLatitude;

    /**
     * 1、app内货到户、货到店溯源处进入扫码，则选中经销商显示样式与“货到户”的经销商选择一致（radio样式），默认显示上一次选中的，默认选中自动划入的经销商。筛选条件为当前选中品牌的红标或者蓝标经销商。
     * 2、app内货到店修正渠道选中经销商筛选条件为分享商品服务开启，基础签到后配置最优价格并且开通货到店的红标或者蓝标经销商。
     */
    private String mFilterType;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getLongtitude() {
        return mLongtitude;
    }

    public void setLongtitude(String longtitude) {
        mLongtitude = longtitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    /**
     * The accessors for mIsDft are named isDft and setDft, not after the field.
     */
    public boolean isDft() {
        return mIsDft;
    }

    public void setDft(boolean dft) {
        mIsDft = dft;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }

    public boolean isUpdateDft() {
        return mIsUpdateDft;
    }

    public void setUpdateDft(boolean updateDft) {
        mIsUpdateDft = updateDft;
    }

    public String getFilterType() {
        return mFilterType;
    }

    public void setFilterType(String filterType) {
        mFilterType = filterType;
    }
}

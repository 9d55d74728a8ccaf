/*
 * Bundles project, saler, dealer and sr contacts, a location, a tree code, and optionally one
 * order and one product into a Parcelable object. Callers fill the fields through setters after
 * the no-argument constructor. The Parcel constructor and writeToParcel must handle the same
 * twelve fields in the same order: ten strings first, then the two nested Parcelables.
 */
package net.zenvotro.component.libadapter.nimhelper.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatProtocolEntity implements Parcelable {

    /**
     * 对接的项目
     */
    private String mProject;

    /**
     * 用户手机号
     */
    private String mSalerPhoneNumber;

    /**
     * 用户编码
     */
    private String mSalerId;

    /**
     * 经销商手机号
     */
    private String mDealerPhoneNumber;

    /**
     * 经销商code
     */
    private String mDealerId;

    /**
     * 业务员手机号
     */
    private String mSrPhoneNumber;

    /**
     * 业务员code
     */
    private String mSrId;

    /**
     * 纬度
     */
    private String mLat;

    /**
     * 经度
     */
    private String mLot;

    /**
     *树code
     */
    private String mTreeCode;

    /**
     * 订单实体类
     */
    private OrderEntity mOrderEntity;

    /**
     * 商品详情信息实体类
     */
    private ProductEntity mProductEnity;

    public String getProject() {
        return mProject;
    }

    public void setProject(String project) {
        mProject = project;
    }

    public String getSalerPhoneNumber() {
        return mSalerPhoneNumber;
    }

    public void setSalerPhoneNumber(String salerPhoneNumber) {
        mSalerPhoneNumber = salerPhoneNumber;
    }

    public String getSalerId() {
        return mSalerId;
    }

    public void setSalerId(String salerId) {
        mSalerId = salerId;
    }

    public String getDealerPhoneNumber() {
        return mDealerPhoneNumber;
    }

    public void setDealerPhoneNumber(String dealerPhoneNumber) {
        mDealerPhoneNumber = dealerPhoneNumber;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }

    public String getSrPhoneNumber() {
        return mSrPhoneNumber;
    }

    public void setSrPhoneNumber(String srPhoneNumber) {
        mSrPhoneNumber = srPhoneNumber;
    }

    public String getSrId() {
        return mSrId;
    }

    public void setSrId(String srId) {
        mSrId = srId;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        mLat = lat;
    }

    public String getLot() {
        return mLot;
    }

    public void setLot(String lot) {
        mLot = lot;
    }

    public OrderEntity getOrderEntity() {
        return mOrderEntity;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        mOrderEntity = orderEntity;
    }

    public ProductEntity getProductEnity() {
        return mProductEnity;
    }

    public void setProductEnity(ProductEntity productEnity) {
        mProductEnity = productEnity;
    }

    public String getTreeCode() {
        return mTreeCode;
    }

    public void setTreeCode(String treeCode) {
        mTreeCode = treeCode;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one.
     */
    public ChatProtocolEntity(){

    }

    /**
     * Reads in exactly the order writeToParcel writes. Nothing in the parcel is tagged, so
     * swapping two readString calls would not throw; it would silently put, say, mSalerId into
     * mSalerPhoneNumber.
     */
    protected ChatProtocolEntity(Parcel in) {
        mProject = in.readString();
        mSalerPhoneNumber = in.readString();
        mSalerId = in.readString();
        mDealerPhoneNumber = in.readString();
        mDealerId = in.readString();
        mSrPhoneNumber = in.readString();
        mSrId = in.readString();
        mLat = in.readString();
        mLot = in.readString();
        mTreeCode = in.readString();
        // Each nested class's loader is passed so the Parcel can find its CREATOR; a null written
        // by writeParcelable reads back as null.
        mOrderEntity = in.readParcelable(OrderEntity.class.getClassLoader());
        mProductEnity = in.readParcelable(ProductEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray builds typed arrays
     * of this class.
     */
    public static final Creator<ChatProtocolEntity> CREATOR = new Creator<ChatProtocolEntity>() {
        @Override
        public ChatProtocolEntity createFromParcel(Parcel in) {
            return new ChatProtocolEntity(in);
        }

        @Override
        public ChatProtocolEntity[] newArray(int size) {
            return new ChatProtocolEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: a new field has to be added at the same position
        // here and in the Parcel constructor.
        dest.writeString(mProject);
        dest.writeString(mSalerPhoneNumber);
        dest.writeString(mSalerId);
        dest.writeString(mDealerPhoneNumber);
        dest.writeString(mDealerId);
        dest.writeString(mSrPhoneNumber);
        dest.writeString(mSrId);
        dest.writeString(mLat);
        dest.writeString(mLot);
        dest.writeString(mTreeCode);
        // Flags 0 pass no special write flags to the nested entities; a null order or product is
        // allowed and round-trips as null.
        dest.writeParcelable(mOrderEntity, 0);
        dest.writeParcelable(mProductEnity, 0);
    }
}

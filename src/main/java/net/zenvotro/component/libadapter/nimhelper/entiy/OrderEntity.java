/*
 * Describes one order as a Parcelable that ChatProtocolEntity nests: an id, a price, an item
 * count, a count of product kinds and a list of image links. writeToParcel and the Parcel
 * constructor must handle the five fields in one order: string, double, two ints, then the list.
 */
package net.zenvotro.component.libadapter.nimhelper.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntity implements Parcelable{

    /**
     * 订单号
     */
    private String mOrderId;

    /**
     * 订单价格
     */
    private double mOrderPrice;

    /**
     * 该订单的产品数量
     */
    private int mAmount;

    /**
     * 产品种类共
     */
    private int mTypeAmount;

    /**
     * 商品图片链接列表(该订单的）
     */

    private List<String> mProductAvatarList;

    public OrderEntity(){

    }

    public int getTypeAmount() {
        return mTypeAmount;
    }

    public void setTypeAmount(int typeAmount) {
        mTypeAmount = typeAmount;
    }

    public List<String> getProductAvatarList() {
        return mProductAvatarList;
    }

    public void setProductAvatarList(List<String> productAvatarList) {
        mProductAvatarList = productAvatarList;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public double getOrderPrice() {
        return mOrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        mOrderPrice = orderPrice;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public OrderEntity(Parcel in) {
        mOrderId = in.readString();
        mOrderPrice = in.readDouble();
        // mAmount and mTypeAmount are both ints, so reversing their order would not fail but would
        // swap the counts. For example, 12 items of 3 kinds would read back as 3 items of 12
        // kinds.
        mAmount = in.readInt();
        mTypeAmount = in.readInt();
        // readArrayList returns a raw ArrayList that is stored as List<String>. A null list
        // written by writeList reads back as null, and an empty one as an empty list.
        mProductAvatarList = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOrderId);
        dest.writeDouble(mOrderPrice);
        dest.writeInt(mAmount);
        dest.writeInt(mTypeAmount);
        dest.writeList(mProductAvatarList);
    }
}

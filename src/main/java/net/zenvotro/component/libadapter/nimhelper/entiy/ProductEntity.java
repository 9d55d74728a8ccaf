/*
 * Describes a single product as a Parcelable that ChatProtocolEntity nests: an id, a description,
 * a display price and an image link, all kept as strings. The four strings are written and read
 * back in one fixed order: id, description, price, image link.
 */
package net.zenvotro.component.libadapter.nimhelper.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductEntity implements Parcelable {

    /**
     * 商品Id
     */
    private String mProudctId;

    /**
     * 商品描述
     */
    private String mProductDes;

    /**
     * 商品价格（提供显示，非参与计算）
     */
    private String mProductPrice;

    /**
     * 该商品图片链接
     */
    private String mProductAvatarUrl;

    public ProductEntity(){

    }

    public String getmProudctId() {
        return mProudctId;
    }

    public void setProudctId(String proudctId) {
        mProudctId = proudctId;
    }

    public String getProductDes() {
        return mProductDes;
    }

    public void setProductDes(String productDes) {
        mProductDes = productDes;
    }

    public String getProductPrice() {
        return mProductPrice;
    }

    public void setmProductPrice(String productPrice) {
        mProductPrice = productPrice;
    }

    public String getmProductAvatarUrl() {
        return mProductAvatarUrl;
    }

    public void setmProductAvatarUrl(String productAvatarUrl) {
        mProductAvatarUrl = productAvatarUrl;
    }

    /**
     * Mirrors writeToParcel with four readString calls. Since every field is a string, a
     * mismatched order would not throw but would put values in the wrong fields; null fields read
     * back as null.
     */
    public ProductEntity(Parcel in) {
        mProudctId = in.readString();
        mProductDes = in.readString();
        mProductPrice = in.readString();
        mProductAvatarUrl = in.readString();
    }

    /**
     * Used when ChatProtocolEntity calls readParcelable with this class's loader to rebuild the
     * nested product.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel in) {
            return new ProductEntity(in);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProudctId);
        dest.writeString(mProductDes);
        dest.writeString(mProductPrice);
        dest.writeString(mProductAvatarUrl);
    }
}

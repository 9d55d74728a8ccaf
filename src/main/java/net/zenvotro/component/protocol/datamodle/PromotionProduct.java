/*
 * Holds one promoted product's name, discount, count, payment discount and id. It is built from a
 * JSON object string, from a Parcel, or empty and then filled with setters. The JSON constructor
 * assigns only keys that are present. The Parcel constructor and writeToParcel() keep the same
 * five-field order.
 */
package net.zenvotro.component.protocol.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class PromotionProduct implements Parcelable {
    private String mProdName;
    private String mDiscount;
    private int mNum;
    private String mPayOccurenceDiscount;
    private String mProdId;

    public String getProdName() {
        return mProdName;
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        mDiscount = discount;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
    }

    public String getPayOccurenceDiscount() {
        return mPayOccurenceDiscount;
    }

    public void setPayOccurenceDiscount(String payOccurenceDiscount) {
        mPayOccurenceDiscount = payOccurenceDiscount;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    /**
     * Catches every Exception, so malformed JSON or a non-integer "num" is logged. The fields
     * after the failing key then keep their defaults (null, or 0 for the count).
     */
    public PromotionProduct(String strProm) {
        try {
            JSONObject jo = new JSONObject(strProm);
            if (jo.has("prodName")) {
                mProdName = jo.getString("prodName");
            }
            if (jo.has("discount")) {
                mDiscount = jo.getString("discount");
            }
            if (jo.has("num")) {
                mNum = jo.getInt("num");
            }
            // The JSON key is spelled "Occurrence", unlike the field and accessor names.
            if (jo.has("payOccurrenceDiscount")) {
                mPayOccurenceDiscount = jo.getString("payOccurrenceDiscount");
            }
            if (jo.has("prodId")) {
                mProdId = jo.getString("prodId");
            }
        }
        catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Leaves all strings null and the count 0.
     */
    public PromotionProduct() {}

    public static final Creator<PromotionProduct> CREATOR = new Creator<PromotionProduct>() {
        public PromotionProduct createFromParcel(Parcel parcel) {
            return new PromotionProduct(parcel);
        }

        public PromotionProduct[] newArray(int i) {
            return new PromotionProduct[i];
        }
    };

    /**
     * Reached through CREATOR. It reads fields in the order writeToParcel() writes them.
     */
    protected PromotionProduct(Parcel in) {
        mProdName = in.readString();
        mDiscount = in.readString();
        mNum = in.readInt();
        mPayOccurenceDiscount = in.readString();
        mProdId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor field for field.
        parcel.writeString(mProdName);
        parcel.writeString(mDiscount);
        parcel.writeInt(mNum);
        parcel.writeString(mPayOccurenceDiscount);
        parcel.writeString(mProdId);
    }
}

/*
 * Holds one product from JSON, with description, image, name, count, points, price, ids, promotion
 * text, unit list, gift flag and display settings, and can be passed between Android components as
 * a Parcelable. The JSON constructor reads with opt methods, so missing keys give "", 0 or the
 * stated defaults instead of throwing. writeToParcel and the Parcel constructor must list the
 * fields in the same order with matching types.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product731 implements Parcelable {

    /**
     * 是否含有子品，“是”
     */
    public static final String IS_HAS_SONPROD = "1";

    public String desc;

    public String imageUrl;

    public String name;

    public int count;

    public int points;

    public double price;

    public String sysno;

    public String promotion;

    public List<ProductUnity> unities;

    public int isGift;

    public String realDealerId;

    /**
     * Read as text; IS_HAS_SONPROD ("1") is the yes value defined for it.
     */
    public String sonProd;

    public String appShow;
    
    public String showType;
    
    public String detailUrl;

    // 商品标识
    public String sysNo;
    
    
    public Product731(JSONObject json) throws JSONException {
        desc = json.optString("desc");
        imageUrl = json.optString("imageurl");
        name = json.optString("name");
        // count comes from the "number" key and is 0 when that key is missing or not numeric.
        count = json.optInt("number");
        points = json.optInt("points");
        // optDouble falls back to 0 when the key is missing or its value cannot be read as a
        // number.
        price = json.optDouble("price", 0);
        sysno = json.optString("sysno");
        promotion = json.optString("promotion");
        isGift = json.optInt("isGift");
        JSONArray uarr = json.optJSONArray("unitList");
        // unities stays null when "unitList" is missing or empty; a non-object element reaches
        // ProductUnity as null.
        if (uarr != null && uarr.length() > 0) {
            unities = new ArrayList<ProductUnity>();
            for (int i = 0; i < uarr.length(); i++) {
                unities.add(new ProductUnity(uarr.optJSONObject(i)));
            }
        }
        
        realDealerId = json.optString("realDealerId");
        
        sonProd = json.optString("sonProd");
        
        // appShow and showType default to "0", and detailUrl to "", when their keys are missing.
        appShow = json.optString("appShow", "0");
        showType = json.optString("showType", "0");
        detailUrl = json.optString("detailUrl", "");

        // sysNo and sysno are separate fields, filled from the differently cased keys "sysNo" and
        // "sysno".
        sysNo = json.optString("sysNo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeInt(this.points);
        dest.writeDouble(this.price);
        dest.writeString(this.sysno);
        dest.writeString(this.promotion);
        // writeList needs ProductUnity values the Parcel can write; a null unities list is read
        // back as null by readArrayList.
        dest.writeList(this.unities);
        dest.writeInt(this.isGift);
        dest.writeString(this.realDealerId);
        dest.writeString(this.sonProd);
        dest.writeString(this.appShow);
        dest.writeString(this.showType);
        dest.writeString(this.detailUrl);
        dest.writeString(this.sysNo);
    }

    public Product731(Parcel p) {
        this.desc = p.readString();
        this.imageUrl = p.readString();
        this.name = p.readString();
        this.count = p.readInt();
        this.points = p.readInt();
        this.price = p.readDouble();
        this.sysno = p.readString();
        this.promotion = p.readString();
        this.unities = p.readArrayList(ProductUnity.class.getClassLoader());
        this.isGift = p.readInt();
        this.realDealerId = p.readString();
        this.sonProd = p.readString();
        this.appShow = p.readString();
        this.showType = p.readString();
        this.detailUrl = p.readString();
        this.sysNo = p.readString();
    }

    public static final Parcelable.Creator<Product731> CREATOR = new Parcelable.Creator<Product731>() {
        @Override
        public Product731 createFromParcel(Parcel source) {
            return new Product731(source);
        }

        @Override
        public Product731[] newArray(int size) {
            return new Product731[size];
        }
    };
}

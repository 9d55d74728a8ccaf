/*
 * Describes a seller or store from JSON, with address, contact, id, distance, name, phone,
 * coordinates and a pay-method flag, and can be sent between Android components as a Parcelable.
 * The JSON constructor fills the public fields. writeToParcel and the Parcel constructor must keep
 * the same field order and types, or values shift into the wrong fields.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Member731 implements Parcelable {

    /**
     * 支持支付方式
     */
    public static final String PAYMETHODS_SUPPORT = "1";

    /**
     * 不支持支付方式
     */
    public static final String PAYMETHODS_NOT_SUPPORT = "0";

    /**
     * 卖家地址
     */
    public String address;

    /**
     * 联系人
     */
    public String contact;

    /**
     * 卖家id
     */
    public String id;

    /**
     * 距离
     */
    public long distance;

    /**
     * 卖家名称
     */
    public String name;

    /**
     * 卖家电话
     */
    public String phone;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 是否支持选择支付方式
     */
    public String payMethods;


    public Member731() {

    }

    public Member731(JSONObject json) {
        address = json.optString("address");
        contact = json.optString("contact");
        // "dealerId" wins over "salerId" when both exist; with neither, id stays null.
        if (json.has("dealerId")) {
            id = json.optString("dealerId");
        } else if (json.has("salerId")) {
            id = json.optString("salerId");
        }

        distance = json.optLong("distance");
        name = json.optString("name");
        // The phone number is read from the "number" key.
        phone = json.optString("number");
        // Coordinates stay null when their key is absent, unlike the other strings, which
        // optString turns into "".
        if (json.has("longitude")) {
            longitude = json.optString("longitude");
        }

        if (json.has("latitude")) {
            latitude = json.optString("latitude");
        }

        // Expected to hold PAYMETHODS_SUPPORT ("1") or PAYMETHODS_NOT_SUPPORT ("0"); a missing key
        // gives "".
        payMethods = json.optString("payMethods");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.id);
        dest.writeLong(this.distance);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.payMethods);
    }

    public Member731(Parcel p) {
        this.address = p.readString();
        this.contact = p.readString();
        this.id = p.readString();
        // Read with readLong to match writeLong in writeToParcel; a mismatched type here would
        // corrupt every later field.
        this.distance = p.readLong();
        this.name = p.readString();
        this.phone = p.readString();
        this.longitude = p.readString();
        this.latitude = p.readString();
        this.payMethods = p.readString();
    }

    public static final Creator<Member731> CREATOR = new Creator<Member731>() {
        @Override
        public Member731 createFromParcel(Parcel source) {
            return new Member731(source);
        }

        @Override
        public Member731[] newArray(int size) {
            return new Member731[size];
        }
    };

}

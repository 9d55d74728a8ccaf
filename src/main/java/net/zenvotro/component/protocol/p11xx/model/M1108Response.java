/*
 * Wraps one WinNimUserInfo taken from the "info" key of a JSON object and passes it between
 * Android components as a Parcelable holding that single nested object.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class M1108Response implements Parcelable {

    private WinNimUserInfo mUserInfo;

    public M1108Response() {

    }

    protected M1108Response(Parcel in) {
        this.mUserInfo = in.readParcelable(WinNimUserInfo.class.getClassLoader());
    }

    public M1108Response(JSONObject jsonObject) {
        // Without an "info" key the user stays null, as it does after the empty constructor.
        if (jsonObject.has("info")) {
            JSONObject userInfo = jsonObject.optJSONObject("info");
            mUserInfo = new WinNimUserInfo(userInfo);
        }
    }

    public static final Parcelable.Creator<M1108Response> CREATOR = new Parcelable.Creator<M1108Response>() {
        @Override
        public M1108Response createFromParcel(Parcel source) {
            return new M1108Response(source);
        }

        @Override
        public M1108Response[] newArray(int size) {
            return new M1108Response[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this back using WinNimUserInfo's class loader.
        dest.writeParcelable(this.mUserInfo, 0);
    }
}

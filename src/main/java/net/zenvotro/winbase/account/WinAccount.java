/*
 * Plain holder for one account-table row, filled by the AccountDBOperator readers and parcelable
 * field by field.
 */
package net.zenvotro.winbase.account;

import android.os.Parcel;
import android.os.Parcelable;

public class WinAccount implements Parcelable {
    // tag的key
    public static final String KEY_TAG = "net.zenvotro.crm.tag";
    public String mName;
    public String mToken;
    /**
     * Expiry in epoch milliseconds, computed at save time as the current time plus the server's
     * seconds times 1000.
     */
    public long mExpires;
    public String mBaId;
    public String mContactId;
    public String mTag;
    public String mCityCodes;

    public WinAccount() {
    }

    protected WinAccount(Parcel in) {
        // Reads must follow the exact field order of writeToParcel; a field added in only one of
        // the two places shifts every later value.
        mName = in.readString();
        mToken = in.readString();
        mExpires = in.readLong();
        mBaId = in.readString();
        mContactId = in.readString();
        mTag = in.readString();
        mCityCodes = in.readString();
    }

    public static final Creator<WinAccount> CREATOR = new Creator<WinAccount>() {
        @Override
        public WinAccount createFromParcel(Parcel in) {
            return new WinAccount(in);
        }

        @Override
        public WinAccount[] newArray(int size) {
            return new WinAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeString(mToken);
        parcel.writeLong(mExpires);
        parcel.writeString(mBaId);
        parcel.writeString(mContactId);
        parcel.writeString(mTag);
        parcel.writeString(mCityCodes);
    }
}

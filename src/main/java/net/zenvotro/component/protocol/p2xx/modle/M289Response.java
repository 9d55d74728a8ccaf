/*
 * Holds one displayed message with two name fields, a display time, content, a content type, and
 * an optional reply text and reply person. It is built directly from values, from a JSON object,
 * or from an Android Parcel. writeToParcel and the Parcel constructor must keep exactly the same
 * field order, because Parcel data carries no names. CREATOR lets Android rebuild instances when
 * they travel in a Parcel, for example through a Bundle.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class M289Response implements Parcelable {

    private String mFristName;

    private String mSecondName;

    private int mShowtTime;

    private String mShowContent;

    private String mContentType;

    private String mReplyContent;

    private String mReplyPerson;

    public M289Response(String fristname, String secondname, int showTime, String showContent, String contentType) {

        mFristName = fristname;
        mSecondName = secondname;
        mShowtTime = showTime;
        mShowContent = showContent;
        mContentType = contentType;
    }

    /**
     * This constructor leaves type, reply content and reply person null.
     */
    public M289Response(String fristname, String secondname, int showTime, String showContent) {
        mFristName = fristname;
        this.mSecondName = secondname;
        mShowtTime = showTime;
        this.mShowContent = showContent;
    }

    /**
     * Maps "firstName" to the first name and "publisher" to the second name. optString gives an
     * empty string and optInt gives 0 when a key is missing, so none of these lines throws.
     */
    public M289Response(JSONObject json) throws JSONException {
            mFristName = json.optString("firstName");
            mSecondName = json.optString("publisher");
            mShowtTime = json.optInt("showTime");
            mShowContent = json.optString("content");
            mContentType = json.optString("type");
            mReplyContent = json.optString("replyContent");
            mReplyPerson = json.optString("replyPerson");
    }

    public M289Response(Parcel parcel) {

        mFristName = parcel.readString();
        mSecondName = parcel.readString();
        // Content is read before the int time, matching the write order in writeToParcel; swapping
        // either side shifts every later field.
        mShowContent = parcel.readString();
        mShowtTime = parcel.readInt();
        mContentType = parcel.readString();
        mReplyContent = parcel.readString();
        mReplyPerson = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFristName);
        dest.writeString(mSecondName);
        dest.writeString(mShowContent);
        dest.writeInt(mShowtTime);
        dest.writeString(mContentType);
        dest.writeString(mReplyContent);
        dest.writeString(mReplyPerson);
    }

    public static final Parcelable.Creator<M289Response> CREATOR = new Parcelable.Creator<M289Response>() {

        @Override
        public M289Response createFromParcel(Parcel source) {
            return new M289Response(source);
        }

        @Override
        public M289Response[] newArray(int size) {
            return new M289Response[size];
        }
    };

    public String getFristName() {
        return mFristName;
    }

    public String getSecondName() {
        return mSecondName;
    }

    public int getShowtTime() {
        return mShowtTime;
    }

    public String getShowContent() {
        return mShowContent;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getReplyPerson() {
        return mReplyPerson;
    }

    public void setReplyPerson(String replyPerson) {
        mReplyPerson = replyPerson;
    }

    public String getReplyContent() {
        return mReplyContent;
    }

    public void setReplyContent(String replyContent) {
        mReplyContent = replyContent;
    }

}

/*
 * Generic envelope for a server reply, which Gson maps from the keys code, message, subCode,
 * subMessage, timestamp and data. T is the type of the data payload. Getters and setters expose
 * each field as stored, except that getSubMessage supplies a fallback text.
 */
package net.zenvotro.winbase.libadapter.newframe;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseData<T> {

    @SerializedName("code")
    @Expose
    private int mCode;


    @SerializedName("message")
    @Expose
    private String mMessage;


    @SerializedName("subCode")
    @Expose
    private int mSubCode;

    @SerializedName("subMessage")
    @Expose
    private String mSubMessage;


    @SerializedName("timestamp")
    @Expose
    private String mTimestamp;


    /**
     * Gson cannot learn T from this class alone, so the concrete payload type must come from the
     * Type the parser is given.
     */
    @SerializedName("data")
    @Expose
    private T mData;

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public void setSubCode(int subCode) {
        mSubCode = subCode;
    }

    public String getSubMessage() {
        // A null or empty subMessage is replaced with text built from the sub code. For example,
        // subCode 1001 gives "ERROR CODE : 1001", so callers always get something to show.
        if (TextUtils.isEmpty(mSubMessage)) {
            return "ERROR CODE : " + mSubCode;
        }
        return mSubMessage;
    }

    public void setSubMessage(String subMessage) {
        mSubMessage = subMessage;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * mSubMessage is printed raw here, without the getSubMessage fallback.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                ", mSubCode=" + mSubCode +
                ", mSubMessage='" + mSubMessage + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", mData=" + mData +
                '}';
    }
}

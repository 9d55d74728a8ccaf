/*
 * Holds a business licence record parsed by Gson: a licence path, a status code, and a QR code
 * path with its content. It is not Parcelable, so it cannot go into a Bundle or Intent as it is.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoLicence {
    @SerializedName("businessLicensePath")
    @Expose
    private String mLicencePath;

    /**
     * An int, so a response without the status key leaves it at 0.
     */
    @SerializedName("status")
    @Expose
    private int mStatus;

    @SerializedName("qrCode")
    @Expose
    private String mQrPath;

    @SerializedName("qrContent")
    @Expose
    private String mQrContent;

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getmLicencePath() {
        return mLicencePath;
    }

    public void setmLicencePath(String mLicencePath) {
        this.mLicencePath = mLicencePath;
    }

    public String getmQrPath() {
        return mQrPath;
    }

    public void setmQrPath(String mQrPath) {
        this.mQrPath = mQrPath;
    }

    public String getmQrContent() {
        return mQrContent;
    }

    public void setmQrContent(String mQrContent) {
        this.mQrContent = mQrContent;
    }
}

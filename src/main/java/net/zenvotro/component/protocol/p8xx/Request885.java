package net.zenvotro.component.protocol.p8xx;

/**
 * Request of protocol 885: a store report with an optional picture. Text fields are sent
 * only when non-empty; the picture bytes travel as the post file.
 */
public class Request885 {

    private String mLongitude;
    private String mLatitude;
    private String mMobile;
    private String mCustomerId;
    private String mPoiCode;
    private String mAddress;
    private String mType;
    private String mErrId;
    private String mUploadFileName;
    private byte[] mFileByte;

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getPoiCode() {
        return mPoiCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getType() {
        return mType;
    }

    public String getErrId() {
        return mErrId;
    }

    public String getUploadFileName() {
        return mUploadFileName;
    }

    public byte[] getFileByte() {
        return mFileByte;
    }
}

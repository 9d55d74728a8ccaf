/*
 * Describes one vehicle filled by Gson through the @SerializedName keys, and it appears as a list
 * element in the paged car response. It implements Serializable, and since it holds only String
 * and int fields, the whole object can go through Java serialization.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 异地配送车辆信息返回体
 */

public class WinPojoCarInfo implements Serializable {

    /**
     * The display name comes from the server's remark key, not a name key, so renaming the
     * annotation changes which JSON value lands here.
     */
    @Expose
    @SerializedName("remark")
    private String mCarName;
    /**
     * Length, width and height are kept as strings exactly as sent, so callers must parse them
     * before doing arithmetic, and a non-numeric value fails only at that point.
     */
    @Expose
    @SerializedName("carLong")
    private String mCarLen;
    @Expose
    @SerializedName("carWide")
    private String mCarWidth;
    @Expose
    @SerializedName("carHigh")
    private String mCarHeight;
    @Expose
    @SerializedName("carNo")
    private String mCarNo;
    /**
     * The box count is read from teuCount and stays a string.
     */
    @Expose
    @SerializedName("teuCount")
    private String mBoxCount;
    /**
     * This is a primitive int, so a missing type key leaves it at 0.
     */
    @Expose
    @SerializedName("type")
    private int mType;
    @Expose
    @SerializedName("special")
    private String mSpecial;
    @Expose
    @SerializedName("carId")
    private String mCarId;

    public String getCarName() {
        return mCarName;
    }

    public void setmCarName(String mCarName) {
        this.mCarName = mCarName;
    }

    public String getBoxCount() {
        return mBoxCount;
    }

    public void setmBoxCount(String boxCount) {
        this.mBoxCount = boxCount;
    }

    public int getType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getCarNo() {
        return mCarNo;
    }

    public void setmCarNo(String mCarNo) {
        this.mCarNo = mCarNo;
    }

    public String getCarLen() {
        return mCarLen;
    }

    public void setmCarLen(String mCarLen) {
        this.mCarLen = mCarLen;
    }

    public String getCarWidth() {
        return mCarWidth;
    }

    public void setmCarWidth(String mCarWidth) {
        this.mCarWidth = mCarWidth;
    }

    public String getCarHeight() {
        return mCarHeight;
    }

    public void setmCarHeight(String mCarHeight) {
        this.mCarHeight = mCarHeight;
    }

    public String getSpecial() {
        return mSpecial;
    }

    public void setmSpecial(String mSpecial) {
        this.mSpecial = mSpecial;
    }

    public String getCarId() {
        return mCarId;
    }

    public void setmCarId(String mCarId) {
        this.mCarId = mCarId;
    }
}

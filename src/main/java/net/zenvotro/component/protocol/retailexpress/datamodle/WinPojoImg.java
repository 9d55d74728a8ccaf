/*
 * Holds the picture upload response: Gson reads pid and purl into mPid and mPurl, and each stays
 * null if its key is missing.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 上传图片返回体
 */

public class WinPojoImg {
    @SerializedName("pid")
    @Expose
    private String mPid;
    @SerializedName("purl")
    @Expose
    private String mPurl;

    public String getmPid() {
        return mPid;
    }

    public void setmPid(String mPid) {
        this.mPid = mPid;
    }

    public String getmPurl() {
        return mPurl;
    }

    public void setmPurl(String mPurl) {
        this.mPurl = mPurl;
    }
}

/*
 * Wraps the warehouseInfo object of a storage-settings response, so Gson maps that nested object
 * into the WinPojoStroageInfo held in mInfo.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 异地配送存储设置信息返回体
 */

public class ExpressPojoStroageInfo {

    @SerializedName("warehouseInfo")
    @Expose
    private WinPojoStroageInfo mInfo;

    public WinPojoStroageInfo getmInfo() {
        return mInfo;
    }

    public void setmInfo(WinPojoStroageInfo mInfo) {
        this.mInfo = mInfo;
    }
}

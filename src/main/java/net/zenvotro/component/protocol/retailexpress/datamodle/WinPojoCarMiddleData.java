package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a response whose data key is a list of WinPojoCarInfo; Gson fills mCarList, which
 * getmCarList returns and setmCaList replaces, and the list is null when the key is absent.
 */
public class WinPojoCarMiddleData {
    public List<WinPojoCarInfo> getmCarList() {
        return mCarList;
    }

    public void setmCaList(List<WinPojoCarInfo> carList) {
        this.mCarList = carList;
    }

    @SerializedName("data")
    @Expose
    private List<WinPojoCarInfo> mCarList;
}

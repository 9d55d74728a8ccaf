/*
 * Holds three counts from JSON under the keys soldCount, sellCount and count. Each is kept as a
 * string, so callers must parse them before comparing or adding.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoWareHouseCount {
    @Expose
    @SerializedName("soldCount")
    private String mSoldCount;

    public String getSoldCount(){
        return mSoldCount;
    }
    public void setSoldCount(String soldCount){
        this.mSoldCount = soldCount;
    }

    @Expose
    @SerializedName("sellCount")
    private String mSellCount;

    public String getSellCount(){
        return mSellCount;
    }
    public void setSellCount(String sellCount){
        this.mSellCount=sellCount;
    }

    /**
     * The plain "count" key sits apart from the sold and sell counts, and nothing here relates it
     * to them.
     */
    @Expose
    @SerializedName("count")
    private String mCount;

    public String getCount(){
        return mCount;
    }
    public void setCount(String count){
        this.mCount=count;
    }
}

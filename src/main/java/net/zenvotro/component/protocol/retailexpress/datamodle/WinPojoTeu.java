/*
 * Holds one entry mapped by Gson from JSON: a name, a small image URL, a count string and an id
 * taken from the "stockstakingId" key. WinPojoWareHouseState keeps a list of these.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoTeu {

    @Expose
    @SerializedName("teuName")
    private String mName;

    @Expose
    @SerializedName("prodImgSmallUrl")
    private String mPicUrl;

    /**
     * The count stays a string, so callers parse it before any arithmetic.
     */
    @Expose
    @SerializedName("count")
    private String mCount;

    @Expose
    @SerializedName("stockstakingId")
    private String mTeuId;

    public String getName(){
        return mName;
    }
    public void setName(String name){
        this.mName = name;
    }

    public  String getPicUrl(){
        return mPicUrl;
    }
    public void setPicUrl(String picUrl){
        this.mPicUrl = picUrl;
    }

    public  String getCount(){
        return mCount;
    }
    public void setCount(String count){
        this.mCount = count;
    }

    public String getTeuId(){
        return mTeuId;
    }
    public void setTeuId(String teuId){this.mTeuId = teuId;}
}

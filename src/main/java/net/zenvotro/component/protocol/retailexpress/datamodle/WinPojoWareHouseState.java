/*
 * Groups one brand's entries: the brand name, a list of WinPojoTeu read from "brandProducts", and
 * the dealer name from "dealer", all mapped by Gson.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinPojoWareHouseState {
    @Expose
    @SerializedName("brandName")
    private String mBrandName;
    public String getBrandName(){
        return mBrandName;
    }
    public void setBrandName(String brandName){
        this.mBrandName=brandName;
    }

    @Expose
    @SerializedName("brandProducts")
    private List<WinPojoTeu> mProducts;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show in this object.
     * It is null if never set and absent from the JSON.
     */
    public List<WinPojoTeu> getProducts(){return mProducts;}
    public void setProducts(List<WinPojoTeu> products){
        this.mProducts=products;
    }

    @Expose
    @SerializedName("dealer")
    private String mDealerName;

    public String getDealerName(){return mDealerName;}
    public void setDealerName(String dealerName){
        this.mDealerName=dealerName;
    }
}

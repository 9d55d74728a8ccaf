/*
 * Gson fills one page of brand results from the keys type, total, updated, curpage and list,
 * turning each list element into a BrandInfo. Only the list has accessors.
 */
package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M399BrandResponse {
    @SerializedName("type")
    private String mType;
    @SerializedName("total")
    private String mTotal;
    @SerializedName("updated")
    private String mUpdated;
    @SerializedName("curpage")
    private String mCurPage;
    @SerializedName("list")
    private List<BrandInfo> mBrandItems;

    public List<BrandInfo> getBrandItems() {
        return mBrandItems;
    }

    public void setBrandItems(List<BrandInfo> brandItems) {
        mBrandItems = brandItems;
    }
}

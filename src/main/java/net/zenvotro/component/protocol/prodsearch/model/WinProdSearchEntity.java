/*
 * Gson model for a product search reply, the type WinSearchProdProtocol asks Gson to read inside
 * ResponseData. It extends BaseListPojo and adds the product list under the JSON key data and the
 * category list under prodCatList. Either list is null when its key is missing, and the getters
 * return the stored list itself, not a copy.
 */
package net.zenvotro.component.protocol.prodsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zenvotro.component.protocol.huitv.model.BaseListPojo;

/**
 * 搜索帮助类
 */

public class WinProdSearchEntity extends BaseListPojo {
    @SerializedName("data")
    @Expose
    private List<WinProdInfoEntity> mProdInfoList;
    @SerializedName("prodCatList")
    @Expose
    private List<WinProdCategoriesEntity> mProdCategoriesList;

    public List<WinProdCategoriesEntity> getProdCategoriesList() {
        return this.mProdCategoriesList;
    }

    public void setProdCategoriesList(List<WinProdCategoriesEntity> prodCategoriesList) {
        this.mProdCategoriesList = prodCategoriesList;
    }

    public List<WinProdInfoEntity> getProdInfoList() {
        return this.mProdInfoList;
    }

    public void setProdInfoList(List<WinProdInfoEntity> prodInfoList) {
        this.mProdInfoList = prodInfoList;
    }
}

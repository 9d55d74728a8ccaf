/*
 * Gson model for one product category, carried in the prodCatList of WinProdSearchEntity. The JSON
 * key number maps onto mCateNum and is kept as a String, while the category code and select flag
 * are ints.
 */
package net.zenvotro.component.protocol.prodsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 产品分类
 */

public class WinProdCategoriesEntity {
    /**
     * Parsed as an int here, while WinSearchProdProtocol sends catCode as a String. Because it is
     * a primitive, a missing key leaves it at 0.
     */
    @SerializedName("catCode")
    @Expose
    private int mCatCode;
    @SerializedName("catName")
    @Expose
    private String mCatName;
    @SerializedName("number")
    @Expose
    private String mCateNum;
    /**
     * Also a primitive int, so a reply without selectFlag yields 0.
     */
    @SerializedName("selectFlag")
    @Expose
    private int mSelectFlag;

    public int getCatCode() {
        return mCatCode;
    }

    public void setCatCode(int catCode) {
        this.mCatCode = catCode;
    }

    public String getCatName() {
        return mCatName;
    }

    public void setCatName(String catName) {
        this.mCatName = catName;
    }

    public String getCateNum() {
        return mCateNum;
    }

    public void setCateNum(String number) {
        this.mCateNum = number;
    }

    public int getSelectFlag() {
        return mSelectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.mSelectFlag = selectFlag;
    }

    @Override
    public String toString() {
        // Prints the code, name and number only; mSelectFlag is not included.
        return "WinProdCategoriesEntity{" +
                "mCatCode=" + mCatCode +
                ", mCatName='" + mCatName + '\'' +
                ", mCateNum='" + mCateNum + '\'' +
                '}';
    }
}

/*
 * Models one first-level category. Gson fills its code, name, id and level code, and builds its
 * second-level categories and advertisement items from the nested list and adList arrays. The
 * getters return the parsed lists themselves, so changes made through them affect this object.
 */
package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:一级分类的内容
 *
 */

public class KindLevelOne {
    @SerializedName("itemCode")      // 分类code
    private String mItemCode;
    @SerializedName("itemName")     // 分类名称
    private String mItemName;
    @SerializedName("id")          // 分类id
    private String mLevelOneId;
    @SerializedName("levelCode")   // 分类层级编码
    private String mLevelOneCode;
    /**
     * A missing list or adList key leaves the matching field null rather than an empty list, so
     * callers should check for null before iterating.
     */
    @SerializedName("list")      // 二级分类列表
    private List<KindLevelTwo> mKindLevelTwos;
    @SerializedName("adList")   // 广告列表
    private List<KindAdList> mKindAdLists;

    public String getItemCode() {
        return mItemCode;
    }

    public void setItemCode(String itemCode) {
        mItemCode = itemCode;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String itemName) {
        mItemName = itemName;
    }

    public List<KindLevelTwo> getKindLevelTwos() {
        return mKindLevelTwos;
    }

    public void setKindLevelTwos(List<KindLevelTwo> kindLevelTwos) {
        mKindLevelTwos = kindLevelTwos;
    }

    public String getLevelOneId() {
        return mLevelOneId;
    }

    public void setLevelOneId(String levelOneId) {
        mLevelOneId = levelOneId;
    }

    public String getLevelOneCode() {
        return mLevelOneCode;
    }

    public void setLevelOneCode(String levelOneCode) {
        mLevelOneCode = levelOneCode;
    }

    public List<KindAdList> getKindAdLists() {
        return mKindAdLists;
    }

    public void setKindAdLists(List<KindAdList> kindAdLists) {
        mKindAdLists = kindAdLists;
    }
}

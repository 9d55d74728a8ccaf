package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description:二级分类的内容, one entry of a KindLevelOne "list".
 */
public class KindLevelTwo {
    @SerializedName("itemCode")      // 分类code
    private String mItemCode;
    @SerializedName("itemName")     // 分类名称
    private String mItemName;

    public String getItemCode() {
        return mItemCode;
    }

    public String getItemName() {
        return mItemName;
    }
}

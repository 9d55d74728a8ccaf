/*
 * Gson fills one page of category results from the keys type, total, updated, curpage and list,
 * building each list element as a KindLevelOne with its nested children. Only the list has
 * accessors.
 */
package net.zenvotro.component.protocol.p3xx.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class M399KindResponse {
    @SerializedName("type")
    private String mType;
    @SerializedName("total")
    private String mTotal;
    @SerializedName("updated")
    private String mUpdated;
    @SerializedName("curpage")
    private String mCurPage;
    @SerializedName("list")
    private List<KindLevelOne> mKindLevelOnes;

    public List<KindLevelOne> getKindLevelOnes() {
        return mKindLevelOnes;
    }

    public void setKindLevelOnes(List<KindLevelOne> kindLevelOnes) {
        mKindLevelOnes = kindLevelOnes;
    }
}

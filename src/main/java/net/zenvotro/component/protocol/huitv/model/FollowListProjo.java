/*
 * Adds the data list of FollowerPojo entries to the paging fields inherited from BaseListPojo, so
 * Gson fills both from one JSON object. The list is null when data is absent.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowListProjo extends BaseListPojo {
    @SerializedName("data")
    @Expose
    private List<FollowerPojo> mFollowers;

    public List<FollowerPojo> getFollowers() {
        return mFollowers;
    }

    public void setFollowers(List<FollowerPojo> followers) {
        mFollowers = followers;
    }

}

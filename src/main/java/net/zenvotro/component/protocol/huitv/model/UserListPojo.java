/*
 * Holds the "data" array of a user list response as UserPojo items on top of BaseListPojo; the
 * list is null when the key is missing.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListPojo extends BaseListPojo {
    @SerializedName("data")
    @Expose
    private List<UserPojo> mUsers = null;

    public List<UserPojo> getUsers() {
        return mUsers;
    }

    public void setUsers(List<UserPojo> userPojos) {
        this.mUsers = userPojos;
    }
}

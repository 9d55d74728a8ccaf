package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the comment commit (6013): the id the server gave the new comment and the nick name
 * it is shown under.
 */
public class CommentBackPojo {

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("userNikeName")
    @Expose
    private String mNickName;

    public String getId() {
        return mId;
    }

    public String getNickName() {
        return mNickName;
    }
}

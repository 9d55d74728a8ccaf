/*
 * Groups three sections of one JSON response: a follower page under followers, a recommended user
 * list under recommendFollowUsers and a followed-video page under followVideos. Gson fills each
 * section on its own, so any of them is null when its key is absent.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFollowPojo {
    @Expose
    @SerializedName("followers")
    private FollowerPojoInfo mFollowers;
    @Expose
    @SerializedName("recommendFollowUsers")
    private List<RecommendFollowUsers> mRecommendFollowUsers;
    /**
     * The key followVideos maps to mFollowVideo, which is read with getFollowVideo.
     */
    @Expose
    @SerializedName("followVideos")
    private FollowVideosPojo mFollowVideo;

    public FollowerPojoInfo getFollowers() {
        return mFollowers;
    }

    public void setFollowers(FollowerPojoInfo mFollowers) {
        this.mFollowers = mFollowers;
    }

    public FollowVideosPojo getFollowVideo() {
        return mFollowVideo;
    }

    public void setfollowVideo(FollowVideosPojo mFollowVideos) {
        this.mFollowVideo = mFollowVideos;
    }

    public List<RecommendFollowUsers> getRecommendFollowUsers() {
        return mRecommendFollowUsers;
    }

    public void setmRecommendFollowUsers(List<RecommendFollowUsers> mRecommendFollowUsers) {
        this.mRecommendFollowUsers = mRecommendFollowUsers;
    }
}

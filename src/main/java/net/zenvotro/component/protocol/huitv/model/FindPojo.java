/*
 * Models a discovery response that combines a list of banner videos from bannerVideos with a paged
 * set of common videos from commonVideos, each filled by Gson into the class named. Either one is
 * null when its key is missing.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindPojo {
    @SerializedName("bannerVideos")
    @Expose
    private List<BannerVideoPojo> mBannerVideos;
    @SerializedName("commonVideos")
    @Expose
    private CommonVideosPojo mCommonVideos;

    public List<BannerVideoPojo> getBannerVideos() {
        return mBannerVideos;
    }

    public void setBannerVideos(List<BannerVideoPojo> bannerVideos) {
        mBannerVideos = bannerVideos;
    }

    public CommonVideosPojo getCommonVideos() {
        return mCommonVideos;
    }

    public void setCommonVideos(CommonVideosPojo commonVideos) {
        mCommonVideos = commonVideos;
    }


}

/*
 * Holds a list response whose "data" array Gson turns into SearchVideoPojo items, alongside
 * whatever BaseListPojo carries; the list stays null when the key is absent.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchVideoListPojo extends BaseListPojo {

    @SerializedName("data")
    @Expose
    private List<SearchVideoPojo> mVideos = null;

    public List<SearchVideoPojo> getVideos() {
        return mVideos;
    }

    public void setVideos(List<SearchVideoPojo> videos) {
        this.mVideos = videos;
    }

}

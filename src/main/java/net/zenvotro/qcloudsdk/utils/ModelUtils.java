/*
 * Builds model lists from resource arrays: video filters, and music entries linked to the files
 * copied to storage. Both methods read TypedArrays and recycle them after the loop.
 */
package net.zenvotro.qcloudsdk.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.qcloudsdk.model.MusicInfo;
import net.zenvotro.qcloudsdk.model.VideoFilter;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDir;

public class ModelUtils {

    /**
     * 获取视频滤镜特效
     * @param resources
     * @return
     */
    public static List<VideoFilter> getVideoFilter(Resources resources){
        // One entry is made per preview image. The name array must be at least as long as the
        // image array.
        List<VideoFilter> videoFilters = new ArrayList<>();
        //获取存储图片的数组
        TypedArray qcloudVideoFilter = resources.obtainTypedArray(R.array.qcloud_video_filter);
        //获取存储滤镜名称的数组
        String[] qcloudVideoFilterName = resources.getStringArray(R.array.qcloud_video_filter_name);
        //获取腾讯视频滤镜特效的资源id数组
        TypedArray filter = resources.obtainTypedArray(R.array.filter);
        for (int i = 0; i < qcloudVideoFilter.length(); i++){
            VideoFilter videoFilter = new VideoFilter();
            //第一个原有的滤镜,不需要设置视频特效的资源id
            videoFilter.setFilterImgId(qcloudVideoFilter.getResourceId(i, 0));
            videoFilter.setFilterName(qcloudVideoFilterName[i]);
            // Entry 0 is the unfiltered original and gets no filter id. Entry i takes filter[i-1],
            // so entry 2 uses filter index 1, and the filter array is one element shorter than the
            // image array.
            if (i != 0)
                videoFilter.setFilterId(filter.getResourceId(i-1, 0));
            videoFilters.add(videoFilter);
        }
        qcloudVideoFilter.recycle();
        filter.recycle();
        return videoFilters;
    }

    /**
     * 获取音乐信息
     * @param resources
     * @return
     */
    public static List<MusicInfo> getMusicInfo(Resources resources){
        List<MusicInfo> musicInfos = new ArrayList<>();

        List<String> musicPath = FileUtils.getMusicPath();
        // With no copied music files, the result is an empty list rather than entries without
        // paths.
        if (UtilsCollections.isEmpty(musicPath)) return musicInfos;

        String[] qcloudMusicNames = resources.getStringArray(R.array.qcloud_music_name);
        TypedArray qcloudMusicImg = resources.obtainTypedArray(R.array.qcloud_music_img);
        String[] qcloudMusicPathNames = resources.getStringArray(R.array.qcloud_music_path_name);
        // The name, image and path-name arrays are indexed together, so they must be the same
        // length and in the same order.
        for (int i = 0; i < qcloudMusicNames.length; i++){
            MusicInfo model = new MusicInfo();
            model.setMusicName(qcloudMusicNames[i]);
            model.setMusicImg(qcloudMusicImg.getResourceId(i, 0));
            for (int j = 0; j < musicPath.size(); j++){
                if (qcloudMusicPathNames[i].equals(musicPath.get(j))) {
                    // A path is set only when a copied file has exactly the configured file name.
                    // If none matches, the entry is still added with no path set.
                    model.setMusicPath(UtilsDir.getMusicNewPath() + File.separator + musicPath.get(j));
                    break;
                }
            }
            musicInfos.add(model);
        }
        qcloudMusicImg.recycle();
        return musicInfos;
    }
}

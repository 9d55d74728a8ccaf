/*
 * Helpers for picking videos: thumbnail creation, a size limit check, and a damage check that
 * opens a file only when its recorded duration is zero.
 */
package net.zenvotro.qcloudsdk.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;

public class VideoUtils {

    /**
     * @ Description   获取视频略缩图
     */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind){
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame after scaling, so only the returned
        // bitmap stays usable. Null is returned when no frame could be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        //通过 ThumbnailUtils 来创建一个视频略缩图，传入的是视频的路径
        if (bitmap != null){
            //如果截图为空，直接返回null
            //如果不为空，对图进行的压缩
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        //返回略缩图
        return bitmap;
    }
    /**
     * @ Description   判断视频大小是否超过20M
     */
    public static boolean videoSize(long size){
        //size单位是字节，大于20M返回true
        if ((size) > 20 * 1024 *1024){
            // The limit is 20 × 1024 × 1024 = 20,971,520 bytes. A file of exactly that size
            // returns false.
            return  true;
        } else {
            return false;
        }
    }
    /**
     * @ Description   判断视频是否损坏
     */
    public static boolean isVideoDamaged(TCVideoFileInfo fileInfo){

        boolean isDamage = false;

        // A nonzero stored duration counts as not damaged, and the file is not opened.
        if ( fileInfo.getDuration() == 0 ) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(fileInfo.getFilePath() );
            } catch (Exception e) {
                // The retriever is released on both the failure and success paths. Release errors
                // are ignored so they cannot change the result.
                try { retr.release(); } catch (Exception ignored) { }
                isDamage = true;
                return isDamage;
            }
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { retr.release(); } catch (Exception ignored) { }
            // 读不到时长或时长为0都视为损坏
            if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                isDamage = true;
            }
        }
        return isDamage;

    }
}

/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXVideoInfoReader. The length comes from the MP4
 * movie header (TXMediaFile); sample pictures come from the platform's MediaMetadataRetriever, which
 * has none for a clip without tracks.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class TXVideoInfoReader {

    private static TXVideoInfoReader sInstance;

    /** Bumped by cancel, so that a read running at that moment returns nothing. */
    private volatile int mGeneration;

    public interface OnSampleProgrocess {
        void sampleProcess(int number, Bitmap bitmap);
    }

    private TXVideoInfoReader() {
    }

    public static synchronized TXVideoInfoReader getInstance() {
        if (sInstance == null) {
            sInstance = new TXVideoInfoReader();
        }
        return sInstance;
    }

    /**
     * Blocks while it reads; null for a missing file or one that is not an MP4 movie.
     */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        int generation = mGeneration;
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            return null;
        }
        long duration;
        try {
            duration = TXMediaFile.readDuration(file);
        } catch (IOException e) {
            return null;
        }
        if (duration < 0 || generation != mGeneration) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.duration = duration;
        return info;
    }

    /**
     * The picture at time (ms) of the video at path, or null when there is none.
     */
    public Bitmap getSampleImage(long time, String path) {
        int generation = mGeneration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return generation == mGeneration ? bitmap : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released already
            }
        }
    }

    public void cancel() {
        mGeneration++;
    }
}

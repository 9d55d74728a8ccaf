/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCPublish. Tencent's video cloud can't be reached
 * from here, so the stand-in's store is a folder of the device ("txugc_vod" in the app's files): a
 * publish uploads the video and its cover into it on a worker thread, reporting the bytes sent, and
 * reports the result: the video's id (the MD5 of its content) and the stored files' URLs. A request
 * without a signature or without its video file fails with retCode 1000.
 */
package com.tencent.ugc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TXUGCPublish {

    private static final int RESULT_OK = 0;
    private static final int RESULT_PREPARE_ERROR = 1000;
    private static final int RESULT_UPLOAD_VIDEO_FAILED = 1003;
    private static final int RESULT_UPLOAD_COVER_FAILED = 1004;

    private final File mStore;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private Thread mWorker;
    /** Bumped by canclePublish, so that a running upload stops and reports nothing. */
    private volatile int mGeneration;

    public TXUGCPublish(Context context) {
        mStore = new File(context.getFilesDir(), "txugc_vod");
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /**
     * @return 0 when the upload starts, -1 while another one is still running
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (mWorker != null && mWorker.isAlive()) {
            return -1;
        }
        final int generation = ++mGeneration;
        mWorker = new Thread("TXUGCPublish") {
            @Override
            public void run() {
                upload(generation, param);
            }
        };
        mWorker.start();
        return 0;
    }

    public void canclePublish() {
        mGeneration++;
        mWorker = null;
    }

    private void upload(int generation, TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File video = new File(param.videoPath == null ? "" : param.videoPath);
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        // Any non-empty signature passes here and nothing checks it, unlike LiteAV, where the
        // signature authorises the upload with Tencent's video cloud and a rejected one makes the
        // publish fail.
        if (TextUtils.isEmpty(param.signature) || !video.isFile()) {
            result.retCode = RESULT_PREPARE_ERROR;
            result.descMsg = TextUtils.isEmpty(param.signature) ? "签名为空" : "视频文件不存在";
            postResult(generation, result);
            return;
        }
        long total = video.length() + (cover != null && cover.isFile() ? cover.length() : 0);
        File part = new File(mStore, "upload_" + generation + "_" + System.currentTimeMillis());
        part.mkdirs();
        long[] sent = {0};
        File storedVideo = new File(part, "video" + extension(video.getName(), ".mp4"));
        String videoId;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (!copy(generation, video, storedVideo, md5, sent, total)) {
                deleteTree(part);
                return;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            videoId = hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            deleteTree(part);
            result.retCode = RESULT_UPLOAD_VIDEO_FAILED;
            result.descMsg = "上传视频失败：" + e.getMessage();
            postResult(generation, result);
            return;
        }
        File storedCover = null;
        if (cover != null && cover.isFile()) {
            storedCover = new File(part, "cover" + extension(cover.getName(), ".jpg"));
            try {
                if (!copy(generation, cover, storedCover, null, sent, total)) {
                    deleteTree(part);
                    return;
                }
            } catch (IOException e) {
                deleteTree(part);
                result.retCode = RESULT_UPLOAD_COVER_FAILED;
                result.descMsg = "上传封面失败：" + e.getMessage();
                postResult(generation, result);
                return;
            }
        }
        File done = new File(mStore, videoId);
        deleteTree(done);
        if (!part.renameTo(done)) {
            done = part;
        }
        result.retCode = RESULT_OK;
        result.descMsg = "发布成功";
        result.videoId = videoId;
        result.videoURL = Uri.fromFile(new File(done, storedVideo.getName())).toString();
        result.coverURL = storedCover == null ? "" : Uri.fromFile(new File(done, storedCover.getName())).toString();
        postResult(generation, result);
    }

    /**
     * Copies in chunks, reporting the bytes sent so far; false when cancelled on the way.
     */
    private boolean copy(int generation, File from, File to, MessageDigest digest, long[] sent, long total)
            throws IOException {
        byte[] buffer = new byte[64 * 1024];
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (generation != mGeneration) {
                    return false;
                }
                out.write(buffer, 0, n);
                if (digest != null) {
                    digest.update(buffer, 0, n);
                }
                sent[0] += n;
                postProgress(generation, sent[0], total);
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    private void postProgress(final int generation, final long uploaded, final long total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mListener != null) {
                    mListener.onPublishProgress(uploaded, total);
                }
            }
        });
    }

    private void postResult(final int generation, final TXUGCPublishTypeDef.TXPublishResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    private static String extension(String name, String fallback) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? fallback : name.substring(dot);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}

/*
 * Lists the device's videos from the media store, newest modified first, and pairs each with its
 * thumbnail path from a second query per video. A single instance is created on the first
 * getInstance call and holds the application's content resolver, so the context passed to later
 * calls is ignored. getAllVideo walks one cursor and calls getThumbPath for every row, which opens
 * and closes its own cursor. Both methods log and swallow any exception, so a failed run returns
 * whatever was gathered before the failure.
 */
package net.zenvotro.qcloudsdk.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 本地视频管理类
 * <p>
 * Reads the device's videos from the media store, newest first. Queries block, so callers run
 * them off the main thread.
 */
public class QcloudLocalVideoManager {

    private static QcloudLocalVideoManager sInstance;

    private ContentResolver mContentResolver;

    private QcloudLocalVideoManager(Context context) {
        // Taking the application context keeps the singleton from holding an activity for the life
        // of the process.
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized QcloudLocalVideoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QcloudLocalVideoManager(context);
        }
        return sInstance;
    }

    /**
     * 获取本地所有视频
     * <p>
     * An unreadable media store gives an empty list.
     */
    public ArrayList<TCVideoFileInfo> getAllVideo() {
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Columns are looked up by name, and getColumnIndexOrThrow throws if the
                // projection lacks one; the catch then ends the loop and keeps the videos read so
                // far.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // One thumbnail query runs per video, so a store of n videos costs n + 1 queries.
                videos.add(new TCVideoFileInfo(id, path, name, getThumbPath(id), duration));
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * The media store's thumbnail of a video, or null when it has none.
     */
    private String getThumbPath(int videoId) {
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(videoId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DATA, the only column asked for; when several thumbnails exist for
                // the id, the first row the store returns is used.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

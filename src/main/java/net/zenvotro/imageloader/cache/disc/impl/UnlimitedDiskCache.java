/*
 * Stores each image as one file in a single folder, named by the FileNameGenerator, with no size
 * limit or eviction. Both save paths stream into a sibling temp file, close it, and rename it onto
 * the target only after success. A stopped copy, a failed compress, an exception or a failed
 * rename deletes the temp file, and the method then returns false or rethrows. get, save and
 * remove all build their paths through getFile, which recreates the folder when it is missing.
 */
package net.zenvotro.imageloader.cache.disc.impl;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.zenvotro.imageloader.cache.disc.DiskCache;
import net.zenvotro.imageloader.cache.disc.naming.FileNameGenerator;
import net.zenvotro.imageloader.utils.IoUtils;

/**
 * Disk cache without a size limit, in one folder. A file is first written as "name.tmp" and
 * renamed when complete, so a broken write never looks like a cached image.
 */
public class UnlimitedDiskCache implements DiskCache {

    /**
     * The same size buffers the file stream and sets the copy chunk.
     */
    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * PNG is lossless, so Android ignores the quality value for it.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 100;

    private static final String TEMP_IMAGE_POSTFIX = ".tmp";

    protected final File mCacheDir;
    protected final FileNameGenerator mFileNameGenerator;

    public UnlimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        this.mCacheDir = cacheDir;
        this.mFileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getDirectory() {
        return mCacheDir;
    }

    @Override
    public File get(String imageUri) {
        // Returns a path even for an image that was never cached; the caller checks exists().
        return getFile(imageUri);
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        File imageFile = getFile(imageUri);
        // For a cache file named "abc", the temp file is "abc.tmp" in the same folder.
        File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        boolean loaded = false;
        try {
            // If the file cannot be opened, the IOException still passes through the outer
            // finally, where loaded is false.
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), DEFAULT_BUFFER_SIZE);
            try {
                loaded = IoUtils.copyStream(imageStream, os, listener, DEFAULT_BUFFER_SIZE);
            } finally {
                // The stream is closed before the rename, so the buffered bytes reach the temp
                // file first.
                IoUtils.closeSilently(os);
            }
        } finally {
            // A failed rename counts as a failed save.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                // The delete also runs when an exception is in flight, and the exception then
                // continues to the caller.
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        // Here the stream is opened before the try, so if opening fails there is nothing to clean
        // up.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), DEFAULT_BUFFER_SIZE);
        boolean savedSuccessfully = false;
        try {
            // compress returns false when it cannot encode the bitmap, which leads to the cleanup
            // below.
            savedSuccessfully = bitmap.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, os);
        } finally {
            IoUtils.closeSilently(os);
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public boolean remove(String imageUri) {
        // Returns false when the image had no file.
        return getFile(imageUri).delete();
    }

    @Override
    public void close() {
        // Nothing is held open between calls.
    }

    @Override
    public void clear() {
        // listFiles gives null when the folder is missing or cannot be listed. File.delete does
        // not remove non-empty subfolders.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * The folder is created when it is missing, e.g. after the cache was cleared by the system.
     */
    protected File getFile(String imageUri) {
        String fileName = mFileNameGenerator.generate(imageUri);
        // The folder is created before the path is returned, so a save can open the file.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        return new File(mCacheDir, fileName);
    }
}

package net.zenvotro.imageloader.cache.disc;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.imageloader.utils.IoUtils;

/**
 * Image files on disk, one per image URI.
 */
public interface DiskCache {

    File getDirectory();

    /** The cache file of the URI; it exists only once the image is cached. */
    File get(String imageUri);

    /** Writes the stream as the URI's file; false when the listener stopped the copy. */
    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    boolean remove(String imageUri);

    void close();

    void clear();
}

package net.zenvotro.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Bitmaps in memory, by the keys of MemoryCacheUtils.
 */
public interface MemoryCache {

    boolean put(String key, Bitmap value);

    Bitmap get(String key);

    Bitmap remove(String key);

    Collection<String> keys();

    void clear();
}

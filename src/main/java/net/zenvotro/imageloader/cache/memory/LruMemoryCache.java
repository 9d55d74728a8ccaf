/*
 * Holds bitmaps in an access-ordered LinkedHashMap and keeps a running byte total of row bytes
 * times height. put adds the new size and subtracts the size of any bitmap it replaces, then drops
 * entries from the least recently used end until the total fits. get moves the entry it finds to
 * the most recent end. Every change to the map and the total happens under the instance lock.
 */
package net.zenvotro.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps bitmaps up to a total byte size. A put past the limit drops the least recently used
 * bitmaps; they are only forgotten, not recycled, as a view may still show them.
 */
public class LruMemoryCache implements MemoryCache {

    private final LinkedHashMap<String, Bitmap> mMap;
    private final int mMaxSize;
    /** Size of this cache in bytes */
    private int mSize;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.mMaxSize = maxSize;
        // true selects access order, so the map's first entry is always the least recently used.
        this.mMap = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            // An access-ordered get reorders the map, so it needs the lock like a write.
            return mMap.get(key);
        }
    }

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // With a 1000-byte limit holding 800 bytes, a new 400-byte key makes 1200, and
            // trimming drops the eldest 400-byte bitmap to reach 800. Replacing a key with a
            // bitmap of the same size leaves the total unchanged.
            mSize += sizeOf(value);
            Bitmap previous = mMap.put(key, value);
            if (previous != null) {
                mSize -= sizeOf(previous);
            }
        }
        // Trimming happens after the put's lock is released and takes the lock again for each
        // eviction.
        trimToSize(mMaxSize);
        return true;
    }

    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // An empty map ends the loop even if the total has not reached the limit.
                if (mSize <= maxSize || mMap.isEmpty()) {
                    break;
                }
                Map.Entry<String, Bitmap> toEvict = mMap.entrySet().iterator().next();
                mMap.remove(toEvict.getKey());
                mSize -= sizeOf(toEvict.getValue());
            }
        }
    }

    @Override
    public final Bitmap remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            Bitmap previous = mMap.remove(key);
            if (previous != null) {
                mSize -= sizeOf(previous);
            }
            return previous;
        }
    }

    @Override
    public Collection<String> keys() {
        synchronized (this) {
            // The keys are copied so callers can iterate without holding the lock.
            return new ArrayList<String>(mMap.keySet());
        }
    }

    @Override
    public void clear() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    private int sizeOf(Bitmap value) {
        // A 100 by 50 ARGB_8888 bitmap has 400 row bytes, so it counts as 20000 bytes.
        return value.getRowBytes() * value.getHeight();
    }
}

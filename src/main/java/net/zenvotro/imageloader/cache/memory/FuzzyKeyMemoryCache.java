package net.zenvotro.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Keeps one size per image: a put first removes every key that the comparator calls equal, i.e.
 * the same URI at another size (ImageLoaderConfiguration.Builder.denyCacheImageMultipleSizesInMemory).
 */
public class FuzzyKeyMemoryCache implements MemoryCache {

    private final MemoryCache mCache;
    private final Comparator<String> mKeyComparator;

    public FuzzyKeyMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        this.mCache = cache;
        this.mKeyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Search equal key and remove this entry
        synchronized (mCache) {
            String keyToRemove = null;
            for (String cacheKey : mCache.keys()) {
                if (mKeyComparator.compare(key, cacheKey) == 0) {
                    keyToRemove = cacheKey;
                    break;
                }
            }
            if (keyToRemove != null) {
                mCache.remove(keyToRemove);
            }
        }
        return mCache.put(key, value);
    }

    @Override
    public Bitmap get(String key) {
        return mCache.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return mCache.remove(key);
    }

    @Override
    public void clear() {
        mCache.clear();
    }

    @Override
    public Collection<String> keys() {
        return mCache.keys();
    }
}

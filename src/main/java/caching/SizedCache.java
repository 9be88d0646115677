package caching;

import androidx.collection.LruCache;

/** A cache of at most maxSize entries, least recently used out first, that answers a miss with a fixed value. */
public class SizedCache extends LruCache<Object, Object> {
    private final Object missing;

    public SizedCache(int maxSize, Object missing) {
        super(maxSize);
        this.missing = missing;
    }

    @Override
    protected Object create(Object key) {
        return missing;
    }
}

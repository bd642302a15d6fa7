/*
 * Stand-in for the support library's LruCache: a size-bounded cache over
 * android.util.LruCache; subclasses give each value's size with sizeOf.
 */
package android.support.v4.util;

public class LruCache<K, V> {

    private final android.util.LruCache<K, V> cache;

    public LruCache(int maxSize) {
        // Only sizeOf reaches the platform cache; this stub has no create or entryRemoved hooks to
        // override.
        cache = new android.util.LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return LruCache.this.sizeOf(key, value);
            }
        };
    }

    /** The cached value for the key, or null. */
    public final V get(K key) {
        return cache.get(key);
    }

    /** Caches the value under the key; returns the value it replaced, or null. */
    public final V put(K key, V value) {
        return cache.put(key, value);
    }

    /** Empties the cache. */
    public final void evictAll() {
        cache.evictAll();
    }

    /** The size of an entry, in the units of maxSize; 1 unless overridden. */
    protected int sizeOf(K key, V value) {
        return 1;
    }
}

/*
 * Stand-in for the support library's LruCache: a size-bounded cache over
 * android.util.LruCache; subclasses give each value's size with b(value).
 */
package android.support.v4.f;

import android.util.LruCache;

public class f {

    private final LruCache<Object, Object> cache;

    public f(int maxSize) {
        cache = new LruCache<Object, Object>(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return b(value);
            }
        };
    }

    /** The cached value for the key, or null. */
    public final Object a(Object key) {
        return cache.get(key);
    }

    /** Caches the value under the key; returns the value it replaced, or null. */
    public final Object a(Object key, Object value) {
        return cache.put(key, value);
    }

    /** Empties the cache. */
    public final void a() {
        cache.evictAll();
    }

    /** The size of a value, in the units of maxSize; 1 unless overridden. */
    protected int b(Object value) {
        return 1;
    }
}

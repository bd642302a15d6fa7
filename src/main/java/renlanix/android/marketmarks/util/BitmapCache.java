/*
 * Process-wide bitmap cache keyed by string. It is backed by one BitmapLruCache, which evicts the
 * least recently used entries once their byte total passes its limit.
 */
package renlanix.android.marketmarks.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache {

    /**
     * Created eagerly when the class loads.
     */
    private static BitmapCache instance = new BitmapCache();
    public static BitmapCache getInstance() {
        return instance;
    }

    private LruCache<String, Bitmap> cache;

    protected BitmapCache() {
        cache = new BitmapLruCache(this);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.evictAll();
    }
}

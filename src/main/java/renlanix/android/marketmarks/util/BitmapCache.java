package renlanix.android.marketmarks.util;

import android.graphics.Bitmap;
import android.support.v4.f.f;

public final class BitmapCache {

    private static BitmapCache instance = new BitmapCache();
    public static BitmapCache getInstance() {
        return instance;
    }

    private f cache;

    protected BitmapCache() {
        cache = new BitmapLruCache(this);
    }

    public Bitmap get(String key) {
        return (Bitmap)cache.a(key);
    }

    public void put(String key, Bitmap value) {
        cache.a(key, value);
    }

    public void clear() {
        cache.a();
    }
}

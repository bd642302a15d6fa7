/*
 * LruCache whose capacity and entry sizes are both measured in bytes.
 */
package renlanix.android.marketmarks.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner) {
        super(4 * 1024 * 1024); // 4MB
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Row bytes times height. An 84x84 ARGB_8888 bitmap counts 336 x 84 = 28,224 bytes, so
        // about 148 of them fit in the 4 MB limit.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

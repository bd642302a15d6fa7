package renlanix.android.marketmarks.util;

import android.graphics.Bitmap;
import android.support.v4.f.f;

final class BitmapLruCache extends f {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner) {
        super(4 * 1024 * 1024); // 4MB
        this.owner = owner;
    }

    @Override
    protected int b(Object value) {
        Bitmap bitmap = (Bitmap)value;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

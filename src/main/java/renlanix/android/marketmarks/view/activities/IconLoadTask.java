/*
 * Background task that loads a bookmark's icon and shows it in a list row. doInBackground loads
 * the stored bitmap, or draws a rounded tile with the label's first letter when there is none.
 * onPostExecute caches and shows the result only if the ImageView still belongs to the same
 * bookmark, then fades it in.
 */
package renlanix.android.marketmarks.view.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import renlanix.android.marketmarks.MarketMarks;
import renlanix.android.marketmarks.util.BitmapCache;

final class IconLoadTask extends AsyncTask {

    final BookmarkListBinder binder;
    /**
     * The image view's tag must be the Long bookmark id it currently shows, since onPostExecute
     * compares it with bookmarkId.
     */
    private ImageView imageView;
    private long bookmarkId;
    private String cacheKey,
            label;

    public IconLoadTask(BookmarkListBinder binder, ImageView imageView,
                        long bookmarkId, String cacheKey, String label) {
        this.binder = binder;
        this.imageView = imageView;
        this.bookmarkId = bookmarkId;
        this.cacheKey = cacheKey;
        this.label = label;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Bitmap bitmap = MarketMarks.loadBitmap(
                binder.activity, binder.activity.controller.bookmarkDb, cacheKey, bookmarkId);

        if (bitmap == null) {
            // fall back to a generated icon showing the first letter
            String initialLetter = String.valueOf(label.charAt(0));
            // label must be non-empty because of charAt(0); the tile uses the activity's gray
            // color and the size from dp2ToPx.
            Drawable drawable = binder
                    .activity
                    .tintConfig
                    .buildRoundRect(initialLetter,
                            binder.activity.grayColor, BookmarkListBinder.dp2ToPx(binder));

            // Other drawables are drawn onto a new ARGB_8888 bitmap of their intrinsic size, so
            // both branches end with a Bitmap.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0,
                        canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }

        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;

        // the view may have been recycled for another bookmark meanwhile
        if ((Long) imageView.getTag() == bookmarkId) {
            // Only bitmaps that get shown are cached under cacheKey, generated letter tiles
            // included.
            BitmapCache.getInstance().put(cacheKey, bitmap);
            imageView.setImageBitmap(bitmap);

            // Fades the icon from transparent to opaque over 200 ms.
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(200);
            imageView.startAnimation(alphaAnim);
        }
    }
}

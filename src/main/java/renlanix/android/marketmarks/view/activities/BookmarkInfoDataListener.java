/*
 * Fills BookmarkInfoActivity's detail form from a Bookmark value, then enables the title, notes
 * and folder controls. Each field has a fallback: an unknown date, version or price shows
 * R.string.unknown, and a price of "0" shows the free text. A missing icon or missing notes leaves
 * that view as it was.
 */
package renlanix.android.marketmarks.view.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blogspot.jddevelop.android.marketmarks.R;

import java.util.Arrays;
import java.util.Locale;

import renlanix.android.event.ActionListener;
import renlanix.android.marketmarks.data.Bookmark;
import renlanix.android.marketmarks.util.FormatUtils;

final class BookmarkInfoDataListener implements ActionListener {
    final BookmarkInfoActivity activity;

    BookmarkInfoDataListener(BookmarkInfoActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        Bookmark bookmark = (Bookmark) actionData;

        Context context = activity;
        final BookmarkInfoViews views = activity.views;
        // binarySearch below needs this array sorted; the entries at index 0 and 1 are read as the
        // two language variants.
        final String[] entries = activity.getResources().getStringArray(R.array.varies_with_device_entries);

        views.titleEdit.setText(bookmark.getTitle());

        byte[] icon = bookmark.getIcon();
        if (icon != null) {
            Bitmap decoded = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            views.icon.setImageBitmap(decoded);
        }

        views.packageName.setText(bookmark.getPackageName());

        long timeStamp = bookmark.getLastUpdated();
        // A zero or negative timestamp counts as unknown, e.g. 0 shows the unknown string.
        if (0L < timeStamp) views.lastUpdated.setText(FormatUtils.formatDate(context, timeStamp));
        else views.lastUpdated.setText(R.string.unknown);

        String version = bookmark.getVersion();
        if (version == null) {
            views.version.setText(R.string.unknown);
        } else if (-1 < Arrays.binarySearch(entries, version)) {
            // Show the "varies with device" text in the device's language
            boolean isJapanese = Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
            // Entry 1 is shown for a Japanese default locale and entry 0 otherwise, whichever
            // entry the search matched.
            views.version.setText(entries[isJapanese ? 1 : 0]);
        } else {
            views.version.setText(version);
        }

        // Compared as the exact string "0"; any other text, such as "0.00", is shown as it is.
        String price = bookmark.getPrice();
        if (price == null) {
            views.price.setText(R.string.unknown);
        } else if (!"0".equals(price)) {
            views.price.setText(price);
        } else {
            views.price.setText(R.string.free);
        }

        if (bookmark.getNotes() != null) views.description.setText(bookmark.getNotes());

        activity.views.titleEdit.setEnabled(true);
        activity.views.description.setEnabled(true);
        activity.folderButton.setEnabled(true);
    }
}

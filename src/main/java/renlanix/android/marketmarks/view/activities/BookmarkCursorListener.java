/*
 * Feeds each new bookmark Cursor into the list. The first cursor creates the BookmarkListBinder
 * and attaches it to bookmarkList; later ones are swapped in with changeCursor.
 */
package renlanix.android.marketmarks.view.activities;

import android.database.Cursor;

import renlanix.android.event.ActionListener;
import renlanix.android.marketmarks.util.BitmapCache;

final class BookmarkCursorListener implements ActionListener {
    final BookmarkListActivity activity;

    BookmarkCursorListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @Override
    public final void onValue(int actionId, Object actionData) {
        Cursor cursor = (Cursor) actionData;
        // The shared bitmap cache is cleared on every new cursor, so no cached bitmap carries over
        // to the new rows.
        BitmapCache.getInstance().clear();

        if (null == activity.listBinder) {
            activity.listBinder = new BookmarkListBinder(activity, cursor);
            activity.bookmarkList.setAdapter(activity.listBinder);
        } else {
            activity.listBinder.changeCursor(cursor);
        }
    }
}

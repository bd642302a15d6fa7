/*
 * Toggles a bookmark in the multi-selection when tapped. The first tap starts the action mode, and
 * the view's Long tag gives the bookmark id. Removing the last id finishes the mode, and the mode
 * title shows the number of selected ids.
 */
package renlanix.android.marketmarks.view.activities;

import android.view.View;

final class BookmarkSelectClickListener implements View.OnClickListener {

    final BookmarkListBinder binder;

    BookmarkSelectClickListener(BookmarkListBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        if (binder.activity.controller.actionMode == null) {
            // A newly started action mode always begins with an empty selection.
            binder.activity.controller.selectedIds.clear();
            binder.activity.controller.actionMode =
                    binder.activity.startSupportActionMode(binder.activity.callback);
        }

        long bookmarkId = (Long) v.getTag();

        if (binder.activity.controller.selectedIds.contains(bookmarkId)) {
            // Boxed explicitly, so the id is removed by value.
            binder.activity.controller.selectedIds.remove(Long.valueOf(bookmarkId));
            if (binder.activity.controller.selectedIds.size() <= 0) {
                binder.activity.controller.actionMode.finish();
            }
        } else {
            binder.activity.controller.selectedIds.add(bookmarkId);
        }

        // Rebinds the list so the row highlights match selectedIds.
        binder.activity.listBinder.notifyDataSetChanged();

        // actionMode can be null at this point, so the title is set only when a mode exists.
        if (binder.activity.controller.actionMode != null) {
            binder.activity.controller.actionMode.setTitle(String.valueOf(
                    binder.activity.controller.selectedIds.size()));
        }
    }

}

/*
 * Applies a price filter picked in a single-choice dialog. The chosen index becomes priceFilter,
 * any action mode is finished, and the bookmarks are queried again with the current label and sort
 * order. Unlike PriceFilterSelectedAction, it stores the index itself and queries again even when
 * the same filter is picked.
 */
package renlanix.android.marketmarks.view.activities;

import renlanix.android.marketmarks.bookmarks.BookmarkListPresenter;

final class FilterChoiceListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    final BookmarkListActivity activity;

    FilterChoiceListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @Override
    public final boolean onSelection(int which) {
        activity.controller.priceFilter = which;

        if (null != activity.controller.actionMode)
            activity.controller.actionMode.finish();

        // sortIndex must be a valid index into SortOrders.clauses, or this throws.
        String sortOrder = BookmarkListPresenter.sortOrders[activity.controller.sortIndex];
        activity.controller.bookmarkCursor = activity.controller.queryBookmarks(
                activity.controller.selectedLabelId, activity.controller.priceFilter, sortOrder);
        // The new cursor goes through the same callback as other loads, so the adapter is swapped
        // in one place.
        activity.controller.cursorCallback.onValue(0, activity.controller.bookmarkCursor);

        // Returns true in every case.
        return true;
    }
}

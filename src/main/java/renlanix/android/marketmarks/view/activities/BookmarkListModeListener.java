/*
 * Saves the index chosen in a single-choice sort dialog both in the controller field and through
 * storeSortIndex, and returns true so the choice is accepted.
 */
package renlanix.android.marketmarks.view.activities;

final class BookmarkListModeListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
    final BookmarkListActivity activity;

    BookmarkListModeListener(BookmarkListActivity owner) {
        this.activity = owner;
    }


    @Override
    public final boolean onSelection(int position) {
        // sortIndex is what FilterChoiceListener uses to pick the order clause.
        activity.controller.sortIndex = position;
        activity.controller.storeSortIndex(position);

        return true;
    }
}

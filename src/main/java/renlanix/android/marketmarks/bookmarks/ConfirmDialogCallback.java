/*
 * Keeps the bookmark ids, label ids, label count and checked flags from the label dialog. It
 * passes them unchanged to owner.applyLabels only when the positive button is pressed; other
 * buttons do nothing here.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {

    final BookmarkListPresenter owner;
    final boolean[] checked;
    final long[] bookmarkIds;
    final long[] labelIds;
    final int labelCount;

    ConfirmDialogCallback(BookmarkListPresenter p, long[] bookmarks, int count, long[] labels, boolean[] check) {
        owner = p;
        bookmarkIds = bookmarks;
        labelCount = count;
        labelIds = labels;
        checked = check;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        owner.applyLabels(bookmarkIds, labelCount, labelIds, checked);
    }

}

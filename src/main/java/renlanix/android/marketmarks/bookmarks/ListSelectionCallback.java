/*
 * Handles multi-choice selection in the label dialog, where the last of labelCount items creates a
 * new label. Choosing that item dismisses the dialog and opens a name input dialog wired to
 * NameInputCallback, CancelSelectionListener and SelectionDismissListener. Otherwise the checked
 * array is rewritten to match the selection.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.marketmarks.util.DialogUtils;

final class ListSelectionCallback implements MaterialDialog.ListCallbackMultiChoice {

    final BookmarkListPresenter owner;
    final long[] bookmarkIds;
    final int labelCount;
    long newLabelId;
    final long[] labelIds;
    final boolean[] checked;

    ListSelectionCallback(BookmarkListPresenter p, int size, long[] bookmarks, boolean[] check, long[] labelIds) {
        owner = p;
        labelCount = size;
        bookmarkIds = bookmarks;
        checked = check;
        this.labelIds = labelIds;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, Integer[] selection) {
        var labelGroup = selection;
        for (Integer index : labelGroup) {
            // Example: with labelCount 4, indices 0 to 2 are labels and index 3 starts the
            // new-label flow, which leaves checked unchanged.
            if (labelCount - 1 <= index) {
                dialog.dismiss();
                newLabelId = 0;
                DialogUtils.showInputDialog(
                        owner.activity,
                        new NameInputCallback(this),
                        new CancelSelectionListener(this),
                        new SelectionDismissListener(this));
                return true;
            }
        }
        // Clearing first makes labels deselected since the last call end up false.
        for (var index = 0; index < checked.length; index++) {
            checked[index] = false;
        }
        for (var index : selection) {
            checked[index] = true;
        }
        return true;
    }

}

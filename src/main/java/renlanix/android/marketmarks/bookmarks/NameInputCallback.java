/*
 * Stores the tag id returned for the typed name in parent.newLabelId, where
 * SelectionDismissListener picks it up, then refreshes the drawer.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

final class NameInputCallback implements MaterialDialog.InputCallback {

    final ListSelectionCallback parent;

    NameInputCallback(ListSelectionCallback c) {
        parent = c;
    }

    @Override
    public final void onInput(MaterialDialog dialog, CharSequence input) {
        var newName = input.toString();
        parent.newLabelId = parent.owner.bookmarkDb.insertTag(newName);
        parent.owner.refreshDrawer();
    }

}

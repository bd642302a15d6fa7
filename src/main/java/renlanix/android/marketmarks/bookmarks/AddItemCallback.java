/*
 * Handles the text entered in the new-label dialog. It stores the text as a tag and makes that tag
 * the active filter. It then requeries the bookmark list, shows the result scrolled to the top and
 * rebuilds the drawer.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

final class AddItemCallback implements MaterialDialog.InputCallback {

    final AddItemAction parent;

    AddItemCallback(AddItemAction parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        // add label item
        String label = charSequence.toString();
        // The id returned by insertTag becomes the selected label, so the query below already
        // filters by the new label.
        parent.host.selectedLabelId = parent.host.bookmarkDb.insertTag(label);

        // reload
        String sortOrder = BookmarkListPresenter.sortOrders[parent.host.sortIndex];
        parent.host.bookmarkCursor = parent.host.queryBookmarks(parent.host.selectedLabelId, parent.host.priceFilter, sortOrder);
        parent.host.cursorCallback.onValue(0, parent.host.bookmarkCursor);
        parent.host.activity.bookmarkList.setSelection(0);

        // refresh drawer
        parent.host.refreshDrawer();
    }
}

/*
 * Renames a drawer label to the dialog's text and rebuilds the drawer without losing its scroll
 * position.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;

import renlanix.android.marketmarks.view.activities.NavigationItem;

final class EditLabelCallback implements MaterialDialog.InputCallback {

    final EditLabelAction parent;
    final NavigationItem item;

    EditLabelCallback(EditLabelAction parent, NavigationItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        // update label item
        parent.host.bookmarkDb.setTagName(item.getId(), charSequence.toString());

        // retain scroll position
        int firstPosition = parent.host.activity.drawerList.getFirstVisiblePosition();
        // The first visible index and its child's pixel offset are read before refreshDrawer
        // rebuilds the rows. setSelectionFromTop puts them back afterwards, so index 12 at offset
        // -30 stays exactly where it was.
        int top = parent.host.activity.drawerList.getChildAt(0).getTop();

        // refresh drawer
        parent.host.refreshDrawer();

        parent.host.activity.drawerList.setSelectionFromTop(firstPosition, top);
    }
}

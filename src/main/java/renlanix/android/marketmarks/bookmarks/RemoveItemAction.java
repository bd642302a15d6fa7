/*
 * Deletes a label after confirmation, clears the label filter, reloads the bookmark list and
 * rebuilds the drawer. parent.parent.host reaches the presenter through RemoveConfirmCallback and
 * EditLabelAction.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;

final class RemoveItemAction extends BaseListener {

    final RemoveConfirmCallback parent;

    RemoveItemAction(RemoveConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void dispatch(Object... args) {
        // reset selection
        parent.parent.host.activity.drawerList.clearChoices();

        // remove item
        parent.parent.host.bookmarkDb.deleteTagLinksByTag(parent.item.getId());
        // Links to the tag are deleted before the tag itself, so no link row is left referring to
        // a removed id.
        parent.parent.host.bookmarkDb.deleteTag(parent.item.getId());

        // The selection is reset before the query, so the reload no longer filters by the deleted
        // id.
        parent.parent.host.selectedLabelId = -1;

        // reload
        String sortOrder = BookmarkListPresenter.sortOrders[parent.parent.host.sortIndex];
        parent.parent.host.bookmarkCursor = parent.parent.host.queryBookmarks(parent.parent.host.selectedLabelId, parent.parent.host.priceFilter, sortOrder);
        parent.parent.host.cursorCallback.onValue(0, parent.parent.host.bookmarkCursor);
        parent.parent.host.activity.bookmarkList.setSelection(0);

        // refresh drawer
        parent.parent.host.refreshDrawer();
    }
}

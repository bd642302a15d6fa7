package renlanix.android.marketmarks.bookmarks;

import renlanix.android.common.app.AbstractAction;

final class RemoveItemAction extends AbstractAction {

    final RemoveConfirmCallback parent;

    RemoveItemAction(RemoveConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void execute(Object... args) {
        // reset selection
        parent.parent.host.activity.selection.reset(parent.parent.host.activity.listView);

        // remove item
        parent.parent.host.bookmarkDb.removeLabel(parent.item.getId());
        parent.parent.host.bookmarkDb.deleteLabel(parent.item.getId());

        parent.parent.host.selectedLabelId = -1;

        // reload
        String sortOrder = BookmarkListPresenter.sortOrders[parent.parent.host.sortIndex];
        parent.parent.host.bookmarkCursor = parent.parent.host.queryBookmarks(parent.parent.host.selectedLabelId, parent.parent.host.sortType, sortOrder);
        parent.parent.host.cursorCallback.setCursor(0, parent.parent.host.bookmarkCursor);
        parent.parent.host.activity.sortSpinner.setSelection(0);

        // refresh drawer
        parent.parent.host.refreshDrawer();
    }
}

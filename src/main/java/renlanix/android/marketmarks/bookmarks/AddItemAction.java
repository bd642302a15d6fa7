/*
 * Starts adding a label: clears the drawer's checked item, then opens the text-input dialog, whose
 * AddItemCallback inserts and selects the new label once the user confirms.
 */
package renlanix.android.marketmarks.bookmarks;

import renlanix.android.event.BaseListener;
import renlanix.android.marketmarks.util.DialogUtils;

final class AddItemAction extends BaseListener {

    final BookmarkListPresenter host;

    AddItemAction(BookmarkListPresenter host) {
        this.host = host;
    }

    @Override
    public void dispatch(Object... args) {
        // reset selection
        host.activity.drawerList.clearChoices();

        // show input dialog
        DialogUtils.showInputDialog(host.activity, new AddItemCallback(this));
    }
}

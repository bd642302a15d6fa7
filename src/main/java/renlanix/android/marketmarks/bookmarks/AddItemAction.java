package renlanix.android.marketmarks.bookmarks;

import renlanix.android.common.app.AbstractAction;
import renlanix.android.marketmarks.util.DialogUtils;

final class AddItemAction extends AbstractAction {

    final BookmarkListPresenter host;

    AddItemAction(BookmarkListPresenter host) {
        this.host = host;
    }

    @Override
    public void execute(Object... args) {
        // reset selection
        host.activity.selection.reset(host.activity.listView);

        // show input dialog
        DialogUtils.showInputDialog(host.activity, new AddItemCallback(this));
    }
}

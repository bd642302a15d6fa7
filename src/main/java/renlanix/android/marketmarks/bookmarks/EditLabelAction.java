/*
 * Opens the edit-label dialog for a navigation drawer entry once accept has passed on the entry's
 * type and id. The dialog is described by a DialogState posted on the event bus, with OK, cancel
 * and a red remove button, each wired to its own callback.
 */
package renlanix.android.marketmarks.bookmarks;

import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.BaseListener;
import renlanix.android.event.EventBusProvider;
import renlanix.android.marketmarks.state.DialogState;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class EditLabelAction extends BaseListener {

    final BookmarkListPresenter host;

    EditLabelAction(BookmarkListPresenter host) {
        this.host = host;
    }

    @Override
    protected boolean accept(Object... args) {
        // Both methods read the clicked position from args[2], matching the parent, view,
        // position, id order of an item-click call. A missing or non-Integer third argument
        // throws.
        int position = (Integer)args[2];

        // can edit label item only
        NavigationItem item = (NavigationItem)host.activity.drawerList.getAdapter().getItem(position);
        return (item.getType() == 1) && (item.getId() >= 1L);
    }

    @Override
    public void dispatch(Object... args) {
        int position = (Integer)args[2];

        // display dialog
        NavigationItem item = (NavigationItem)host.activity.drawerList.getAdapter().getItem(position);
        DialogState dialogState = new DialogState();
        dialogState.titleResId = R.string.edit_label;
        dialogState.positiveResId = android.R.string.ok;
        dialogState.dialog = new EditLabelCallback(this, item);
        dialogState.negativeResId = android.R.string.cancel;
        dialogState.cancelListener = BaseListener.NONE;
        dialogState.message = item.getTitle();
        dialogState.neutralResId = R.string.remove;
        dialogState.callback = new RemoveConfirmCallback(this, item);
        dialogState.neutralColorResId = R.color.red_500;
        EventBusProvider.getInstance().post(dialogState);
    }
}

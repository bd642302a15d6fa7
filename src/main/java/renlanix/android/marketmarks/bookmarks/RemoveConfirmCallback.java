package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.o;
import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.common.app.EventBusProvider;
import renlanix.android.common.app.dialog.ConfirmDialogState;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class RemoveConfirmCallback extends o {

    final ListItemEditAction parent;
    final NavigationItem item;

    RemoveConfirmCallback(ListItemEditAction parent, NavigationItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void b(f dialog) {
        // display confirm dialog
        ConfirmDialogState dialogState = new ConfirmDialogState();
        dialogState.messageResId = R.string.remove_label_msg;
        dialogState.positiveResId = R.string.yes;
        dialogState.callback = new RemoveItemAction(this);
        dialogState.negativeResId = R.string.no;
        EventBusProvider.getInstance().post(dialogState);
    }
}

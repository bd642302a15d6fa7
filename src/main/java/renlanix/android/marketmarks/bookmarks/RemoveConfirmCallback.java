/*
 * Neutral-button handler of the label edit dialog. Rather than deleting the label, it posts a
 * yes/no confirmation request on the event bus, and only a yes runs RemoveItemAction for the same
 * label.
 */
package renlanix.android.marketmarks.bookmarks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blogspot.jddevelop.android.marketmarks.R;

import renlanix.android.event.EventBusProvider;
import renlanix.android.event.messages.InfoDialogMessage;
import renlanix.android.marketmarks.view.activities.NavigationItem;

final class RemoveConfirmCallback extends MaterialDialog.ButtonCallback {

    final EditLabelAction parent;
    final NavigationItem item;

    RemoveConfirmCallback(EditLabelAction parent, NavigationItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        // display confirm dialog
        InfoDialogMessage dialogState = new InfoDialogMessage();
        dialogState.message = R.string.remove_label_msg;
        dialogState.positiveResId = R.string.yes;
        dialogState.clickListener = new RemoveItemAction(this);
        dialogState.negativeResId = R.string.no;
        // Whichever component receives InfoDialogMessage from the bus shows the dialog; this class
        // only supplies its text, its buttons and the listener.
        EventBusProvider.getInstance().post(dialogState);
    }
}

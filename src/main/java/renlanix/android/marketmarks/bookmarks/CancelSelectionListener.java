/*
 * Ignores cancellation of the new-label name dialog; a cancelled dialog is also dismissed, so
 * SelectionDismissListener still reopens the label picker.
 */
package renlanix.android.marketmarks.bookmarks;

import android.content.DialogInterface;

final class CancelSelectionListener implements DialogInterface.OnCancelListener {

    final ListSelectionCallback parent;

    CancelSelectionListener(ListSelectionCallback globalHandler) {
        parent = globalHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // do nothing
    }

}
